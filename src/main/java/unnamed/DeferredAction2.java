/*
 * Runnable that performs one deferred action, chosen by an integer kind, on two stored objects
 * whose types depend on that kind. The actions are deleting a client payment, investor entry, user
 * or vendor through the API; marking a dashboard offline; applying a package template to the
 * project form; or removing a child view. Callers must pass objects that match the kind, since
 * each branch casts them directly. Kinds with no branch, such as 2, 4, 5 and 8, do nothing.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeferredAction2 implements Runnable {
    public final int kind;
    /**
     * Cast in run to a kind-specific type: the activity, fragment, network callback or parent view
     * that performs the action.
     */
    public final Object first;
    /**
     * The item or helper the action applies to, such as the record to delete, the connectivity
     * manager or the child view.
     */
    public final Object second;

    public DeferredAction2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ClientPaymentsActivity clientPaymentsActivity = (ClientPaymentsActivity) this.first;
                Models.ClientPayment clientPayment = (Models.ClientPayment) this.second;
                // The delete is asynchronous; its result is handled by a callback built around the
                // same activity.
                ApiClientFactory.getApi(clientPaymentsActivity.store).deleteClientPayment(clientPayment.id).enqueue(new ClientPaymentsCallback2(clientPaymentsActivity));
                return;
            case 1:
                NetworkStateCallback networkStateCallback = (NetworkStateCallback) this.first;
                ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // A missing capabilities object, as when there is no active network, counts as
                // offline. This branch never sets any other state, so a working connection leaves
                // the state as it was.
                if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    networkStateCallback.fragment.setConnectionState(DashboardFragment.ConnectionState.OFFLINE);
                }
                return;
            case 3:
                InvestorDetailsActivity investorDetailsActivity = (InvestorDetailsActivity) this.first;
                Models.InvestorStep investorStep = (Models.InvestorStep) this.second;
                investorDetailsActivity.enqueueRequest(ApiClientFactory.getApi(investorDetailsActivity.accessControl).deleteInvestorEntry(investorStep.entryId));
                return;
            case 6:
                ProjectCreateActivity projectCreateActivity = (ProjectCreateActivity) this.first;
                Models.PackageTemplate packageTemplate = (Models.PackageTemplate) this.second;
                LinkedHashMap linkedHashMap = projectCreateActivity.fieldInputs;
                // The template rate fills the field only when the template rate is positive and
                // the field holds zero or less, so a rate already typed is kept. For example, a
                // template rate of 2500 over an entered 3000 leaves 3000.
                if (packageTemplate.defaultRateSqft > 0.0d && projectCreateActivity.getNumber("construction_rate_sqft") <= 0.0d) {
                    ((EditText) linkedHashMap.get("construction_rate_sqft")).setText(ProjectCreateActivity.formatAmount(packageTemplate.defaultRateSqft));
                }
                // Duration, liability and retention overwrite their fields whenever the template
                // value is positive; a zero template value leaves that field alone.
                if (packageTemplate.contractDurationMonths > 0) {
                    ((EditText) linkedHashMap.get("contract_duration_months")).setText(String.valueOf(packageTemplate.contractDurationMonths));
                }
                if (packageTemplate.defectLiabilityMonths > 0) {
                    ((EditText) linkedHashMap.get("defect_liability_months")).setText(String.valueOf(packageTemplate.defectLiabilityMonths));
                }
                if (packageTemplate.retentionPercentage > 0.0d) {
                    ((EditText) linkedHashMap.get("retention_percentage")).setText(ProjectCreateActivity.formatAmount(packageTemplate.retentionPercentage));
                }
                // Each container's views and its row list are cleared together, so the list stays
                // in step with what is shown before the template rows are added.
                ViewGroup viewGroup = projectCreateActivity.scopeContainer;
                ArrayList arrayList = projectCreateActivity.scopeRows;
                viewGroup.removeAllViews();
                arrayList.clear();
                ViewGroup viewGroup2 = projectCreateActivity.materialsContainer;
                ArrayList arrayList2 = projectCreateActivity.materialRows;
                viewGroup2.removeAllViews();
                arrayList2.clear();
                ViewGroup viewGroup3 = projectCreateActivity.milestonesContainer;
                ArrayList arrayList3 = projectCreateActivity.milestoneRows;
                viewGroup3.removeAllViews();
                arrayList3.clear();
                List<Map<String, Object>> list = packageTemplate.scopeItems;
                // A null list adds no rows, so that section stays empty after the clear above.
                if (list != null) {
                    for (Map<String, Object> map : list) {
                        projectCreateActivity.addScopeRow(map);
                    }
                }
                List<Map<String, Object>> list2 = packageTemplate.materialSpecs;
                if (list2 != null) {
                    for (Map<String, Object> map2 : list2) {
                        projectCreateActivity.addMaterialRow(map2);
                    }
                }
                List<Map<String, Object>> list3 = packageTemplate.templateMilestones;
                if (list3 != null) {
                    for (Map<String, Object> map3 : list3) {
                        projectCreateActivity.addMilestoneRow(map3);
                    }
                }
                // Summaries are refreshed only after all three sections are rebuilt, so they cover
                // the template's rows.
                projectCreateActivity.refreshSummaries();
                projectCreateActivity.toast("Applied " + packageTemplate.name + ".");
                return;
            // Here first is the parent view and second is the child to detach.
            case 7:
                ((ViewGroup) this.first).removeView((View) this.second);
                return;
            case 9:
                UsersActivity usersActivity = (UsersActivity) this.first;
                Models.UserItem userItem = (Models.UserItem) this.second;
                ApiClientFactory.getApi(usersActivity.repository).deleteUser(userItem.id).enqueue(new UsersCallback(usersActivity));
                return;
            case 10:
                VendorsFragment vendorsFragment = (VendorsFragment) this.first;
                Models.Vendor vendor = (Models.Vendor) this.second;
                ApiClientFactory.getApi(vendorsFragment.cache).deleteVendor(vendor.id).enqueue(new VendorDeleteCallback(vendorsFragment));
                return;
        }
    }
}
