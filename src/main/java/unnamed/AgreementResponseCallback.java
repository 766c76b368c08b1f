package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.AgreementActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.data.Models;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a project's agreement into AgreementActivity: its HTML into the WebView, its version and
 * status into the meta line and the status spinner. Without HTML the empty text shows instead.
 */
public final class AgreementResponseCallback implements Callback<Models.AgreementResponse> {
    public final AgreementActivity activity;

    public AgreementResponseCallback(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<Models.AgreementResponse> call, Response<Models.AgreementResponse> response) {
        AgreementActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        a.progressBar.setVisibility(View.GONE);
        Models.AgreementResponse body = response.body();
        if (!response.isSuccessful() || body == null || !body.success || body.data == null) {
            a.emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(a, ClientPaymentsActivity.extractErrorMessage(response, "Could not load the agreement."), Toast.LENGTH_LONG).show();
            return;
        }
        Models.AgreementData data = body.data;
        if (data.agreementVersion != null) {
            a.version = data.agreementVersion;
        }
        if (data.agreementStatus != null) {
            a.status = data.agreementStatus;
        }
        // A status outside STATUS_OPTIONS leaves the spinner on its first entry.
        int position = Arrays.asList(AgreementActivity.STATUS_OPTIONS).indexOf(a.status);
        a.statusSpinner.setSelection(Math.max(0, position));
        if (data.agreementHtml == null || data.agreementHtml.trim().isEmpty()) {
            // agreementRef stays null, so print, edit and save report that there is nothing yet.
            a.webView.setVisibility(View.GONE);
            a.emptyText.setVisibility(View.VISIBLE);
        } else {
            a.agreementRef = data.agreementHtml;
            a.emptyText.setVisibility(View.GONE);
            a.webView.setVisibility(View.VISIBLE);
            a.webView.loadDataWithBaseURL(null, AgreementActivity.wrapHtml(a.agreementRef), "text/html", "UTF-8", null);
        }
        AgreementActivity.updateMeta(a, data.contractNumber);
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<Models.AgreementResponse> call, Throwable t) {
        AgreementActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        a.progressBar.setVisibility(View.GONE);
        a.emptyText.setVisibility(View.VISIBLE);
        Toast.makeText(a, "Network error: " + t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
