/*
 * Retrofit callback for one page of ledger entries on the category detail screen. Each response
 * appends its page to the activity's shared entries list. While more pages remain, and up to page
 * 20, it asks the activity for the next page. Otherwise it stops the refresh indicator and fills
 * the spent total, entry count, distinct supplier count and list from all entries gathered so far.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.CategoryDetailActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryDetailCallback implements Callback {
    public final CategoryDetailActivity activity;
    public final int page;

    public CategoryDetailCallback(CategoryDetailActivity activity, int i) {
        this.activity = activity;
        this.page = i;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        // Earlier pages stay in entries, but nothing is summarised after a failure.
        activity.swipeRefresh.setRefreshing(false);
        Toast.makeText(activity, "Network error: " + th.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        ArrayList arrayList = activity.entries;
        // A closing screen gets no UI updates, and this page's data is not appended.
        if (activity.isFinishing()) {
            return;
        }
        // Needs a successful response, a body and its data; any missing piece falls through to the
        // error toast below.
        if (response.isSuccessful() && response.body() != null && ((Models.LedgerResponse) response.body()).data != null) {
            Models.PaginatedTransactions paginatedTransactions = ((Models.LedgerResponse) response.body()).data;
            List list = paginatedTransactions.data;
            if (list != null) {
                arrayList.addAll(list);
            }
            // Example: on page 20 of 30 the limit ends paging, and only the entries gathered so
            // far are summarised.
            if (paginatedTransactions.currentPage < paginatedTransactions.lastPage) {
                int i = this.page;
                if (i < 20) {
                    // Returns early, so the indicator stays on and the summary waits for a later
                    // page.
                    activity.loadPage(i + 1);
                    return;
                }
            }
            activity.swipeRefresh.setRefreshing(false);
            // Counts distinct relatedId values of entries whose relatedType ends in "Vendor"; a
            // repeated id counts once.
            HashSet suppliers = new HashSet();
            double total = 0.0d;
            for (Object item : arrayList) {
                Models.TransactionDto entry = (Models.TransactionDto) item;
                total += entry.amount;
                String relatedType = entry.relatedType;
                if (relatedType != null && relatedType.endsWith("Vendor") && entry.relatedId != null) {
                    suppliers.add(String.valueOf(entry.relatedId));
                }
            }
            // Grouped with no decimals, rounding half up: a total of 1234567.5 shows as "PKR
            // 1,234,568".
            activity.spentText.setText("PKR " + String.format(Locale.US, "%,.0f", total));
            activity.countText.setText(String.valueOf(arrayList.size()));
            // An em dash replaces 0 when no vendor entries were found.
            activity.suppliersText.setText(suppliers.isEmpty() ? "\u2014" : String.valueOf(suppliers.size()));
            // The adapter gets a copy, so later appends to entries do not change its items.
            activity.entriesAdapter.setItems(new ArrayList(arrayList));
            activity.emptyText.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        activity.swipeRefresh.setRefreshing(false);
        Toast.makeText(activity, ClientPaymentsActivity.extractErrorMessage(response, "Could not load entries."), Toast.LENGTH_SHORT).show();
    }
}
