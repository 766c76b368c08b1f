package unnamed;

import android.view.View;

/**
 * Adds no behaviour of its own; everything comes from BaseViewHolder.
 */
public final class ViewHolder extends BaseViewHolder {
    public ViewHolder(View view) {
        super(view);
    }
}
