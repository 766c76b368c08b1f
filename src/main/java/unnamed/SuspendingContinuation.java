/*
 * Runs a block as a coroutine that starts when invokeSuspend is called, with this object as its
 * completion.
 */
package unnamed;

public final class SuspendingContinuation extends ErrorTask {
    public final m7 intercepted;

    public SuspendingContinuation(s7 context, yc block) {
        super(context, false);
        this.intercepted = AbstractSetBase.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public final void invokeSuspend() {
        m7 continuation = this.intercepted;
        try {
            m7 interceptedContinuation = AbstractSetBase.intercept(continuation);
            qu unit = qu.instance;
            CoreUtils.resumeCancellable(unit, interceptedContinuation);
        } catch (Throwable error) {
            resumeWith(new fq(error));
            throw error;
        }
    }
}
