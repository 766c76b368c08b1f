/*
 * Connects pull-to-refresh gestures to the reload logic of the screen that owns them. The kind
 * value, fixed at construction, selects one switch branch per refresh. Most branches call the
 * screen's own loading method, but kind 4 sets the spinner and starts the companies request
 * directly. A target whose type does not match its kind fails with ClassCastException only when a
 * refresh happens, not at construction.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.ActivityLogsActivity;
import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.CategoryDetailActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.CompaniesActivity;
import com.eltatro.erp.CompanyAccountActivity;
import com.eltatro.erp.InvestorsActivity;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.WorkforceActivity;

import java.util.List;

/**
 * Pull-to-refresh listener for many screens. kind picks the screen, and target must be of the type
 * that branch casts it to.
 */
public final class ViewHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target first, then kind.
     */
    public ViewHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onRefresh() {
        // Kinds 7, 8, 12 and 14 have no case, so like any other unlisted value they reach default
        // and treat target as a WorkforceActivity.
        switch (this.kind) {
            case 0:
                ActivityLogsActivity activityLogsActivity = (ActivityLogsActivity) this.target;
                activityLogsActivity.loadLogs();
                return;
            case 1:
                CategoriesActivity categoriesActivity = (CategoriesActivity) this.target;
                categoriesActivity.fetchCategories();
                return;
            case 2:
                CategoryDetailActivity categoryDetailActivity = (CategoryDetailActivity) this.target;
                categoryDetailActivity.refreshEntries();
                return;
            case 3:
                ClientPaymentsActivity clientPaymentsActivity = (ClientPaymentsActivity) this.target;
                clientPaymentsActivity.loadPayments();
                return;
            case 4:
                CompaniesActivity companiesActivity = (CompaniesActivity) this.target;
                // The spinner is turned on before the request is enqueued. The callback receives
                // the activity that owns refreshLayout.
                companiesActivity.refreshLayout.setRefreshing(true);
                ApiClientFactory.getApi(companiesActivity.session).getCompanies().enqueue(new CompaniesCallback(companiesActivity));
                return;
            case 5:
                CompanyAccountActivity companyAccountActivity = (CompanyAccountActivity) this.target;
                companyAccountActivity.loadEntries(true);
                return;
            case 6:
                ((DashboardFragment) this.target).loadDashboard();
                return;
            case 9:
                InvestorsActivity investorsActivity = (InvestorsActivity) this.target;
                investorsActivity.loadInvestors();
                return;
            case 10:
                ((LedgerFragment) this.target).refreshLedger();
                return;
            case 11:
                ((ProjectsFragment) this.target).loadProjects();
                return;
            case 13:
                UsersActivity usersActivity = (UsersActivity) this.target;
                List roles = UsersActivity.ROLES;
                usersActivity.loadUsers();
                return;
            case 15:
                VendorLedgerActivity vendorLedgerActivity = (VendorLedgerActivity) this.target;
                vendorLedgerActivity.loadLedger();
                return;
            case 16:
                ((VendorsFragment) this.target).reload();
                return;
            default:
                WorkforceActivity workforceActivity = (WorkforceActivity) this.target;
                workforceActivity.loadLogs();
                return;
        }
    }
}
