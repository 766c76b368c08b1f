/*
 * Caches the six TextViews of one investor row. They are found once, when the holder is created,
 * so binding a reused row needs no further findViewById calls. Each id must exist in the row
 * layout, because findViewById returns null for a missing id and that field would then stay null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;

public final class InvestorViewHolder extends RecyclerView.ViewHolder {
    public final TextView avatarView;
    public final TextView nameView;
    public final TextView phoneView;
    public final TextView projectsBadgeView;
    public final TextView totalCreditedView;
    public final TextView totalInvestedView;

    public InvestorViewHolder(View itemView) {
        super(itemView);
        this.avatarView = (TextView) itemView.findViewById(R.id.tv_investor_avatar);
        this.nameView = (TextView) itemView.findViewById(R.id.tv_investor_name);
        this.phoneView = (TextView) itemView.findViewById(R.id.tv_investor_phone);
        this.projectsBadgeView = (TextView) itemView.findViewById(R.id.tv_investor_projects_badge);
        this.totalInvestedView = (TextView) itemView.findViewById(R.id.tv_investor_total_invested);
        this.totalCreditedView = (TextView) itemView.findViewById(R.id.tv_investor_total_credited);
    }
}
