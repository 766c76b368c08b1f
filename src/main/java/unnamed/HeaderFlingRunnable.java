/*
 * Drives a header fling one frame at a time. While the behavior's scroller is still moving, it
 * scrolls the child to the scroller's current Y and reposts itself for the next animation frame.
 * Once the scroller stops, it treats the behavior and child as an AppBarLayout behavior and app
 * bar and runs their end-of-fling calls.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public final class HeaderFlingRunnable implements Runnable {
  public final HeaderBehavior behavior;

  public final CoordinatorLayout parent;

  public final View child;

  public HeaderFlingRunnable(HeaderBehavior behavior, CoordinatorLayout parent, View child) {
    this.behavior = behavior;
    this.parent = parent;
    this.child = child;
  }

  @Override
  public final void run() {
    // Returns without reposting, so the frame loop ends when the child is null or the scroller has
    // been cleared.
    if (child == null || behavior.scroller == null) return;

    HeaderBehavior secondaryLayout = behavior;

    // Still flinging: apply the new offset and run again on the next frame
    if (secondaryLayout.scroller.computeScrollOffset()) {
      secondaryLayout.scroll(parent, child, secondaryLayout.scroller.getCurrY());
      // Reposting the same runnable keeps the loop going until computeScrollOffset returns false.
      ViewCompat.postOnAnimation(child, this);
    } else {
      // Fling finished: let the app bar settle and update its lifted state
      AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) secondaryLayout;
      // These casts require the child to be an AppBarLayout and the behavior to be an
      // AppBarLayout.BaseBehavior; any other pair throws ClassCastException.
      AppBarLayout bottomSheetBehaviour = (AppBarLayout) child;
      behavior.n(parent, bottomSheetBehaviour);

      if (bottomSheetBehaviour.k) {
        bottomSheetBehaviour.e(
            bottomSheetBehaviour.f(AppBarLayout.BaseBehavior.k(parent)));
      }
    }
  }
}
