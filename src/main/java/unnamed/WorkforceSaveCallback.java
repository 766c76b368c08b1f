/*
 * Handles the answer to a daily workforce entry posted by WorkforceSaveListener, which turned the
 * refresh indicator on before enqueueing. Success needs a 2xx status, a body and a true success
 * flag, and then hands off to loadLogs. Each failure path turns the indicator off here, since
 * nothing else would.
 */
package unnamed;

import android.widget.Toast;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.WorkforceActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reloads the labour logs after a saved entry, or stops the spinner and reports the failure. */
public final class WorkforceSaveCallback implements Callback<Models.CommonResponse> {
    public final WorkforceActivity activity;

    public WorkforceSaveCallback(WorkforceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Models.CommonResponse> call, Throwable t) {
        // No reload runs after a network failure, so the indicator is stopped here.
        activity.refreshLayout.setRefreshing(false);
        Toast.makeText(activity, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            String message = response.body().message;
            // The server's own message is preferred, and the fixed text covers a successful body
            // that carries none.
            Toast.makeText(activity, message != null ? message : "Workforce entry saved.", Toast.LENGTH_SHORT).show();
            // The reload turns the spinner off when it finishes.
            activity.loadLogs();
        } else {
            activity.refreshLayout.setRefreshing(false);
            Toast.makeText(activity, ClientPaymentsActivity.extractErrorMessage(response, "Could not save the entry."), Toast.LENGTH_SHORT).show();
        }
    }
}
