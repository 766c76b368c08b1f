/*
 * Holds a row view for a list of project shares. Its five text views are looked up once at
 * construction, so an adapter binding a row can set the name, status, percentage badge, invested
 * amount and projected profit directly, without searching the view tree again for each row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;

public final class ShareProjectViewHolder extends RecyclerView.ViewHolder {
    public final TextView percentageBadge;
    public final TextView projectName;
    public final TextView projectStatus;
    public final TextView projectedProfit;
    public final TextView investedAmount;

    public ShareProjectViewHolder(View view) {
        super(view);
        this.projectName = (TextView) view.findViewById(R.id.tv_share_project_name);
        this.projectStatus = (TextView) view.findViewById(R.id.tv_share_project_status);
        this.percentageBadge = (TextView) view.findViewById(R.id.tv_share_percentage_badge);
        this.investedAmount = (TextView) view.findViewById(R.id.tv_share_invested_amount);
        this.projectedProfit = (TextView) view.findViewById(R.id.tv_share_projected_profit);
    }
}
