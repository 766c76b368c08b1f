package unnamed;

public interface QuadInvoker extends AdapterFactory {
    /**
     * Arguments and result are untyped Objects, so callers cast them.
     */
    Object invoke(Object first, Object second, Object third, Object fourth);
}
