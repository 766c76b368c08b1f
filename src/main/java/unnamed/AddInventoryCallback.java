/*
 * Saves nothing itself: it is the Retrofit reply handler for a new inventory entry. A reply that
 * succeeds shows the server's message, or a fixed text when that message is null, and then calls
 * InventoryActivity.loadInventory. Any other reply or a network error turns off swipeRefresh and
 * shows a toast, with the reply's error text taken through
 * ClientPaymentsActivity.extractErrorMessage.
 */
package unnamed;

import android.widget.Toast;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reloads the inventory after a saved entry, or stops the spinner and reports the failure. */
public final class AddInventoryCallback implements Callback<Models.CommonResponse> {
    public final InventoryActivity activity;

    public AddInventoryCallback(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Models.CommonResponse> call, Throwable t) {
        activity.swipeRefresh.setRefreshing(false);
        Toast.makeText(activity, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
        // All three checks must pass, so an HTTP 2xx with no body or with success false still
        // takes the failure branch.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            String message = response.body().message;
            Toast.makeText(activity, message != null ? message : "Material logged.", Toast.LENGTH_SHORT).show();
            // The reload turns the spinner off when it finishes.
            activity.loadInventory();
        } else {
            activity.swipeRefresh.setRefreshing(false);
            Toast.makeText(activity, ClientPaymentsActivity.extractErrorMessage(response, "Could not save the entry."), Toast.LENGTH_SHORT).show();
        }
    }
}
