/*
 * Completion handler that cancels a suspended task when its job ends. It takes the cause from
 * getJob(), not from the argument. A reusable task first offers that cause to its dispatcher. Only
 * if the dispatcher declines is the task cancelled, and a task that is not reusable is then
 * detached from its parent handle.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ContinuationCancelHandler extends JobCompletionHandler {
    public final SuspendedTask continuation;

    public ContinuationCancelHandler(SuspendedTask continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        handleCancellation((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void handleCancellation(Throwable th) {
        CancellationException cause = getJob().getCancellationException();
        boolean reusable = this.continuation.isReusable();
        SuspendedTask task = this.continuation;
        boolean z = true;
        // A reusable continuation may hand the cancellation over to its dispatcher instead.
        if (reusable) {
            // When postponeCancellation returns true the dispatcher has taken the cause, so z
            // turns false and nothing more happens here.
            z = !((ContinuationDispatcher) task.delegate).postponeCancellation(cause);
        }
        if (z) {
            task.cancel(cause);
            if (!task.isReusable()) {
                Cancellable cancellable = task.parentHandle;
                if (cancellable != null) {
                    cancellable.dispose();
                    // After the swap the task no longer points at the disposed parent; a task with
                    // no parent handle skips this step.
                    task.parentHandle = NoOpHandle.INSTANCE;
                }
            }
        }
    }
}
