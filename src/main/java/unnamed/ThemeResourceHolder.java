/*
 * Holds the owning text input context, an initially empty SparseArray cache, and two resource ids
 * read from a styled attribute array when constructed.
 */
package unnamed;

import android.util.SparseArray;

import androidx.appcompat.widget.TintTypedArray;

public final class ThemeResourceHolder {
    public final TextInputContext owner;
    public final SparseArray cache = new SparseArray();
    public final int primaryResId;
    public final int secondaryResId;

    public ThemeResourceHolder(TextInputContext editText, TintTypedArray tintTypedArray) {
        this.owner = editText;
        // getResourceId returns 0 when the attribute at that index is not set.
        this.primaryResId = tintTypedArray.getResourceId(28, 0);
        this.secondaryResId = tintTypedArray.getResourceId(52, 0);
    }
}
