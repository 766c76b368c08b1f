/*
 * Click listener whose action code, fixed at construction, selects what a tap does to a
 * LedgerFragment: set or clear the credit/debit type filter, open the export dialog, enqueue a
 * transactions export with the current filters, or drop the category filter.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import retrofit2.Call;

public final class DialogTabClickListener implements View.OnClickListener {
    public final int action;
    public final LedgerFragment fragment;

    public DialogTabClickListener(LedgerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int act = action;
        LedgerFragment f = fragment;

        // Any action code outside 0 to 4 falls to the default branch, which removes the category
        // filter and refreshes the ledger.
        switch (act) {
            case 0: // All
                f.setTypeFilter(null);
                break;
            case 1: // CR only
                f.setTypeFilter("Credit");
                break;
            case 2: // DR only
                f.setTypeFilter("Debit");
                break;
            case 3:
                f.showExportDialog();
                break;
            case 4:
                // Skips the export when the fragment is no longer added, since requireContext
                // below would throw.
                if (!f.isAdded())
                    return;
                int selectedId = f.repository.getSelectedProjectId();
                // A selected project id of 0 or less means no project filter, so null is sent.
                Integer idFilter = (selectedId > 0) ? selectedId : null;
                Call call = ApiClientFactory.getApi(f.repository).exportTransactions(idFilter, f.typeFilter, f.categoryId, null);
                Context context = f.requireContext();
                ExportCallback callback = new ExportCallback(2, context, "transactions");
                call.enqueue(callback);
                break;
            default: // Remove Category
                f.categoryId = null;
                f.categoryName = null;
                f.categoryFilterPill.setVisibility(View.GONE);
                f.refreshLedger();
                break;
        }
    }
}
