/*
 * Base for continuations with restricted suspension. The constructor requires the given
 * continuation to be null or to run in EmptyContext.INSTANCE, and getContext always reports
 * EmptyContext.INSTANCE.
 */
package unnamed;

public abstract class RestrictedContinuationBase extends CoroutineBase {
    public RestrictedContinuationBase(ResumableContinuation continuation) {
        super(continuation);
        if (continuation != null && continuation.getContext() != EmptyContext.INSTANCE) {
            Preconditions2.failRequirement("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public ExecutionContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
