package unnamed;

import android.widget.Toast;

import com.eltatro.erp.RecordCreditActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a credit submitted from RecordCreditActivity; success closes the screen
 * with RESULT_OK.
 */
public final class CreditSubmitCallback implements Callback<Models.SubmitTransactionResponse> {
    public final RecordCreditActivity activity;

    public CreditSubmitCallback(RecordCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Models.SubmitTransactionResponse> call, Throwable t) {
        RecordCreditActivity activity = this.activity;
        // The button comes back on every outcome so the user can retry.
        activity.submitButton.setVisibility(0);
        activity.submitProgress.setVisibility(8);
        Toast.makeText(activity, "Network error: " + t.getMessage(), 0).show();
    }

    @Override
    public final void onResponse(Call<Models.SubmitTransactionResponse> call, Response<Models.SubmitTransactionResponse> response) {
        RecordCreditActivity activity = this.activity;
        activity.submitButton.setVisibility(0);
        activity.submitProgress.setVisibility(8);
        if (!response.isSuccessful() || response.body() == null || !response.body().success) {
            // The server's message is preferred over the fixed text.
            String message = response.body() != null && response.body().message != null
                    ? response.body().message : "Failed to record credit";
            Toast.makeText(activity, message, 1).show();
        } else {
            Toast.makeText(activity, "Credit logged successfully!", 1).show();
            // -1 is RESULT_OK, which tells the caller a credit was recorded.
            activity.setResult(-1);
            activity.finish();
        }
    }
}
