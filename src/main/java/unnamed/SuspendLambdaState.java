/*
 * Continuation that runs a two-argument block once with a stored receiver and itself as the
 * continuation, stepping label from 0 to 1 to 2 across resumptions.
 */
package unnamed;

public final class SuspendLambdaState extends ContinuationImpl {
    public final BiFunction block;
    public int label;
    public final Object receiver;

    public SuspendLambdaState(Continuation completion, CoroutineContext context, BiFunction biFunction, Object obj) {
        super(completion, context);
        this.block = biFunction;
        this.receiver = obj;
        if (completion != null) {
            return;
        }
        // A null completion is rejected with a NullPointerException from throw null.
        throw null;
    }

    @Override // unnamed.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        if (i != 0) {
            // Resumed after the block suspended: the result is checked for failure and returned as
            // the final value.
            if (i == 1) {
                this.label = 2;
                EdgeTreatment.throwOnFailure(obj);
                return obj;
            }
            // Any other label means the coroutine already finished, so a further resume is an
            // error.
            Preconditions2.throwIllegalState("This coroutine had already completed");
            return null;
        }
        this.label = 1;
        EdgeTreatment.throwOnFailure(obj);
        BiFunction block = this.block;
        CoreUtils.beforeCheckcastToFunctionOfArity(block, 2);
        return block.invoke(this.receiver, this);
    }
}
