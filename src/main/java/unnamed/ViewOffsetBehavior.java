/*
 * CoordinatorLayout behavior that lays out the child normally, records its laid-out top and left
 * in a ViewOffsetHelper, and then reapplies the helper's offsets. The offset therefore persists
 * across layout passes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewOffsetHelper a;
    public int b;

    public ViewOffsetBehavior() {
        this.b = 0;
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.b = 0;
    }

    public final int getTopAndBottomOffset() {
        ViewOffsetHelper viewOffsetHelper = this.a;
        // Before the first layout no helper exists, so the offset reads as 0.
        return viewOffsetHelper != null ? viewOffsetHelper.offsetTop : 0;
    }

    /**
     * Subclasses can override this method to place the child differently; the default defers to
     * the parent's standard layout.
     */
    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // The helper is created on the first layout and reused for every later pass.
        if (this.a == null) {
            this.a = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper viewOffsetHelper = this.a;
        View view = viewOffsetHelper.view;
        // The base position is read again after every layout, so applyOffsets measures offsets
        // from the fresh top and left.
        viewOffsetHelper.layoutTop = view.getTop();
        viewOffsetHelper.layoutLeft = view.getLeft();
        this.a.applyOffsets();
        // An offset requested before the first layout is applied once, then cleared.
        int pendingOffset = this.b;
        if (pendingOffset != 0) {
            ViewOffsetHelper helper = this.a;
            // applyOffsets runs again only when the stored top offset differs from the pending
            // one.
            if (helper.offsetTop != pendingOffset) {
                helper.offsetTop = pendingOffset;
                helper.applyOffsets();
            }
            this.b = 0;
        }
        return true;
    }
}
