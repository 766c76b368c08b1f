/*
 * Handles the result of a ledger page request for LedgerFragment, where a null accountId stands
 * for all accounts. Both outcomes do nothing once the fragment is no longer added, and otherwise
 * stop refreshing and clear the loading flag. A good response sets the page numbers, fills the
 * adapter, stores the rows as JSON in the repository cache, switches between list and empty view,
 * and runs a pending print. Any failure falls back to LedgerFragment.loadCachedLedger for the same
 * account.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.data.Models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LedgerCallback implements Callback {

    public final LedgerFragment fragment;
    public final Integer accountId;

    public LedgerCallback(LedgerFragment fragment, Integer accountId) {
        this.fragment = fragment;
        this.accountId = accountId;
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        // A callback that arrives after the fragment is detached skips every view update.
        if (!fragment.isAdded()) return;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loading = false;
        LedgerFragment.loadCachedLedger(fragment, accountId);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!fragment.isAdded()) return;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loading = false;

        if (response.isSuccessful() && response.body() != null && ((Models.LedgerResponse) response.body()).success) {
            Models.PaginatedTransactions payload = ((Models.LedgerResponse) response.body()).data;
            // A null payload yields no rows and page 1 of 1; rows can still be null if
            // payload.data is, which the emptiness check below treats as empty.
            List<Models.TransactionDto> rows = payload != null ? payload.data : new ArrayList<>();
            fragment.currentPage = payload != null ? payload.currentPage : 1;
            fragment.lastPage = payload != null ? payload.lastPage : 1;

            fragment.adapter.setItems(rows);
            // The cache key is "ledger_" plus the account, e.g. "ledger_7" for account 7 and
            // "ledger_all" for null.
            fragment.repository.putCachedValue("ledger_" + (accountId == null ? "all" : accountId),
                    new Gson().toJson(rows));

            if (rows == null || rows.isEmpty()) {
                fragment.ledgerList.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.ledgerList.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
            }
            // A report asked for while the ledger was loading opens now.
            if (fragment.printPending) fragment.printReport();
        } else {
            LedgerFragment.loadCachedLedger(fragment, accountId);
        }
    }
}
