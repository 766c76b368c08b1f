/*
 * Handles the reply to an investor change request made from InvestorDetailsActivity. Failures and
 * unsuccessful or empty replies become toasts, and a successful delete of the investor itself
 * closes the screen. Any other success shows a toast and re-fetches the investor through a new
 * call, handled by InvestorDetailsCallback.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InvestorDetailsCallback2
        implements Callback<Models.CommonResponse> {
    public final InvestorDetailsActivity activity;

    public InvestorDetailsCallback2(InvestorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Models.CommonResponse> call, Throwable t) {
        InvestorDetailsActivity activity = this.activity;
        String error = t.getMessage();

        // A null message from the Throwable is concatenated as the text "null".
        String message = "Network error: " + error;
        activity.showToast(message);
    }

    @Override
    public void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
        Models.CommonResponse res = response.body();
        InvestorDetailsActivity activity = this.activity;

        // A null body, as Retrofit gives for a non-2xx status, or a false success flag falls
        // through to the error toast below.
        if (res != null) {
            boolean success = res.success;

            if (success) {
                String message = res.message;

                if (message == null) {
                    message = "Saved.";
                }
                
                activity.showToast(message);

                okhttp3.Request request = response.raw().request();
                String method = request.method();
                boolean isDelete = method.equals("DELETE");

                if (isDelete) {
                    String path = response.raw().request().url().encodedPath();
                    
                    // Only a delete of the investor resource itself closes the activity:
                    // "/api/investors/42" matches, while "/api/investors/42/notes" does not and
                    // reloads instead. The method comparison is case-sensitive.
                    if (path.matches(".*/investors/\\d+$")) {
                        activity.finish();
                        return;
                    }
                }

                // Reload the investor after a successful change.
                activity.progressBar.setVisibility(View.VISIBLE);
                ApiService api = ApiClientFactory.getApi(activity.accessControl);
                int id = activity.investorId;
                Call call2 = api.getInvestor(id);

                InvestorDetailsCallback callback =
                        new InvestorDetailsCallback(activity);

                call2.enqueue(callback);
                return;
            }
        }

        // Passes "Request failed." as the default text for when the response yields no error
        // message.
        String error = ClientPaymentsActivity
                .extractErrorMessage(response, "Request failed.");

        activity.showToast(error);
    }
}
