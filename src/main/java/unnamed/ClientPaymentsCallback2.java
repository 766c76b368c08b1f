/*
 * Handles the response to a payment deletion request for ClientPaymentsActivity. Transport
 * failures and unsuccessful replies both show a toast. Success shows "Payment deleted." and then
 * reloads the payments list.
 */
package unnamed;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClientPaymentsCallback2 implements Callback {
    public final ClientPaymentsActivity activity;

    public ClientPaymentsCallback2(ClientPaymentsActivity clientPaymentsActivity) {
        this.activity = clientPaymentsActivity;
    }

    /**
     * Runs for transport-level failures. A throwable with a null message yields "Network error:
     * null".
     */
    public final void onFailure(Call call, Throwable th) {
        StringBuilder stringBuilder = new StringBuilder("Network error: ");
        stringBuilder.append(th.getMessage());
        String message = stringBuilder.toString();
        this.activity.showToast(message);
    }

    public final void onResponse(Call call, Response response) {
        Models.CommonResponse commonResponse = (Models.CommonResponse) response.body();
        ClientPaymentsActivity clientPaymentsActivity = this.activity;
        // A missing body, as Retrofit gives for non-2xx responses, or a body with success false
        // shows an error toast, with "Request failed." passed as the default message.
        if (commonResponse == null || !commonResponse.success) {
            clientPaymentsActivity.showToast(ClientPaymentsActivity.extractErrorMessage(response, "Request failed."));
            return;
        }
        clientPaymentsActivity.showToast("Payment deleted.");
        clientPaymentsActivity.loadPayments();
    }
}
