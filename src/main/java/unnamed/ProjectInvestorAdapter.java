package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.ProjectDetailsActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Binds a project's investor shares; shares starts empty and is replaced from outside.
 */
public final class ProjectInvestorAdapter extends RecyclerView.Adapter {

    public final ProjectDetailsActivity activity;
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
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ShareProjectViewHolder shareProjectViewHolder2 = (ShareProjectViewHolder) holder;
        Models.ProjectInvestorShare projectInvestorShare = shares.get(i);
        TextView textView = shareProjectViewHolder2.projectName;
        String str = projectInvestorShare.projectName;
        // A missing name falls back to the id, so id 7 shows Project Site #7.
        if (str == null) {
            str = "Project Site #" + projectInvestorShare.projectId;
        }
        textView.setText(str);
        String str2;
        String str4 = projectInvestorShare.status;
        // A non-empty status wins; otherwise payoutStatus Settled in any case gives Settled, and
        // anything else, including null, gives Running.
        boolean z = str4 == null || str4.isEmpty();
        if (!z) {
            str2 = StatusThemes.normalizeStatus(projectInvestorShare.status);
        } else if ("Settled".equalsIgnoreCase(projectInvestorShare.payoutStatus)) {
            str2 = "Settled";
        } else {
            str2 = "Running";
        }
        TextView textView2 = shareProjectViewHolder2.projectStatus;
        // Locale.US keeps upper-casing and number formats the same on every device locale.
        textView2.setText(str2.toUpperCase(Locale.US));
        TextView textView3 = shareProjectViewHolder2.percentageBadge;
        // %% prints a literal percent sign, so 25.0 shows 25.0% Equity.
        textView3.setText(String.format(Locale.US, "%.1f%% Equity", new Object[]{Double.valueOf(projectInvestorShare.sharePercentage)}));
        TextView textView4;
        textView4 = shareProjectViewHolder2.investedAmount;
        // %,.0f groups thousands and rounds off decimals, so 1500000.6 formats as 1,500,001.
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{Double.valueOf(projectInvestorShare.investmentAmount)}, "PKR ", textView4);
        textView4 = shareProjectViewHolder2.projectedProfit;
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{Double.valueOf(projectInvestorShare.investorProfit)}, "PKR ", textView4);
        // A new listener is set on each bind, replacing the one from the row's previous use.
        shareProjectViewHolder2.itemView.setOnLongClickListener(new ProjectLongClickListener());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareProjectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_investor_project, parent, false));
    }
}
