/*
 * Job result holder that always reports itself inactive and returns the result it was built with.
 */
package unnamed;

public final class FixedSourceHolder implements JobResultProvider {
    public final JobResult source;

    public FixedSourceHolder(JobResult jobResult) {
        this.source = jobResult;
    }

    @Override // unnamed.JobResultProvider
    public final boolean isActive() {
        return false;
    }

    @Override // unnamed.JobResultProvider
    public final JobResult getResult() {
        return this.source;
    }
}
