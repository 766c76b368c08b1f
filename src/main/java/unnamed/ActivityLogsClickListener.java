/*
 * Click handler for the activity-logs screen. Action 0 closes the activity, and any other action
 * value reloads the logs, so one class serves several buttons.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.ActivityLogsActivity;

public final class ActivityLogsClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityLogsActivity activity;

    public ActivityLogsClickListener(ActivityLogsActivity activityLogsActivity, int n) {
        this.action = n;
        this.activity = activityLogsActivity;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                this.activity.finish();
                return;
            }
            default: {
                this.activity.loadLogs();
                return;
            }
        }
    }
}
