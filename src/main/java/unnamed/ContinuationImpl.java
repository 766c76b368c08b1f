/*
 * Base for resumable steps that keep their coroutine context and cache the continuation produced
 * by the context's interceptor. intercepted builds that wrapper once, and releaseIntercepted hands
 * it back and marks the step finished.
 */
package unnamed;

public abstract class ContinuationImpl extends CoroutineBase {
    private final CoroutineContext _context;
    private transient Continuation intercepted;

    public ContinuationImpl(Continuation continuation) {
        // Borrows the context of the completion continuation, or null when there is none, which
        // getContext later rejects with a NullPointerException.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override // unnamed.Continuation
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        coroutineContext.getClass();
        return coroutineContext;
    }

    public final Continuation intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            BaseModel baseModel = (BaseModel) getContext().get(BaseEasing.INTERCEPTOR_KEY);
            // When the context has no interceptor, or the interceptor returns null, the step is
            // its own intercepted continuation; the result is cached either way.
            if (baseModel == null || (continuation = baseModel.interceptContinuation(this)) == null) {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override // unnamed.CoroutineBase
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            ContextElement element = getContext().get(BaseEasing.INTERCEPTOR_KEY);
            element.getClass();
            ((BaseModel) element).releaseInterceptedContinuation(continuation);
        }
        // Set even when nothing was released, so a later intercepted() returns this marker instead
        // of asking the interceptor again.
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    public ContinuationImpl(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }
}
