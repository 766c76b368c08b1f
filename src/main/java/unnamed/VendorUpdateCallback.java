/*
 * Retrofit callback for a vendor update. It ends the fragment's refresh indicator in both
 * outcomes, then shows a toast and, only on success, reloads the vendors.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VendorUpdateCallback implements Callback {

    public final VendorsFragment owner;

    public VendorUpdateCallback(final VendorsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(final Call call, final Throwable t) {
        final VendorsFragment owner = this.owner;
        // Stopping the indicator first means a network failure never leaves it spinning.
        owner.refreshLayout.setRefreshing(false);
        Toast.makeText(owner.getContext(), "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        final VendorsFragment owner = this.owner;
        owner.refreshLayout.setRefreshing(false);
        // All three must hold: an HTTP success code, a parsed body and its success flag.
        if (response.isSuccessful() && response.body() != null && ((Models.CommonResponse)response.body()).success) {
            Toast.makeText(owner.getContext(), "Vendor updated!", Toast.LENGTH_SHORT).show();
            owner.reload();
        }
        else {
            Context context;
            String message;
            // Retrofit gives a null body for non-2xx responses, so those always get the fallback
            // text. A 2xx body with success false shows its own message when it has one.
            if (response.body() != null && ((Models.CommonResponse)response.body()).message != null) {
                context = owner.getContext();
                message = ((Models.CommonResponse)response.body()).message;
            }
            else {
                context = owner.getContext();
                message = "Failed to update vendor";
            }
            Toast.makeText(context, (CharSequence)message, Toast.LENGTH_SHORT).show();
        }
    }
}
