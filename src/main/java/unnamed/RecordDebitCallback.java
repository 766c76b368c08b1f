/*
 * Handles the result of submitting an expense from RecordDebitActivity. It first restores the
 * submit button and hides the progress indicator, then shows a toast. A network failure reports
 * the exception message. A non-2xx code, a missing body or success set to false shows the server's
 * message or a default text. Only a body with success true sets RESULT_OK and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.RecordDebitActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecordDebitCallback implements Callback<Models.SubmitTransactionResponse> {
    public final RecordDebitActivity activity;

    public RecordDebitCallback(RecordDebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Models.SubmitTransactionResponse> call, Throwable t) {
        RecordDebitActivity recordDebitActivity = this.activity;
        // The button is restored and the progress hidden on every outcome so the user can retry.
        recordDebitActivity.submitButton.setVisibility(View.VISIBLE);
        recordDebitActivity.submitProgress.setVisibility(View.GONE);
        // If getMessage returns null, string concatenation shows the text "null".
        Toast.makeText(recordDebitActivity, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Models.SubmitTransactionResponse> call, Response<Models.SubmitTransactionResponse> response) {
        String str;
        RecordDebitActivity recordDebitActivity = this.activity;
        recordDebitActivity.submitButton.setVisibility(View.VISIBLE);
        recordDebitActivity.submitProgress.setVisibility(View.GONE);
        // The body's success flag is checked as well as the HTTP status, so a 200 reply with
        // success false is still treated as a failure and the form stays open.
        if (!response.isSuccessful() || response.body() == null || !response.body().success) {
            // Falls back to fixed text when the body or its message is null, which is the case for
            // error codes, where Retrofit leaves body() null.
            if (response.body() == null || response.body().message == null) {
                str = "Failed to record expense";
            } else {
                str = response.body().message;
            }
            Toast.makeText(recordDebitActivity, str, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(recordDebitActivity, "Expense logged successfully!", Toast.LENGTH_LONG).show();
            // RESULT_OK tells the caller an expense was recorded.
            recordDebitActivity.setResult(Activity.RESULT_OK);
            recordDebitActivity.finish();
        }
    }
}
