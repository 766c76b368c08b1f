/*
 * Continuation that runs its block on the first resume, passing itself as the continuation, and
 * returns the resumed value on the second resume; the state field steps through these stages, and
 * any later resume fails with an IllegalStateException.
 */
package unnamed;

public final class SuspendBlockCoroutine extends ContinuationBase {

    // 0: not started, 1: block started, 2: completed
    public int state;

    public final Transformer block;

    public SuspendBlockCoroutine(Continuation continuation, CoroutineContext coroutineContext, Transformer transformer) {
        super(continuation, coroutineContext);
        block = transformer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = state;
        if (i != 0) {
            if (i == 1) {
                // Marking completion before the value is returned makes any further resume hit the
                // already-completed branch.
                state = 2;
                EdgeTreatment.throwOnFailure(obj);
                return obj;
            }
            Preconditions2.throwIllegalState("This coroutine had already completed");
            return null;
        }
        // The state is set before the block runs, so a resume that happens while or after it runs
        // takes the completion branch.
        state = 1;
        EdgeTreatment.throwOnFailure(obj);
        Transformer function1 = block;
        CoreUtils.checkFunctionArity(function1, 1);
        return function1.invoke(this);
    }
}
