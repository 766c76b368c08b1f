package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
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

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

/**
 * One class serves several callback interfaces. Each callback casts target to the type it needs,
 * so a handler must be built with a target matching the callback it is registered for.
 */
public final class ViewHandler implements SwipeRefreshLayout.OnRefreshListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener, InputConnectionCompat.OnCommitContentListener, Interpolator, EventListener.Factory {
    public final int kind;
    public final Object target;

    public ViewHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Valid only when target is an EventListener.
     */
    public EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    /**
     * Valid only when target is a String.
     */
    public float getInterpolation(float f) {
        return Transition.d((String) this.target, f);
    }

    /**
     * Valid only when target is a View.
     */
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    /**
     * kind selects the screen to reload. Kinds with no case, such as 7, 8, 12 and 14, fall to
     * default, which casts target to WorkforceActivity and throws ClassCastException for any other
     * target.
     */
    public void onRefresh() {
        switch (this.kind) {
            case 0:
                ActivityLogsActivity activityLogsActivity = (ActivityLogsActivity) this.target;
                int defaultFlags = ActivityLogsActivity.DEFAULT_FLAGS;
                activityLogsActivity.loadLogs();
                return;
            case 1:
                CategoriesActivity categoriesActivity = (CategoriesActivity) this.target;
                int categoriesNoProjectId = CategoriesActivity.noProjectId;
                categoriesActivity.fetchCategories();
                return;
            case 2:
                CategoryDetailActivity categoryDetailActivity = (CategoryDetailActivity) this.target;
                int noCategoryId = CategoryDetailActivity.noCategoryId;
                categoryDetailActivity.refreshEntries();
                return;
            case 3:
                ClientPaymentsActivity clientPaymentsActivity = (ClientPaymentsActivity) this.target;
                int paymentsNoProjectId = ClientPaymentsActivity.noProjectId;
                clientPaymentsActivity.loadPayments();
                return;
            case 4:
                CompaniesActivity companiesActivity = (CompaniesActivity) this.target;
                int companiesPermissionCode = CompaniesActivity.PERMISSION_CODE;
                // Turns the spinner on before the request is queued, so it shows while the call is
                // in flight.
                companiesActivity.refreshLayout.setRefreshing(true);
                ApiClientFactory.getApi(companiesActivity.session).getCompanies().enqueue(new CompaniesCallback(companiesActivity));
                return;
            case 5:
                CompanyAccountActivity companyAccountActivity = (CompanyAccountActivity) this.target;
                int accountPermissionCode = CompanyAccountActivity.PERMISSION_CODE;
                companyAccountActivity.loadEntries(true);
                return;
            case 6:
                ((DashboardFragment) this.target).loadDashboard();
                return;
            case 9:
                InvestorsActivity investorsActivity = (InvestorsActivity) this.target;
                int defaultFilter = InvestorsActivity.DEFAULT_FILTER;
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
                int defaultInt = VendorLedgerActivity.DEFAULT_INT;
                vendorLedgerActivity.loadLedger();
                return;
            case 16:
                ((Refreshable2) this.target).refresh();
                return;
            default:
                WorkforceActivity workforceActivity = (WorkforceActivity) this.target;
                int zero = WorkforceActivity.ZERO;
                workforceActivity.loadLogs();
                return;
        }
    }

    /**
     * Acts only when field h holds a TextView with input type 0 (TYPE_NULL). Otherwise the
     * accessibility importance of d is left unchanged.
     */
    public void onTouchExplorationStateChanged(boolean z) {
        ba delegate = (ba) this.target;
        TextView textView = delegate.h;
        if (textView != null && textView.getInputType() == 0) {
            // With touch exploration on, d becomes 2 (IMPORTANT_FOR_ACCESSIBILITY_NO); with it
            // off, d becomes 1 (YES).
            ViewCompat.setImportantForAccessibility(delegate.d, z ? 2 : 1);
        }
    }
}
