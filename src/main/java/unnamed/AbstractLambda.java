/*
 * Base continuation for two-argument lambdas that reports a fixed arity of 2 and picks its string
 * form by whether a completion is set.
 */
package unnamed;

public abstract class AbstractLambda extends ContinuationImpl implements FunctionLike {
    private final int arity;

    public AbstractLambda(Continuation continuation) {
        super(continuation);
        this.arity = 2;
    }

    @Override // unnamed.FunctionLike
    public int getArity() {
        return this.arity;
    }

    @Override // unnamed.BaseContinuationImpl
    public String toString() {
        // With no completion the text comes from LambdaRenderer; otherwise the superclass form is
        // used.
        if (getCompletion() == null) {
            RenderSupport.factory.getClass();
            return LambdaRenderer.renderLambdaToString(this);
        }
        return super.toString();
    }
}
