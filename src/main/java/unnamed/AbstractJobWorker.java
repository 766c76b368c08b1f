/*
 * Base for job-bound handlers that subclasses finish by supplying onFailure. cancelJob detaches
 * this handler from the job stored in the job field, and toString prints both identities; both go
 * through requireJob, so the job field must be assigned before either is called, or requireJob's
 * uninitialized-property failure propagates.
 */
package unnamed;

public abstract class AbstractJobWorker extends JobBase implements Cancellable, JobResultProvider, Transformer {
    public AbstractCoroutineBase job;

    public abstract void onFailure(Throwable th);

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void cancelJob() {
        requireJob().removeHandler(this);
    }

    public final AbstractCoroutineBase requireJob() {
        AbstractCoroutineBase current = this.job;
        if (current != null) {
            return current;
        }
        LateinitChecks.throwUninitialized("job");
        throw null;
    }

    @Override
    public final JobResult getResult() {
        // getResult never supplies a result; callers always receive null.
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("@");
        sb.append(AbstractSetBase.hexAddress(this));
        sb.append("[job@");
        sb.append(AbstractSetBase.hexAddress(requireJob()));
        sb.append("]");
        return sb.toString();
    }
}
