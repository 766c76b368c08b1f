/*
 * Receives the project's dashboard metrics and writes them straight into the public views of
 * ProjectDetailsActivity, so those views must exist before the reply arrives. A good reply sets
 * four money figures, the budget text and bar, replaces the investors adapter's list, and derives
 * the investor and company split from that list. A bad reply shows the message from
 * extractErrorMessage, and a network failure shows the error text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.ProjectDetailsActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the project details screen from the project's dashboard metrics: spending, budget use,
 * plot and construction cost, and the investors' shares.
 */
public final class ProjectDetailsCallback implements Callback<Models.DashboardMetricsResponse> {
    public final ProjectDetailsActivity activity;

    public ProjectDetailsCallback(ProjectDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<Models.DashboardMetricsResponse> call, Response<Models.DashboardMetricsResponse> response) {
        ProjectDetailsActivity a = this.activity;
        // The reply can arrive after the screen is closing; its views are not touched then.
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        Models.DashboardMetricsResponse body = response.body();
        // A 2xx reply still counts as a failure when the body is missing, its success flag is
        // false or it has no data.
        if (!response.isSuccessful() || body == null || !body.success || body.data == null) {
            Toast.makeText(a, ClientPaymentsActivity.extractErrorMessage(response, "Could not load the project figures."), Toast.LENGTH_SHORT).show();
            return;
        }
        Models.DashboardData data = body.data;
        // With Locale.US, "%,.0f" groups thousands and drops decimals: 1234567.8 becomes
        // 1,234,568, handed over with "PKR ".
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{data.totalDebits}, "PKR ", a.spentView);
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{data.remainingBudget}, "PKR ", a.remainingView);
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{data.totalLandCost}, "PKR ", a.plotCostView);
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{data.constructionCost}, "PKR ", a.constructionCostView);
        // The text keeps the raw percentage; the bar is clamped to 0–100.
        a.budgetPercentView.setText(String.format(Locale.US, "%.1f%% Utilized", data.budgetUsedPercent));
        // Math.round gives a long that is clamped before the cast: 123.6 rounds to 124 and fills
        // the bar at 100, and -3 gives 0.
        a.budgetProgress.setProgress((int) Math.min(100, Math.max(0, Math.round(data.budgetUsedPercent))));

        // A null list is replaced by an empty one, so the loop and the isEmpty check below need no
        // null test.
        a.investorsAdapter.shares = data.investors != null ? data.investors : new ArrayList<Models.ProjectInvestorShare>();
        a.investorsAdapter.notifyDataSetChanged();
        // Sums every row's sharePercentage: 30 and 25 give 55, so the company shows 45; a total of
        // 120 shows the company at 0.
        double investorShare = 0;
        for (Models.ProjectInvestorShare share : a.investorsAdapter.shares) {
            investorShare += share.sharePercentage;
        }
        // The company holds whatever the investors do not.
        a.equitySummaryView.setText(String.format(Locale.US, "Investors %.2f%% · Company %.2f%%",
                investorShare, Math.max(0, 100 - investorShare)));
        // The empty-state text is shown only when no shares came back.
        a.noInvestorsView.setVisibility(a.investorsAdapter.shares.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<Models.DashboardMetricsResponse> call, Throwable t) {
        ProjectDetailsActivity a = this.activity;
        // No toast is shown once the screen is finishing.
        if (!a.isFinishing()) {
            Toast.makeText(a, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
