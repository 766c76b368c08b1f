/*
 * Runnable that runs one of four static calls on a captured Context, picked by the task index.
 * Index 0 and 1 go to AppCompatDelegate, and 2 and any other value go to
 * ProfileInstallerInitializer.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

public final class AppInitRunnable implements Runnable {
    public final int task;
    public final Context context;

    public AppInitRunnable(Context context, int i) {
        this.task = i;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = this.task;
        Context context = this.context;
        switch (i) {
            case 0:
                AppCompatDelegate.a(context);
                return;
            case 1:
                AppCompatDelegate.b(context);
                return;
            case 2:
                ProfileInstallerInitializer.c(context);
                return;
            // Every index other than 0, 1 and 2 lands here, so an out-of-range index is not
            // rejected.
            default:
                ProfileInstallerInitializer.b(context);
                return;
        }
    }
}
