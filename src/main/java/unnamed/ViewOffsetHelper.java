/*
 * Moves a view so its top sits offsetTop pixels below its recorded layout top and its left returns
 * to the recorded layout left. E.g. with layoutTop 10, a current top of 14 and offsetTop 6, the
 * view shifts down by 2.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
    public final View view;
    public int offsetTop;
    public int layoutLeft;
    public int layoutTop;

    public ViewOffsetHelper(final View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        final View view = this.view;
        ViewCompat.offsetTopAndBottom(view, this.offsetTop - (view.getTop() - this.layoutTop));
        final View view2 = this.view;
        ViewCompat.offsetLeftAndRight(view2, 0 - (view2.getLeft() - this.layoutLeft));
    }
}
