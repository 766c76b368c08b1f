/*
 * Wraps a JobBase node and prints it as Removed[node].
 */
package unnamed;

public final class RemovedItem {

    public final JobBase node;

    public RemovedItem(JobBase job) {
        this.node = job;
    }

    @Override
    public String toString() {
        return "Removed[" + this.node + ']';
    }
}
