/*
 * Sizes and places a scrolling child that sits below an app bar inside a CoordinatorLayout.
 * onMeasureChild gives a match- or wrap-height child the available height plus the bar's total
 * scroll range, so it can fill the screen once the bar scrolls away. layoutChild puts the child
 * just under the bar's bottom edge, applies gravity and horizontal insets, then shifts it up by
 * getHeaderOffset. The two Rect fields are reused as scratch space on every layout, and
 * childOffset keeps the gap between the child's top and the bar's bottom.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

public abstract class ScrollingHeaderBehavior extends ViewOffsetBehavior {
    public int childOffset;
    public final Rect childRect;
    /**
     * Largest upward shift getHeaderOffset can return; zero turns the shift off.
     */
    public int offsetRange;
    public final Rect outRect;

    public ScrollingHeaderBehavior() {
        this.childRect = new Rect();
        this.outRect = new Rect();
        this.childOffset = 0;
    }

    /**
     * Scales offsetRange by f, which is the value read from the bar's base behavior divided by the
     * counted scroll range, plus 1. With a range of 200, a read value of -50 and an offsetRange of
     * 40, f is 0.75 and the result is 30. A header that is not an AppBarLayout gives 0.
     */
    public final int getHeaderOffset(View view) {
        int i = this.offsetRange;
        if (i == 0) {
            return 0;
        }
        float f = 0.0f;
        if (view instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) view;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int downNestedPreScrollRange = appBarLayout.getDownNestedPreScrollRange();
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            int offset = behavior instanceof AppBarLayout.BaseBehavior ? ((AppBarLayout.BaseBehavior) behavior).g() : 0;
            // When a down pre-scroll range is set, only the range beyond it counts; if that
            // remainder is zero, f stays 0.
            if ((downNestedPreScrollRange == 0 || totalScrollRange + offset > downNestedPreScrollRange) && (totalScrollRange -= downNestedPreScrollRange) != 0) {
                f = ((float) offset / totalScrollRange) + 1.0f;
            }
        }
        // Clamping keeps the result within 0..offsetRange even when f falls outside 0..1.
        return MathUtils.clamp((int) (f * i), 0, i);
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childHeight = view.getLayoutParams().height;
        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights are handled here; fixed heights
        // fall back to default measuring.
        if (childHeight == -1 || childHeight == -2) {
            AppBarLayout appBarLayout = AppBarLayout.ScrollingViewBehavior.h(coordinatorLayout.getDependencies(view));
            // Returning false lets CoordinatorLayout measure the child itself.
            if (appBarLayout != null) {
                int size = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                if (size > 0) {
                    // A bar that draws under the system bars gains the top and bottom insets as
                    // extra room.
                    if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                        WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
                        if (lastWindowInsets != null) {
                            size = lastWindowInsets.getSystemWindowInsetBottom() + lastWindowInsets.getSystemWindowInsetTop() + size;
                        }
                    }
                } else {
                    // An unspecified height spec has size 0, so the layout's current height is
                    // used instead.
                    size = coordinatorLayout.getHeight();
                }
                // Adding the scroll range lets the child cover the space the bar frees when fully
                // collapsed.
                int measuredHeight = appBarLayout.getTotalScrollRange() + size;
                int measuredHeight2 = appBarLayout.getMeasuredHeight();
                // A search bar overlaps the scrolling child instead of pushing it down
                if (this instanceof SearchBar.ScrollingViewBehavior) {
                    view.setTranslationY(-measuredHeight2);
                } else {
                    view.setTranslationY(0.0f);
                    // Otherwise the bar's measured height is subtracted, because the child sits
                    // below the bar.
                    measuredHeight -= measuredHeight2;
                }
                // MATCH_PARENT gets an EXACTLY spec and WRAP_CONTENT an AT_MOST spec of the
                // computed height.
                coordinatorLayout.onMeasureChild(view, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(measuredHeight, childHeight == -1 ? 1073741824 : Integer.MIN_VALUE), heightUsed);
                return true;
            }
        }
        return false;
    }

    public ScrollingHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.childRect = new Rect();
        this.outRect = new Rect();
        this.childOffset = 0;
    }

    @Override
    public final void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        View header = AppBarLayout.ScrollingViewBehavior.h(coordinatorLayout.getDependencies(view));
        if (header != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            int paddingLeft = coordinatorLayout.getPaddingLeft() + layoutParams.leftMargin;
            int bottom = header.getBottom() + layoutParams.topMargin;
            int paddingRight = (coordinatorLayout.getWidth() - coordinatorLayout.getPaddingRight()) - layoutParams.rightMargin;
            // The bottom is also pushed down by the bar's bottom, so the frame keeps the full
            // parent height below the bar.
            int bottom2 = header.getBottom() + coordinatorLayout.getHeight() - coordinatorLayout.getPaddingBottom() - layoutParams.bottomMargin;
            Rect rect = this.childRect;
            rect.set(paddingLeft, bottom, paddingRight, bottom2);
            WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
            // Side insets are added only when the parent fits system windows and the child does
            // not, so they are not counted twice.
            if (lastWindowInsets != null && ViewCompat.getFitsSystemWindows(coordinatorLayout) && !ViewCompat.getFitsSystemWindows(view)) {
                rect.left = lastWindowInsets.getSystemWindowInsetLeft() + rect.left;
                rect.right -= lastWindowInsets.getSystemWindowInsetRight();
            }
            int gravity = layoutParams.gravity;
            if (gravity == 0) {
                // Defaults to top-start gravity when none is set.
                gravity = 8388659;
            }
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            Rect rect2 = this.outRect;
            GravityCompat.apply(gravity, measuredWidth, measuredHeight, rect, rect2, layoutDirection);
            int headerOffset = getHeaderOffset(header);
            // Both edges move up by the same amount, so the measured height is kept.
            view.layout(rect2.left, rect2.top - headerOffset, rect2.right, rect2.bottom - headerOffset);
            // Taken from the gravity-placed top before the header shift.
            this.childOffset = rect2.top - header.getBottom();
            return;
        }
        // Without a bar the child gets the default layout and no recorded offset.
        coordinatorLayout.onLayoutChild(view, layoutDirection);
        this.childOffset = 0;
    }
}
