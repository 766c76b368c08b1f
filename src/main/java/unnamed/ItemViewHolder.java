/*
 * Row holder that keeps a LinearLayout as its item view and caches its title, subtitle, amount and
 * date TextViews, so binding code can set text without looking the views up again.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView amountView;
    public final TextView dateView;
    public final TextView subtitleView;
    public final TextView titleView;

    public ItemViewHolder(LinearLayout linearLayout, TextView titleView, TextView subtitleView, TextView amountView, TextView dateView) {
        super(linearLayout);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.amountView = amountView;
        this.dateView = dateView;
    }
}
