/*
 * Completion handler that walks a chain of nodes reached through AbstractCoroutineBase.v. Each
 * instance holds the parent, a continuation, the current node and a result. When invoked, it
 * attaches a fresh handler to a following node's child, or completes the parent through
 * parent.j(continuation, result) once no node is left.
 */
package unnamed;

public final class CancelHandler
extends AbstractJobWorker {
    public final AbstractCoroutineBase parent;
    public final qg continuation;
    public final f5 node;
    public final Object result;

    public CancelHandler(AbstractCoroutineBase abstractCoroutineBase, qg qg2, f5 node, Object object) {
        this.parent = abstractCoroutineBase;
        this.continuation = qg2;
        this.node = node;
        this.result = object;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument is cast to Throwable, so invoke expects a Throwable or null.
        this.onFailure((Throwable)object);
        return UnitInstance.a;
    }

    // Waits on the next unfinished child; completes the parent once none is left
    @Override
    public final void onFailure(Throwable throwable) {
        f5 next = AbstractCoroutineBase.v(this.node);
        AbstractCoroutineBase parent = this.parent;
        qg continuation = this.continuation;
        Object result = this.result;
        if (next != null) {
            do {
                // A return other than qm.a stops this call, and the new handler carries the walk
                // on from next; on qm.a the loop moves to the node after it.
                if (ReportPrinter.attachCompletionHandler(next.child, new CancelHandler(parent, continuation, next, result), 1) != qm.a) {
                    return;
                }
                next = AbstractCoroutineBase.v(next);
            } while (next != null);
        }
        // Reached when v finds no further node, including at once when the starting node has none.
        parent.b(parent.j(continuation, result));
    }
}
