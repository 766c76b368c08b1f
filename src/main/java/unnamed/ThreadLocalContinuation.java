/*
 * Resumes a delegate task with its context applied, using a thread-local slot that may hold a
 * saved pair of context and value. On each resume, a pair left in the slot is restored and
 * cleared. Then the result is recovered, the delegate's context is updated, and the delegate runs.
 * Afterwards the previous context value is put back. clearThreadLocal empties the slot and reports
 * whether it held anything.
 */
package unnamed;

public final class ThreadLocalContinuation extends ScopedTask {
    public ThreadLocal threadLocal;

    public final boolean clearThreadLocal() {
        ThreadLocal threadLocal = this.threadLocal;
        if (threadLocal.get() == null) {
            return false;
        }
        threadLocal.set(null);
        return true;
    }

    @Override
    public final void afterResume(Object obj) {
        ThreadLocal threadLocal = this.threadLocal;
        // The slot holds a KeyValuePair whose first element is the context and whose second is the
        // value to restore into it.
        KeyValuePair keyValuePair = (KeyValuePair) threadLocal.get();
        if (keyValuePair != null) {
            AbstractSetBase.restoreContext((TaskContext) keyValuePair.first, keyValuePair.second);
            threadLocal.set(null);
        }
        Object result = AbstractSetBase.recoverResult(obj);
        ResumableTask continuation = this.delegate;
        TaskContext context = continuation.getContext();
        Object oldValue = AbstractSetBase.updateContext(context, null);
        // A scoped continuation is only looked up when updateContext reports a change.
        ThreadLocalContinuation undispatched = oldValue != AbstractSetBase.NO_CONTEXT_CHANGE ? AbstractSetBase.findScopedContinuation(continuation, context, oldValue) : null;
        try {
            continuation.resumeWith(result);
        } finally {
            // Restore the context unless a nested continuation still holds it
            if (undispatched == null || undispatched.clearThreadLocal()) {
                AbstractSetBase.restoreContext(context, oldValue);
            }
        }
    }

    public ThreadLocalContinuation(ResumableTask continuation, TaskContext taskContext) {
        super(continuation, taskContext);
    }
}
