package unnamed;

/**
 * A context element that can report whether it is still active.
 */
public interface Interruptible extends ContextElement {
    boolean isActive();
}
