/*
 * A JobResultProvider that holds only an active flag and no handler list.
 */
package unnamed;

public final class EmptyState implements JobResultProvider {
    public final boolean isActive;

    public EmptyState(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        // Prints Empty{Active} when active and Empty{New} otherwise.
        return "Empty{" + (this.isActive ? "Active" : "New") + '}';
    }

    @Override // unnamed.JobResultProvider
    public HandlerList getList() {
        // This state has no handler list, so callers get null.
        return null;
    }

    @Override // unnamed.JobResultProvider
    public boolean isActive() {
        return this.isActive;
    }
}
