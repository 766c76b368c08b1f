package unnamed;

import android.view.View;

/**
 * Adds nothing to BaseViewHolder. It only provides a separate holder type.
 */
public final class ItemHolder extends BaseViewHolder {
    public ItemHolder(View view) {
        super(view);
    }
}
