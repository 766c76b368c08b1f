package unnamed;

import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Appends the next ledger page, asked for by PagedScrollListener, below the rows already shown. A
 * failed page leaves the list as it is, and scrolling asks for it again.
 */
public final class PageLoadCallback implements Callback<Models.LedgerResponse> {
    public final LedgerFragment fragment;

    public PageLoadCallback(LedgerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<Models.LedgerResponse> call, Throwable t) {
        this.fragment.loading = false;
    }

    @Override
    public final void onResponse(Call<Models.LedgerResponse> call, Response<Models.LedgerResponse> response) {
        LedgerFragment f = this.fragment;
        f.loading = false;
        if (!f.isAdded()) return;
        if (response.isSuccessful() && response.body() != null && response.body().success && response.body().data != null) {
            Models.PaginatedTransactions page = response.body().data;
            f.currentPage = page.currentPage;
            f.lastPage = page.lastPage;
            if (page.data != null && !page.data.isEmpty()) {
                List<Models.TransactionDto> rows = new ArrayList<>(f.adapter.items);
                rows.addAll(page.data);
                f.adapter.setItems(rows);
            }
        }
    }
}
