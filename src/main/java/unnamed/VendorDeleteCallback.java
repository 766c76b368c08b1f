package unnamed;

import android.widget.Toast;

import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a vendor delete started from VendorsFragment, reporting each outcome as a
 * short toast in the fragment's context. Success needs a 2xx status, a non-null body and success
 * true, and only then calls onVendorDeleted. Otherwise the body's message is shown when present,
 * or a fixed failure text when it is not.
 */
public final class VendorDeleteCallback implements Callback {
    public final VendorsFragment fragment;

    public VendorDeleteCallback(VendorsFragment createVendorDialog) {
        this.fragment = createVendorDialog;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        Toast.makeText(this.fragment.getContext(), "Network error: " + th.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean isSuccessful = response.isSuccessful();
        VendorsFragment createVendorDialog = this.fragment;
        if (isSuccessful && response.body() != null && ((Models.CommonResponse) response.body()).success) {
            Toast.makeText(createVendorDialog.getContext(), "Vendor deleted", Toast.LENGTH_SHORT).show();
            createVendorDialog.onVendorDeleted();
            return;
        }
        String str = "Failed to delete vendor";
        // Retrofit's body() is null for non-2xx responses, so a server message is shown only for a
        // 2xx reply whose success flag is false.
        if (response.body() != null && ((Models.CommonResponse) response.body()).message != null) {
            str = ((Models.CommonResponse) response.body()).message;
        }
        Toast.makeText(createVendorDialog.getContext(), str, Toast.LENGTH_SHORT).show();
    }
}
