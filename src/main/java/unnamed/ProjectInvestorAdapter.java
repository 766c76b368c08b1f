/*
 * RecyclerView adapter listing an investor's project shares for ProjectDetailsActivity. Each row
 * comes from item_investor_project and is filled from the matching entry in shares: name, status,
 * equity percentage, invested amount and projected profit, all formatted under Locale.US.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.ProjectDetailsActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ProjectInvestorAdapter extends RecyclerView.Adapter {

    public final ProjectDetailsActivity activity;
    /**
     * Starts empty; getItemCount reads its size, so it must not be set to null.
     */
    public List<Models.ProjectInvestorShare> shares;

    public ProjectInvestorAdapter(ProjectDetailsActivity projectDetailsActivity) {
        super();
        activity = projectDetailsActivity;
        shares = new ArrayList<Models.ProjectInvestorShare>();
    }

    @Override
    public final int getItemCount() {
        return shares.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareProjectViewHolder row = (ShareProjectViewHolder) holder;
        Models.ProjectInvestorShare projectInvestorShare = shares.get(position);
        String name = projectInvestorShare.projectName;
        if (name == null) {
            // Falls back to the project id, so project 7 with no name shows "Project Site #7".
            name = "Project Site #" + projectInvestorShare.projectId;
        }
        row.projectName.setText(name);
        String status;
        String rawStatus = projectInvestorShare.status;
        boolean noStatus = rawStatus == null || rawStatus.isEmpty();
        // Precedence: a non-empty status is normalized and used; otherwise a payoutStatus of
        // "settled" in any case gives Settled, and anything else gives Running.
        if (!noStatus) {
            status = StatusThemes.normalizeStatus(projectInvestorShare.status);
        } else if ("Settled".equalsIgnoreCase(projectInvestorShare.payoutStatus)) {
            status = "Settled";
        } else {
            status = "Running";
        }
        // Locale.US keeps upper-casing free of locale-specific rules such as the Turkish dotted i.
        row.projectStatus.setText(status.toUpperCase(Locale.US));
        // One decimal and a literal percent sign, so 12.345 shows as "12.3% Equity".
        row.percentageBadge.setText(String.format(Locale.US, "%.1f%% Equity", projectInvestorShare.sharePercentage));
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{projectInvestorShare.investmentAmount}, "PKR ", row.investedAmount);
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{projectInvestorShare.investorProfit}, "PKR ", row.projectedProfit);
        // Set on every bind, so a recycled row drops the listener from its previous position.
        row.itemView.setOnLongClickListener(new ProjectLongClickListener());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ShareProjectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_investor_project, parent, false));
    }
}
