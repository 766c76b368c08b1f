/*
 * Decides once, in its constructor, whether this job sits under a root by walking up its parent
 * chain. The walk follows parent handles that are ChildNode instances. It sets atRoot true as soon
 * as a job on the chain reports isAtRoot, and false if the chain breaks first. isAtRoot then
 * returns that cached answer.
 */
package unnamed;

public final class RootTracker extends AbstractCoroutineBase {
    public final boolean atRoot;

    public RootTracker() {
        super(true);
        initParent(null);
        ParentLink parent = this.getParentHandle();
        AbstractJobWorker parentNode = null;
        if (parent instanceof ChildNode) {
            // A parent handle of any other type counts as having no parent, and the result is
            // false.
            parentNode = (ChildNode) parent;
        }
        // True as soon as the parent job or any of its ancestors reports true
        if (parentNode != null) {
            AbstractCoroutineBase parentJob = parentNode.requireJob();
            AbstractCoroutineBase job = parentJob;
            // The direct parent is tested first, so a parent that is already at root finishes
            // without any climbing.
            while (!job.isAtRoot()) {
                ParentLink grandParent = job.getParentHandle();
                AbstractJobWorker grandParentNode = null;
                if (grandParent instanceof ChildNode) {
                    grandParentNode = (ChildNode) grandParent;
                }
                if (grandParentNode == null) {
                    // A job that is not at root and has no ChildNode parent ends the walk with
                    // false.
                    this.atRoot = false;
                    return;
                }
                job = grandParentNode.requireJob();
            }
            this.atRoot = true;
        } else {
            this.atRoot = false;
        }
    }

    @Override
    public boolean onError(Throwable th) {
        // Always returns false for any throwable.
        return false;
    }

    @Override
    public boolean isAtRoot() {
        return this.atRoot;
    }
}
