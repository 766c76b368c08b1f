/*
 * Runs tasks on a delegate dispatcher while letting at most parallelism workers run at once. Each
 * dispatch queues the task and, if a slot is free, submits this object itself to the delegate as a
 * worker. Each worker drains the shared queue in run. runningWorkers counts the active workers and
 * is changed only under lock.
 */
package unnamed;

public final class LimitedDispatcher extends BaseModel implements Runnable, DelaySupport {

    public final BaseModel delegate;
    public final int parallelism;
    private volatile int runningWorkers;
    public final TaskQueue queue = new TaskQueue();
    public final Object lock = new Object();

    public LimitedDispatcher(BaseModel baseModel, int i) {
        this.delegate = baseModel;
        this.parallelism = i;
        if (!(baseModel instanceof DelaySupport)) {
            int defaultState = MainDispatcherHolder.DEFAULT_STATE;
        }
    }

    @Override // unnamed.BaseModel
    public final void dispatch(CoroutineContext context, Runnable block) {
        this.queue.addLast(block);
        // The unlocked read is a cheap early exit; tryAcquireWorker repeats the check under lock
        // before a worker is submitted.
        if (this.runningWorkers < this.parallelism && tryAcquireWorker()) {
            this.delegate.dispatch(this, this);
        }
    }

    @Override // unnamed.BaseModel
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        this.queue.addLast(block);
        if (this.runningWorkers >= this.parallelism) {
            return;
        }
        if (tryAcquireWorker()) {
            this.delegate.dispatchYield(this, this);
        }
    }

    public final boolean tryAcquireWorker() {
        synchronized (this.lock) {
            int i = this.runningWorkers;
            if (i >= this.parallelism) {
                return false;
            }
            this.runningWorkers = i + 1;
            return true;
        }
    }

    @Override // unnamed.BaseModel
    public final BaseModel limitedParallelism(int i) {
        FileShareHelper.checkParallelism(i);
        // A request for as many slots as this already allows, or more, returns this, because it
        // cannot widen its own limit.
        return i >= this.parallelism ? this : super.limitedParallelism(i);
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        while (true) {
            while (true) {
                Runnable runnable = (Runnable) this.queue.removeFirstOrNull();
                if (runnable == null) {
                    // Before exiting, the worker rechecks the queue under lock. A task may have
                    // been queued after removeFirstOrNull returned null, while the slot still
                    // looked taken; in that case the worker takes the slot back and keeps
                    // draining.
                    synchronized (this.lock) {
                        this.runningWorkers--;
                        if (this.queue.size() != 0) {
                            this.runningWorkers++;
                            i = 0;
                        } else {
                            return;
                        }
                    }
                } else {
                    try {
                        runnable.run();
                    } catch (Throwable th) {
                        // A failing task is reported and does not stop the worker.
                        FileShareHelper.handleException(EmptyContext.INSTANCE, th);
                    }
                    i++;
                    // Give other work on the delegate a chance after a batch of tasks.
                    if (i >= 16 && this.delegate.isDispatchNeeded(this)) {
                        this.delegate.dispatch(this, this);
                        return;
                    }
                }
            }
        }
    }
}
