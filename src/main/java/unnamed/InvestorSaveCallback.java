/*
 * Handles the server's reply to the add-investor request as a Retrofit callback tied to the
 * investors screen and the form dialog that sent it.
 */
package unnamed;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.InvestorsActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of adding an investor: on success the form closes and the list reloads; otherwise the
 * form stays open with the server's message.
 */
public final class InvestorSaveCallback implements Callback<Models.CommonResponse> {
    public final InvestorsActivity activity;
    public final AlertDialog dialog;

    public InvestorSaveCallback(InvestorsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * A transport failure only shows the message, and the dialog is not dismissed, so the form
     * keeps what was typed.
     */
    @Override
    public final void onFailure(Call<Models.CommonResponse> call, Throwable t) {
        Toast.makeText(activity, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
        // Success needs all three: a 2xx status, a parsed body and its success flag, so a 200
        // reply with success=false takes the error branch.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            dialog.dismiss();
            String message = response.body().message;
            Toast.makeText(activity, message != null ? message : "Investor added.", Toast.LENGTH_SHORT).show();
            // The list is fetched again from the server rather than patched locally.
            activity.loadInvestors();
        } else {
            // The shared helper from the client payments screen builds the text, with this string
            // passed as its default.
            Toast.makeText(activity, ClientPaymentsActivity.extractErrorMessage(response, "Could not add the investor."), Toast.LENGTH_SHORT).show();
        }
    }
}
