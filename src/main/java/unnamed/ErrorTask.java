package unnamed;

public class ErrorTask extends h {
    public ErrorTask(s7 context, boolean active) {
        super(context, active);
    }

    // Passes the failure on together with this task's context and reports it as handled.
    @Override
    public final boolean p(Throwable th) {
        ve.z(this.c, th);
        // Returns true for every throwable, whatever its type.
        return true;
    }
}
