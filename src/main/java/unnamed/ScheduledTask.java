/*
 * Abstract runnable holding a mutable deadline and its TaskTarget; subclasses supply run.
 */
package unnamed;

public abstract class ScheduledTask implements Runnable {
  public long deadline;
  public TaskTarget target;

  public ScheduledTask(long deadline, TaskTarget target) {
    super();
    this.deadline = deadline;
    this.target = target;
  }

}
