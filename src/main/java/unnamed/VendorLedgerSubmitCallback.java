/*
 * Handles the server's answer to a vendor bill recorded from the statement screen. A success needs
 * a 2xx status, a body and a true success flag. A rejected answer or a network failure ends the
 * refresh indicator itself, because no reload follows.
 */
package unnamed;

import android.widget.Toast;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reloads the ledger after a recorded bill, or reports the failure with the server's message. */
public final class VendorLedgerSubmitCallback implements Callback<Models.CommonResponse> {

  public final VendorLedgerActivity activity;

  public VendorLedgerSubmitCallback(VendorLedgerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
    if (response.isSuccessful() && response.body() != null && response.body().success) {
      Toast.makeText(activity, "Bill recorded successfully!", Toast.LENGTH_SHORT).show();
      // The refresh indicator stays on; loadLedger's callback stops it.
      activity.loadLedger();
    } else {
      activity.swipeRefresh.setRefreshing(false);
      // The second argument is the text shown when extractErrorMessage has no server message to
      // use.
      Toast.makeText(activity, ClientPaymentsActivity.extractErrorMessage(response, "Failed to record bill"), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onFailure(Call<Models.CommonResponse> call, Throwable t) {
    activity.swipeRefresh.setRefreshing(false);
    // A throwable with no message makes this read "Error: null", by Java string concatenation.
    Toast.makeText(activity, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
  }
}
