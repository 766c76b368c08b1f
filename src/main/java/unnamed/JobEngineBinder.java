/*
 * Static helper that returns the binder exposed by a JobIntentService engine implementation.
 */
package unnamed;

import android.os.IBinder;

import androidx.core.app.JobIntentService;

public abstract class JobEngineBinder {
    public static IBinder handleRequest(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }
}
