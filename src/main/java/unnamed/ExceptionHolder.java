/*
 * Wraps a Throwable together with a handled flag that can be updated atomically.
 */
package unnamed;

public class ExceptionHolder {
    public final Throwable cause;
    // Accessed by name through handledUpdater.
    private volatile int _handled;
    /**
     * The updater works on the field by its string name, so renaming _handled breaks it at class
     * load; the flag holds 1 for handled and 0 otherwise.
     */
    public static final java.util.concurrent.atomic.AtomicIntegerFieldUpdater handledUpdater = java.util.concurrent.atomic.AtomicIntegerFieldUpdater.newUpdater(ExceptionHolder.class, "_handled");

    public ExceptionHolder(boolean handled, Throwable cause) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        // Uses the runtime class's simple name, so subclasses print as Name[cause].
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
