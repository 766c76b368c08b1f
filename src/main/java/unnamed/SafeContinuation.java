/*
 * Resolves the race between a caller that suspends and whoever resumes it. _decision moves once
 * from 0 to either 1, when await suspends first, or 2, when resume stores a result first;
 * compareAndSet lets only one side win. If await wins, it returns the suspended marker, and a
 * later resume forwards the result to the intercepted delegate. If resume wins, await returns the
 * stored result directly or throws its exception.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SafeContinuation extends ContinuationImpl {
    private volatile int _decision;
    private volatile Object _result;
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(SafeContinuation.class, "_decision");
    public SafeContinuation(Continuation continuation, CoroutineContext continuationContext) {
        super(continuation, continuationContext);
    }
    public final Object await() {
        Object state;
        while (true) {
            // A failed compareAndSet means resume changed _decision in the meantime, so the loop
            // reads it again.
            int decision = this._decision;
            if (decision == 0) {
                if (decisionUpdater.compareAndSet(this, 0, 1)) {
                    return CoroutineState.COROUTINE_SUSPENDED;
                }
            } else {
                if (decision != 2) {
                    // A value of 1 here means await already suspended once, so a second await is
                    // rejected.
                    Preconditions2.throwIllegalState("Already suspended");
                    return null;
                }
                // Resume came first, so await returns the value straight away. It reads it from
                // _result and unwraps a StateBox if present.
                state = this._result;
                StateBox box = state instanceof StateBox ? (StateBox) state : null;
                if (box != null) {
                    IncompleteState unboxed = box.state;
                    if (unboxed != null) {
                        state = unboxed;
                    }
                }
                if (state instanceof ExceptionHolder) {
                    throw sneakyThrow(((ExceptionHolder) state).cause);
                }
                return state;
            }
        }
    }

    @Override
    public final void resumeWith(Object result) {
        resume(result);
    }

    @Override
    public final void resume(Object result) {
        while (true) {
            int decision = this._decision;
            if (decision == 0) {
                // The result is stored before the compareAndSet, so an await that sees 2 also sees
                // the value in the volatile _result.
                this._result = AbstractSetBase.toResultState(result);
                if (decisionUpdater.compareAndSet(this, 0, 2)) {
                    return;
                }
            } else if (decision == 1) {
                // The caller has already suspended, so the result goes through the delegate's
                // interceptor instead of being returned.
                Continuation intercepted = AbstractSetBase.intercepted(delegate);
                CoreUtils.resumeCancellableWith(AbstractSetBase.toResultState(result), intercepted);
                return;
            } else {
                Preconditions2.throwIllegalState("Already resumed");
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
