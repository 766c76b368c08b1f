/*
 * Receives the reply to an activity log request and writes it straight into ActivityLogsActivity's
 * adapter and empty view; it keeps no state but the activity it was built with.
 */
package unnamed;

import android.widget.Toast;

import com.eltatro.erp.ActivityLogsActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the logs the server returned for the current filters; every outcome stops the refresh
 * spinner.
 */
public final class LogsResponseCallback implements Callback<Models.ActivityLogsResponse> {
    public final ActivityLogsActivity activity;

    public LogsResponseCallback(ActivityLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Models.ActivityLogsResponse> call, Throwable t) {
        activity.refreshLayout.setRefreshing(false);
        Toast.makeText(activity, "Network error: " + t.getMessage(), 0).show();
    }

    @Override
    public final void onResponse(Call<Models.ActivityLogsResponse> call, Response<Models.ActivityLogsResponse> response) {
        ActivityLogsActivity activity = this.activity;
        activity.refreshLayout.setRefreshing(false);
        Models.ActivityLogsResponse body = response.body();
        // All three checks must pass, so a body with success=false is handled like an HTTP error.
        if (response.isSuccessful() && body != null && body.success) {
            // Missing data shows as an empty list.
            List<Models.ActivityLogItem> logs = body.data != null && body.data.logs != null
                    && body.data.logs.data != null ? body.data.logs.data : new ArrayList<Models.ActivityLogItem>();
            // The list is replaced rather than appended, so each load discards whatever an earlier
            // load showed.
            activity.logsAdapter.items = logs;
            activity.logsAdapter.notifyDataSetChanged();
            // 0 and 8 are View.VISIBLE and View.GONE, so the empty text shows only when no logs
            // came back.
            activity.emptyView.setVisibility(logs.isEmpty() ? 0 : 8);
            return;
        }
        // An HTTP error or success=false keeps the rows already shown.
        Toast.makeText(activity, ClientPaymentsActivity.extractErrorMessage(response, "Could not load activity logs."), 0).show();
    }
}
