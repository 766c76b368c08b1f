/*
 * Base for a coroutine that is its own continuation and context element. The constructor passes
 * the Interruptible stored under BaseEasing.interruptibleKey to initParent and builds its context
 * by adding itself to the given one. resumeWith wraps any Failure cause in an ExceptionHolder
 * before handing the result to tryMakeCompleting.
 */
package unnamed;

public abstract class AbstractCoroutine extends AbstractCoroutineBase implements Continuation, CoroutineContextProvider {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext coroutineContext, boolean active) {
        super(active);
        initParent((Interruptible) coroutineContext.get(BaseEasing.interruptibleKey));
        this.context = coroutineContext.plus(this);
    }

    @Override
    public final String f() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final void q(CompletionFailure failure) {
        EdgeTreatment.z(this.context, failure);
    }

    @Override
    public final void resumeWith(Object obj) {
        Throwable exception = FailureUtil.extractThrowable(obj);
        if (exception != null) {
            obj = new ExceptionHolder(false, exception);
        }
        Object state = tryMakeCompleting(obj);
        // When tryMakeCompleting returns the EdgeTreatment.d marker, resumeWith returns without
        // calling afterResume.
        if (state == EdgeTreatment.d) {
            return;
        }
        afterResume(state);
    }
}
