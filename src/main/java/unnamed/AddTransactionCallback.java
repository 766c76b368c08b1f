/*
 * Receives the Retrofit result of submitting a transaction from AddTransactionActivity and turns
 * it into UI feedback. Both callbacks first show the submit button again and hide the progress
 * view, so the form can be retried whatever happened. A transport failure toasts the exception's
 * message, and an unsuccessful status or empty body toasts a fixed error. Otherwise the parsed
 * body's success flag chooses between closing the activity and staying open with the server's
 * message or a default.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.AddTransactionActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddTransactionCallback implements Callback {
    public final AddTransactionActivity activity;

    public AddTransactionCallback(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        AddTransactionActivity activity = this.activity;
        activity.submitButton.setVisibility(View.VISIBLE);
        activity.submitProgress.setVisibility(View.GONE);
        Toast.makeText(activity, "Network error submitting: " + throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        AddTransactionActivity activity = this.activity;
        activity.submitButton.setVisibility(View.VISIBLE);
        activity.submitProgress.setVisibility(View.GONE);

        if (!response.isSuccessful() || response.body() == null) {
            Toast.makeText(activity, "Unauthorized or server validation failed", Toast.LENGTH_LONG).show();
            return;
        }

        // The raw Callback type makes this cast unchecked, so a body of another type would throw
        // ClassCastException here.
        Models.SubmitTransactionResponse responseSubmitTransaction = (Models.SubmitTransactionResponse) response.body();
        boolean success = responseSubmitTransaction.success;
        String msg = responseSubmitTransaction.message;

        if (success) {
            Toast.makeText(activity, msg == null ? "Transaction logged!" : msg, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, msg == null ? "Failed to log transaction" : msg, Toast.LENGTH_LONG).show();
        }
    }
}
