/*
 * Retrofit callback for a payment request on VendorLedgerActivity. A response whose body reports
 * success shows a toast and calls loadLedger. A failed status, a null body, a false flag or a
 * network error stops the pull-to-refresh indicator and shows a toast.
 */
package unnamed;

import android.widget.Toast;

import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reloads the ledger after a recorded payment, or reports the failure. */
public final class PaymentCallback implements Callback<Models.CommonResponse> {

  public final VendorLedgerActivity activity;

  public PaymentCallback(VendorLedgerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
    if (response.isSuccessful() && response.body() != null && response.body().success) {
      Toast.makeText(activity, "Payment recorded successfully!", Toast.LENGTH_SHORT).show();
      // The refresh indicator is not stopped on this path, unlike on both failure paths.
      activity.loadLedger();
    } else {
      activity.swipeRefresh.setRefreshing(false);
      Toast.makeText(activity, "Failed to record payment", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onFailure(Call<Models.CommonResponse> call, Throwable t) {
    activity.swipeRefresh.setRefreshing(false);
    // A Throwable with no message shows as "Error: null".
    Toast.makeText(activity, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
  }
}
