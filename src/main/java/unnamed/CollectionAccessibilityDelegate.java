/*
 * Describes the navigation menu list to accessibility services as a collection with one column.
 * The row count is the number of adapter items whose view type is 0 or 1, and it is counted again
 * each time node info is built.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public final class CollectionAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
  public final NavigationMenuPresenter adapterHolder;

  public CollectionAccessibilityDelegate(NavigationMenuPresenter adapterHolder, RecyclerView view) {
    super(view);
    this.adapterHolder = adapterHolder;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);

    // Goes through the held presenter's adapter back to a presenter, whose adapter supplies the
    // items and their view types.
    NavigationMenuPresenter presenter = adapterHolder.adapter.presenter;
    int rowCount = 0;
    for (int index = 0; index < presenter.adapter.items.size(); index++) {
      int layout = presenter.adapter.getItemViewType(index);
      // Only view types 0 and 1 count as rows.
      if (layout == 0 || layout == 1) {
        rowCount++;
      }
    }
    // An empty list or one with no type 0 or 1 items reports zero rows.
    info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(rowCount, 1, /* hierarchical= */ false));
  }
}
