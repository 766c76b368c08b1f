/*
 * Caches the views of one ledger row and colours its direction badge from resource ids given by
 * the binder.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of one item_ledger row, looked up once per holder.
 */
public final class LedgerViewHolder extends RecyclerView.ViewHolder {
    public final TextView projectView;
    public final TextView dateView;
    public final TextView partyView;
    public final MaterialCardView badgeCard;
    public final ImageView badgeIcon;
    public final TextView amountView;
    public final TextView descriptionView;
    public final ImageView attachmentIcon;
    public final View receiptButton;

    /**
     * Any id missing from item_ledger leaves its field null. setBadge uses badgeCard and
     * badgeIcon, so layouts that call it need both.
     */
    public LedgerViewHolder(View view) {
        super(view);
        this.projectView = view.findViewById(R.id.tv_ledger_project);
        this.dateView = view.findViewById(R.id.tv_ledger_date);
        this.partyView = view.findViewById(R.id.tv_ledger_party);
        this.badgeCard = view.findViewById(R.id.card_ledger_badge);
        this.badgeIcon = view.findViewById(R.id.iv_ledger_badge);
        this.amountView = view.findViewById(R.id.tv_ledger_amount);
        this.descriptionView = view.findViewById(R.id.tv_ledger_description);
        this.attachmentIcon = view.findViewById(R.id.iv_ledger_attachment);
        this.receiptButton = view.findViewById(R.id.btn_ledger_receipt);
    }

    /** Direction badge: the arrow icon in the foreground colour on the background colour. */
    public final void setBadge(int iconRes, int backgroundColorRes, int foregroundColorRes) {
        // The arguments are resource ids, not colour ints. ContextCompat.getColor resolves each
        // with the row's context and throws if an id does not exist.
        this.badgeCard.setCardBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), backgroundColorRes));
        this.badgeIcon.setImageResource(iconRes);
        // The tint replaces any tint from the layout, so the icon is drawn in the foreground
        // colour whatever its own colours are.
        this.badgeIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.itemView.getContext(), foregroundColorRes)));
    }
}
