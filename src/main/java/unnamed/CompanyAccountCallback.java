/*
 * Retrofit callback for a save request from CompanyAccountActivity: on a successful body it shows
 * the server's message and reloads the entries; on a null body or success set to false it shows an
 * extracted error or "Could not save.", and on a network failure the failure message.
 */
package unnamed;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.CompanyAccountActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CompanyAccountCallback extends Object implements Callback {

    public final CompanyAccountActivity activity;

    public CompanyAccountCallback(CompanyAccountActivity companyAccountActivity) {
        super();
        activity = companyAccountActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        activity.showToast("Network error: " + th.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Models.CommonResponse clientPaymentsResponse;
        CompanyAccountActivity companyAccountActivity = activity;
        clientPaymentsResponse = (Models.CommonResponse) response.body();
        if (clientPaymentsResponse != null && clientPaymentsResponse.success) {
            companyAccountActivity.showToast(clientPaymentsResponse.message);
            // Reload after saving so the list shows the saved change.
            companyAccountActivity.loadEntries(true);
            return;
        }
        companyAccountActivity.showToast(ClientPaymentsActivity.extractErrorMessage(response, "Could not save."));
    }
}
