/*
 * Coroutine body that invokes a one-argument Transformer with itself. Label 0 checks the incoming
 * result and invokes it; label 1 checks the resumed result and returns it; later resumes fail.
 */
package unnamed;

public final class TransformerSuspendLambda extends dq {
    public int label;
    public final Transformer body;

    public TransformerSuspendLambda(Transformer transformer, m7 continuation) {
        super(continuation);
        this.body = transformer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int label = this.label;
        if (label != 0) {
            if (label == 1) {
                this.label = 2;
                FileShareHelper.checkResult(obj);
                return obj;
            }
            ArgumentChecks.fail("This coroutine had already completed");
            return null;
        }
        // The label advances before invoke, so a suspended invoke resumes in the label 1 branch.
        this.label = 1;
        FileShareHelper.checkResult(obj);
        Transformer body = this.body;
        FunctionTypes.checkArity(body, 1);
        return body.invoke(this);
    }
}
