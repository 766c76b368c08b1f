/*
 * Links a child coroutine to its parent job both ways: a child's failure is offered to the parent,
 * and the parent's cancellation is pushed down to the child.
 */
package unnamed;

public final class ChildContinuation extends CancelHandler implements ChildCancellationHandle {

    public final AbstractCoroutineBase child;

    public ChildContinuation(AbstractCoroutineBase child) {
        this.child = child;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // Returns whatever the parent job decides, so the caller learns whether the parent took
        // over this cause.
        return getParentJob().cancelFromChild(cause);
    }

    @Override
    public final Object invoke(Object obj) {
        handle((Throwable) obj);
        return UnitInstance.INSTANCE;
    }

    @Override
    public final void handle(Throwable exception) {
        // The cancellation cause is dropped; the child only receives the parent job itself.
        this.child.parentCancelled(getParentJob());
    }
}
