/*
 * Reports coroutine exceptions. A static list of handlers is built once from a single
 * ExceptionPreHandler, and each call runs every handler in turn, sends any handler failure to the
 * current thread's uncaught-exception handler, then attaches the coroutine context to the
 * exception and passes it to that same handler.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class CoroutineErrorHandler {

    public static final List handlers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExceptionPreHandler[]{new ExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // A failure while creating the handler list surfaces as a ServiceConfigurationError
            // while the class initializes.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        IteratorSequence sequence = new IteratorSequence(iterator, 2);
        handlers = SequenceUtils.toList(new OnceSequence(sequence));
    }

    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        Thread currentThread;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            try {
                ((ExceptionPreHandler) it.next()).handleException(th);
            }
            catch (Throwable th2) {
                currentThread = Thread.currentThread();
                uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                Throwable reported;
                // A handler that rethrows the exception it got is reported unchanged; any other
                // failure is wrapped, with the original added as suppressed.
                if (th == th2) {
                    reported = th;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                    AbstractSetBase.addSuppressed(reported, th);
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, reported);
            }
        }
        currentThread = Thread.currentThread();
        try {
            // Attaching the context is best effort; if it throws, the original exception is still
            // reported below.
            AbstractSetBase.addSuppressed(th, new ContextDiagnosticException(coroutineContext));
        }
        catch (Throwable th3) {}
        uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        // Reported even after every handler has run.
        uncaughtExceptionHandler.uncaughtException(currentThread, th);
    }
}
