package unnamed;

public abstract class CurrentContextHolder {
    public static final ThreadLocal CURRENT = new ThreadLocal<>();

    /** Returns this thread's loop, creating and storing it on first use. */
    public static LoopContext getCurrent() {
        // Each thread has its own slot, so no locking is needed.
        ThreadLocal current = CURRENT;
        LoopContext loop = (LoopContext) current.get();
        if (loop == null) {
            // The loop is bound to the creating thread, and other threads never see this instance.
            loop = new ThreadQueueUtils(Thread.currentThread());
            current.set(loop);
        }
        return loop;
    }

}
