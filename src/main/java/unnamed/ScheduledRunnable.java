/*
 * Schedulable task that wraps a Runnable together with a deadline and a TaskContext. It runs the
 * Runnable directly and describes itself by class name, identity hex, deadline and target.
 */
package unnamed;

public final class ScheduledRunnable extends ScheduledTask {
    public final Runnable runnable;

    public ScheduledRunnable(Runnable runnable, long deadline, TaskContext target) {
        super(deadline, target);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
            return;
        } finally {
            // Runs even when the task throws. getClass() only fails if target is null.
            this.target.getClass();
        }
    }

    @Override
    public final String toString() {
        Runnable task = this.runnable;
        final String simpleName = task.getClass().getSimpleName();
        task = this.runnable;
        return "Task[" + simpleName + "@" + ClassResolver.hexAddress(task) + ", " + this.deadline + ", " + this.target + "]";
    }
}
