package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Posted to the UI thread when a requested update check could not reach the server: tells the
 * user so. kind 1 is that message, the only one posted.
 */
public final class ActivityAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(activity, "Could not check for updates. Check the connection and try again.", Toast.LENGTH_LONG).show();
    }
}
