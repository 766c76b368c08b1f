/*
 * Routes a long press on a list row to one of four handlers chosen by kind. The adapter and row
 * item are given at construction and cast to whatever types that kind expects. Kind 0 opens the
 * category editor, kind 1 asks to delete a client payment, kind 2 asks to delete an investor
 * entry, and any other kind shows a vendor action menu. The returned boolean tells Android whether
 * the press was consumed.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;

import java.util.ArrayList;
import java.util.List;

public final class ItemLongClickListener implements View.OnLongClickListener {
    /**
     * Picks the branch in onLongClick; target and item must have the types that branch casts to,
     * or a ClassCastException is thrown.
     */
    public final int kind;
    public final Object item;
    public final RecyclerView.Adapter target;

    public ItemLongClickListener(RecyclerView.Adapter adapter, Object obj, int i) {
        this.kind = i;
        this.target = adapter;
        this.item = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        boolean handled = false;
        switch (this.kind) {
            case 0:
                CategoriesAdapter adapter = (CategoriesAdapter) this.target;
                Models.ExpenseHead head = (Models.ExpenseHead) this.item;
                CategoriesActivity categoriesActivity = adapter.activity;
                // The press counts as consumed whenever the activity is attached and actions are
                // shown, even when the user lacks the permission and no dialog opens.
                if (categoriesActivity != null && adapter.showActions) {
                    if (categoriesActivity.store.canManage("categories")) {
                        categoriesActivity.showCategoryDialog(head);
                    }
                    handled = true;
                }
                return handled;
            case 1:
                PaymentAdapter paymentAdapter = (PaymentAdapter) this.target;
                Models.ClientPayment clientPayment = (Models.ClientPayment) this.item;
                ClientPaymentsActivity clientPaymentsActivity = paymentAdapter.hostActivity;
                if (clientPaymentsActivity != null) {
                    clientPaymentsActivity.confirmDelete(clientPayment);
                }
                // Returns true even when no host activity is attached.
                return true;
            case 2:
                InvestorListAdapter investorListAdapter = (InvestorListAdapter) this.target;
                InvestorStepItem item = (InvestorStepItem) this.item;
                InvestorDetailsActivity investorDetailsActivity = investorListAdapter.longClickListener.activity;
                Models.InvestorStep step = (Models.InvestorStep) item.data;
                Models.InvestorShowResponse res = investorDetailsActivity.detailsResponse;
                // Deleting needs a loaded details response with delete rights and an entry id; a
                // null response or id falls through to the settlement check.
                if (res != null && res.canDeleteEntries && step.entryId != null) {
                    StringBuilder sb = new StringBuilder("Delete \"");
                    sb.append(step.step);
                    sb.append("\" of ");
                    // The prompt quotes the step name, and confirming runs a DeferredAction2 that
                    // holds the activity and the step.
                    FormFields.showConfirmDialog(investorDetailsActivity, "Delete entry", StringHelper.appendTwo(sb, item.amount, "? Use this only to undo a mistake. Entries made together from one credit are removed together."), "Delete", new DeferredAction2(3, investorDetailsActivity, step));
                } else if (step.settlement) {
                    investorDetailsActivity.showToast("Entries of a project settlement cannot be deleted.");
                }
                // Also true when neither condition holds and nothing is shown.
                return true;
            default:
                VendorAdapter vendorAdapter = (VendorAdapter) this.target;
                Models.Vendor vendor = (Models.Vendor) this.item;
                Fragment fragment = vendorAdapter.host;
                if (fragment != null) {
                    SessionManager sessionManager = new SessionManager(fragment.requireContext());
                    // Options are added in this order and the list goes to the click handler, so a
                    // tapped index maps back to its label; Open Statement is always first.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add("Open Statement");
                    if (sessionManager.canManage("vendors")) {
                        arrayList.add("Record Payment");
                        arrayList.add("Edit Vendor");
                    }
                    if (sessionManager.isAdmin()) {
                        arrayList.add("Delete Vendor");
                    }
                    new AlertDialog.Builder(fragment.requireContext()).setTitle(vendor.name).setItems((CharSequence[]) arrayList.toArray(new String[0]), new DialogClickHandler2(fragment, arrayList, vendor, 5)).show();
                    handled = true;
                }
                // False only when the adapter has no host fragment.
                return handled;
        }
    }
}
