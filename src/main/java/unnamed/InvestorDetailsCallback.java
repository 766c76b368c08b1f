/*
 * Receives the investor details response and fills InvestorDetailsActivity with it: the header,
 * contact details, four summary amounts, a row per project and a row per history step. The
 * response is kept in activity.detailsResponse. Both lists are built fully in local lists before
 * the adapters' rows are replaced and redrawn. Either callback hides the progress bar; a network
 * failure shows its message, and an unsuccessful or empty response shows the server's error or a
 * fallback text.
 */
package unnamed;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InvestorDetailsCallback implements Callback {
    public final com.eltatro.erp.InvestorDetailsActivity activity;

    public InvestorDetailsCallback(com.eltatro.erp.InvestorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        com.eltatro.erp.InvestorDetailsActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        activity.showToast("Network error: " + t.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        final com.eltatro.erp.InvestorDetailsActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful() && response.body() != null && ((com.eltatro.erp.data.Models.InvestorShowResponse) response.body()).success){
            activity.detailsResponse = (com.eltatro.erp.data.Models.InvestorShowResponse) response.body();
            com.eltatro.erp.data.Models.InvestorDto investor = activity.detailsResponse.investor;
            com.eltatro.erp.data.Models.InvestorSummary summary = activity.detailsResponse.summary;

            // Header
            if (activity.getSupportActionBar() != null) activity.getSupportActionBar().setTitle(investor.name);
            // The avatar is the first character of the name in upper case, or ? when the name is
            // null or empty.
            activity.avatarView.setText(investor.name != null && !investor.name.isEmpty()
                    ? investor.name.substring(0, 1).toUpperCase(java.util.Locale.US) : "?");
            activity.nameView.setText(investor.name);
            activity.phoneView.setText(investor.phone != null ? investor.phone : "No phone");
            activity.statusView.setText(investor.status != null ? investor.status.toUpperCase(java.util.Locale.US) : "");

            // Details
            com.eltatro.erp.InvestorDetailsActivity.setOptionalText(activity.cnicView, investor.cnic != null ? "CNIC: " + investor.cnic : null);
            com.eltatro.erp.InvestorDetailsActivity.setOptionalText(activity.emailView, investor.email);
            // The since text stays null when summary.since is missing, and is handed to
            // joinNonEmpty together with the address under a middle dot separator.
            String withSince = summary.since != null ? "With the company since " + summary.since + " (" + summary.years + " years)" : null;
            com.eltatro.erp.InvestorDetailsActivity.setOptionalText(activity.addressView, com.eltatro.erp.InvestorDetailsActivity.joinNonEmpty(" · ", investor.address, withSince));

            // Summary
            activity.totalInvestedView.setText(com.eltatro.erp.InvestorDetailsActivity.formatRupees(summary.total));
            activity.projectedProfitView.setText(com.eltatro.erp.InvestorDetailsActivity.formatRupees(summary.netProfit)
                    + (summary.returnPct != null ? "  (" + summary.returnPct + "%)" : ""));
            // A net profit of zero counts as a gain and is colored green.
            activity.projectedProfitView.setTextColor(activity.getColor(summary.netProfit >= 0 ? com.eltatro.erp.R.color.inflow_green : com.eltatro.erp.R.color.outflow_red));
            activity.totalCreditedView.setText(com.eltatro.erp.InvestorDetailsActivity.formatRupees(summary.available));
            activity.activeProjectsView.setText(com.eltatro.erp.InvestorDetailsActivity.formatRupees(summary.invested));

            // Projects
            final java.util.ArrayList<InvestorStepItem> projectRows = new java.util.ArrayList<>();
            List<com.eltatro.erp.data.Models.InvestorJourneyRow> journeyRows = activity.detailsResponse.projects;
            if (journeyRows != null) {
                for (com.eltatro.erp.data.Models.InvestorJourneyRow j : journeyRows) {
                    // Missing dates read as — and now, and months are shown to one decimal place,
                    // so a row with no dates and 7 months reads — → now · 7.0 months.
                    String period = ((j.start != null ? j.start : "—") + " → " + (j.end != null ? j.end : "now")
                            + " · " + String.format(java.util.Locale.US, "%.1f", j.months) + " months");
                    // Only a settled project with a known profit shows an amount, signed by
                    // direction and given as its absolute value, so -1500 becomes − followed by
                    // formatRupees(1500) in red; otherwise the row reads At sale in the secondary
                    // color.
                    String profit = (j.settled && j.profit != null)
                            ? (j.profit >= 0 ? "+ " : "− ") + com.eltatro.erp.InvestorDetailsActivity.formatRupees(Math.abs(j.profit)) : "At sale";
                    int profitColor = (j.settled && j.profit != null)
                            ? (j.profit >= 0 ? com.eltatro.erp.R.color.inflow_green : com.eltatro.erp.R.color.outflow_red)
                            : com.eltatro.erp.R.color.text_secondary;
                    // A settled project with no returned amount shows formatRupees(0).
                    String status = j.settled ? "Settled · back " + com.eltatro.erp.InvestorDetailsActivity.formatRupees(j.returned != null ? j.returned : 0) : "Running";
                    projectRows.add(new InvestorStepItem(
                            j.project + "  ·  " + com.eltatro.erp.InvestorDetailsActivity.formatPercent(j.share),
                            "Capital " + com.eltatro.erp.InvestorDetailsActivity.formatRupees(j.capital) + "\n" + period,
                            profit, profitColor, status, j));
                }
            }
            InvestorListAdapter projectsAdapter = activity.projectsAdapter;
            java.util.ArrayList projectItems = projectsAdapter.rows;
            // The adapter's own list is cleared and refilled in place, so the adapter keeps the
            // same list object, and notifyDataSetChanged then redraws all rows.
            projectItems.clear();
            projectItems.addAll(projectRows);
            projectsAdapter.notifyDataSetChanged();
            activity.noProjectsView.setVisibility(projectRows.isEmpty() ? View.VISIBLE : View.GONE);

            // Steps, newest first
            final java.util.ArrayList<InvestorStepItem> historyRows = new java.util.ArrayList<>();
            List<com.eltatro.erp.data.Models.InvestorStep> steps = activity.detailsResponse.steps;
            if (steps != null) {
                // Walking from the last index down to 0 reverses the order of the server's list.
                for (int i = steps.size() - 1; i >= 0; i--) {
                    com.eltatro.erp.data.Models.InvestorStep s = activity.detailsResponse.steps.get(i);
                    // The share is appended only when both share and project are present.
                    String title = s.step
                            + (s.project != null ? " — " + s.project : "")
                            + (s.share != null && s.project != null ? " (" + com.eltatro.erp.InvestorDetailsActivity.formatPercent(s.share) + ")" : "");
                    // Details are added after the date only when non-empty, and the balance line
                    // follows on a new line.
                    String meta = com.eltatro.erp.InvestorDetailsActivity.joinNonEmpty("\n", s.date + (android.text.TextUtils.isEmpty(s.details) ? "" : " · " + s.details),
                            "With company " + com.eltatro.erp.InvestorDetailsActivity.formatRupees(s.withCompany) + " · In projects " + com.eltatro.erp.InvestorDetailsActivity.formatRupees(s.inProjects));
                    String money; int moneyColor;
                    // Money in wins over money out when both are positive; a step with neither
                    // shows ↔ moved with no amount.
                    if (s.moneyIn > 0) { money = "+ " + com.eltatro.erp.InvestorDetailsActivity.formatRupees(s.moneyIn); moneyColor = com.eltatro.erp.R.color.inflow_green; }
                    else if (s.moneyOut > 0) { money = "− " + com.eltatro.erp.InvestorDetailsActivity.formatRupees(s.moneyOut); moneyColor = com.eltatro.erp.R.color.outflow_red; }
                    else { money = "↔ moved"; moneyColor = com.eltatro.erp.R.color.text_secondary; }
                    historyRows.add(new InvestorStepItem(title, meta, money, moneyColor, "Total " + com.eltatro.erp.InvestorDetailsActivity.formatRupees(s.total), s));
                }
            }
            InvestorListAdapter transactionsAdapter = activity.transactionsAdapter;
            java.util.ArrayList historyItems = transactionsAdapter.rows;
            historyItems.clear();
            historyItems.addAll(historyRows);
            transactionsAdapter.notifyDataSetChanged();
            activity.noTransactionsView.setVisibility(historyRows.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // The error text comes from ClientPaymentsActivity's helper, with Could not load the
            // investor. as the fallback.
            activity.showToast(com.eltatro.erp.ClientPaymentsActivity.extractErrorMessage(response, "Could not load the investor."));
        }
    }
}
