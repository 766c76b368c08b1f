package unnamed;

/**
 * A form dialog's positive action: execute validates the form and sends it, and returns true when
 * the dialog may close.
 */
public interface Action {
    boolean execute();
}
