/*
 * Handles the result of a payment save for ClientPaymentsActivity. On success it shows the
 * server's message, or "Saved." when there is none, and reloads the payments list. A failed
 * response and a network error are both reported by toast only.
 */
package unnamed;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PaymentCallback2 implements Callback {

    public final ClientPaymentsActivity activity;

    @Override
    public final void onFailure(Call call, Throwable th) {
        String message = "Network error: " + th.getMessage();
        this.activity.showToast(message);
    }

    public PaymentCallback2(ClientPaymentsActivity clientPaymentsActivity) {
        this.activity = clientPaymentsActivity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Models.CommonResponse commonResponse = (Models.CommonResponse) response.body();
        ClientPaymentsActivity clientPaymentsActivity = this.activity;
        // A null body and success=false both take the failure path, and the payments list is
        // reloaded only on success.
        if (commonResponse != null && commonResponse.success) {
            String str2 = commonResponse.message;
            if (str2 == null) {
                str2 = "Saved.";
            }
            clientPaymentsActivity.showToast(str2);
            clientPaymentsActivity.loadPayments();
            return;
        }
        clientPaymentsActivity.showToast(ClientPaymentsActivity.extractErrorMessage(response, "Could not save payment."));
    }
}
