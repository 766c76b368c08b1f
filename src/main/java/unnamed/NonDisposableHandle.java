/*
 * A shared singleton handle whose dispose does nothing and whose c returns false for any cause.
 */
package unnamed;

public final class NonDisposableHandle implements Cancellable, e5 {
    public static final NonDisposableHandle instance = new NonDisposableHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean c(Throwable cause) {
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
