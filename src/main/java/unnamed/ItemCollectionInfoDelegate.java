/*
 * Accessibility delegate for one navigation menu row: it reports the row's position in the
 * collection to accessibility services, taking the index from the adapter position minus earlier
 * items of view types 2 and 3.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ItemCollectionInfoDelegate extends AccessibilityDelegateCompat {
    public final MenuHost host;

    public final int position;

    public final boolean isHeading;

    public ItemCollectionInfoDelegate(MenuHost menuHost, int rowIndexValue, boolean z) {
        this.host = menuHost;
        this.position = rowIndexValue;
        this.isHeading = z;
    }

    @Override
    // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        NavigationMenuPresenter menuPresenter = this.host.presenter;
        int i = this.position;
        int i2 = i;
        // Items of view types 2 and 3 before this one are not counted in the row index.
        for (int i3 = 0; i3 < i; i3++) {
            if (menuPresenter.adapter.getItemViewType(i3) == 2 || menuPresenter.adapter.getItemViewType(i3) == 3) {
                i2--;
            }
        }
        // Example: position 5 with one type-2 item among positions 0 to 4 reports row 4; the item
        // spans one row and one column, and the heading and selected flags come from the
        // constructor and the view.
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(i2, 1, 1, 1, this.isHeading, view.isSelected()));
    }
}
