package unnamed;

import android.content.Context;

import com.eltatro.erp.AlliedApplication;

/**
 * Default uncaught-exception handler: saves the crash report, then hands the crash on to the
 * handler that was installed before it, so the process still ends as usual.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previousHandler) {
        this.context = context;
        this.previousHandler = previousHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        AlliedApplication.logCrash(this.context, thread, throwable);
        // Without an earlier handler there is nothing to pass the crash to.
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, throwable);
        }
    }
}
