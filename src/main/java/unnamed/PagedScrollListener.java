/*
 * Infinite-scroll trigger for a ledger list. On each downward scroll it checks the fragment's
 * loading flag and page counters and, near the end of the list, requests the next ledger page. It
 * sets loading before the call so that later scroll events do not start a second request, and
 * PageLoadCallback receives the fragment to handle the response.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.data.ApiService;

public final class PagedScrollListener extends RecyclerView.OnScrollListener {
    public final LedgerFragment owner;
    public final LinearLayoutManager layoutManager;
    public PagedScrollListener(LedgerFragment owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }
    @Override public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        // Upward or purely horizontal scrolls (dy <= 0) never trigger loading.
        if (dy <= 0) return;
        LedgerFragment f = owner;
        // Nothing loads while a request is in flight or once currentPage reaches lastPage.
        if (f.loading || f.currentPage >= f.lastPage) return;
        LinearLayoutManager llm = layoutManager;
        int visible = llm.getChildCount();
        int total = llm.getItemCount();
        int first = llm.findFirstVisibleItemPosition();
        // Load the next page when within four items of the end.
        if (visible + first >= total - 4) {
            int nextPage = f.currentPage + 1;
            f.loading = true;
            int pid = f.repository.getSelectedProjectId();
            ApiService api = ApiClientFactory.getApi(f.repository);
            // A project id of zero or less is sent as null rather than as that number.
            api.getProjectLedger(
                    pid > 0 ? pid : null, f.typeFilter, f.categoryId, nextPage)
                    .enqueue(new PageLoadCallback(f));
        }
    }
}
