/*
 * Handles the create-vendor response for VendorsFragment: both outcomes stop the refresh
 * indicator, a successful response shows a toast and calls reload, and a failure toasts the
 * server's message or a default text.
 */
package unnamed;

import android.widget.Toast;

import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VendorCreateCallback implements Callback {
    public final VendorsFragment fragment;

    public VendorCreateCallback(VendorsFragment fragmentArg) {
        this.fragment = fragmentArg;
    }

    @Override
    // retrofit2.Callback
    public final void onFailure(Call call, Throwable throwable) {
        VendorsFragment fragMember = this.fragment;
        fragMember.refreshLayout.setRefreshing(false);
        Toast.makeText(fragMember.getContext(), "Network error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        String message;
        VendorsFragment fragMember = this.fragment;
        fragMember.refreshLayout.setRefreshing(false);
        // Requires an HTTP success, a body and its success flag; a 200 reply with success false
        // still counts as failure.
        if (response.isSuccessful() && response.body() != null && ((Models.CommonResponse) response.body()).success) {
            Toast.makeText(fragMember.getContext(), "Vendor created successfully!", Toast.LENGTH_SHORT).show();
            fragMember.reload();
            return;
        }
        // The server's message is preferred; with no body, as for HTTP errors, the fixed fallback
        // text is shown.
        if (response.body() != null && ((Models.CommonResponse) response.body()).message != null) {
            message = ((Models.CommonResponse) response.body()).message;
        } else {
            message = "Failed to create vendor";
        }
        Toast.makeText(fragMember.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
