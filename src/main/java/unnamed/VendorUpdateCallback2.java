/*
 * Applies the reply to a vendor name update. A 2xx reply whose body reports success stores the
 * trimmed name on the ledger screen's field and title view and shows a confirmation. Any other
 * reply shows the server's message or a generic failure text. A network failure shows the
 * exception message.
 */
package unnamed;

import android.widget.EditText;
import android.widget.Toast;

import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VendorUpdateCallback2 implements Callback<Models.CommonResponse> {
    public final EditText nameInput;
    public final VendorLedgerActivity activity;

    public VendorUpdateCallback2(VendorLedgerActivity vendorLedgerActivity, EditText editText) {
        this.activity = vendorLedgerActivity;
        this.nameInput = editText;
    }

    @Override  // retrofit2.Callback
    public final void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            // The input is read when the reply arrives, so edits typed while the request was in
            // flight are what get stored.
            String trimmedText = FormFields.getTrimmedText(this.nameInput);
            this.activity.vendorName = trimmedText;
            this.activity.tvName.setText(trimmedText);
            Toast.makeText(this.activity, "Vendor updated!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Retrofit leaves body() null for non-2xx responses, so HTTP errors show the generic text.
        Toast.makeText(this.activity, (response.body() == null || response.body().message == null) ? "Failed to update vendor" : response.body().message, Toast.LENGTH_SHORT).show();
    }

    @Override  // retrofit2.Callback
    public final void onFailure(Call<Models.CommonResponse> call, Throwable th) {
        // A null exception message appends the literal text "null".
        StringBuilder sb = new StringBuilder("Network error: ");
        sb.append(th.getMessage());
        Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
    }
}
