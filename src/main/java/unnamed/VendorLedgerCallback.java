/*
 * Receives the vendor ledger API reply for VendorLedgerActivity and fills in its balance and
 * transaction list. Both outcomes stop the pull-to-refresh spinner first; a failed call or an
 * unsuccessful reply shows a toast instead.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VendorLedgerCallback implements Callback<Models.VendorLedgerResponse> {
    public final VendorLedgerActivity activity;

    public VendorLedgerCallback(VendorLedgerActivity vendorLedgerActivity) {
        this.activity = vendorLedgerActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<Models.VendorLedgerResponse> call, Throwable th) {
        VendorLedgerActivity vendorLedgerActivity = this.activity;
        vendorLedgerActivity.swipeRefresh.setRefreshing(false);
        // The toast carries the throwable's message; when that message is null it shows as "Error:
        // null".
        Toast.makeText(vendorLedgerActivity, "Error: " + th.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<Models.VendorLedgerResponse> call, Response<Models.VendorLedgerResponse> response) {
        VendorLedgerActivity vendorLedgerActivity = this.activity;
        vendorLedgerActivity.swipeRefresh.setRefreshing(false);
        // Data is used only when the HTTP call succeeded, a body exists and its success flag is
        // true; any other case falls through to the failure toast.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            if (response.body().vendor != null) {
                vendorLedgerActivity.vendorBalance = response.body().vendor.balance;
                // The balance is grouped with no decimals in Locale.US, so 12345.6 is formatted as
                // 12,346, with "PKR " passed as the prefix.
                StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{vendorLedgerActivity.vendorBalance}, "PKR ", vendorLedgerActivity.tvBalance);
            }
            Models.PaginatedTransactions paginatedTransactions = response.body().ledger;
            // A missing ledger or data list leaves the previous rows and visibility untouched, and
            // no toast is shown.
            if (paginatedTransactions != null && paginatedTransactions.data != null) {
                vendorLedgerActivity.ledgerData = paginatedTransactions.data;
                vendorLedgerActivity.adapter.setItems(vendorLedgerActivity.ledgerData);
                // An empty ledger shows only the empty view, otherwise only the list.
                if (vendorLedgerActivity.ledgerData.isEmpty()) {
                    vendorLedgerActivity.rvLedger.setVisibility(View.GONE);
                    vendorLedgerActivity.tvEmpty.setVisibility(View.VISIBLE);
                    return;
                } else {
                    vendorLedgerActivity.rvLedger.setVisibility(View.VISIBLE);
                    vendorLedgerActivity.tvEmpty.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }
        Toast.makeText(vendorLedgerActivity, "Failed to load vendor ledger", Toast.LENGTH_SHORT).show();
    }
}
