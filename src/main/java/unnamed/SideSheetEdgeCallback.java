/*
 * Supplies the position and margin math for a side sheet, in one of two mirrored variants chosen
 * by edge. Variant 0 works from the view's right edge and the left margin; every other value works
 * from the left edge and the right margin. Bounds are computed on each call from the behavior's
 * current fields, so results follow those fields as they change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdgeCallback extends SheetEdgeDelegate {
    // 0 for the left edge variant, anything else for the right edge variant.
    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetEdgeCallback(SideSheetBehavior sideSheetBehavior, int edge) {
        super();
        this.edge = edge;
        this.behavior = sideSheetBehavior;
    }

    @Override // unnamed.SheetEdgeDelegate
    public boolean isPastSettleThreshold(View child) {
        switch (this.edge) {
            case 0:
                // Variant 0 is past the threshold when the right edge lies left of half the offset
                // span. With l = 300, o_2 = 16 and n = 0, min is -316 and max is 16, so a right
                // edge under 166 counts.
                return child.getRight() < (getMaxOffset() - getMinOffset()) / 2;
            default:
                int left = child.getLeft();
                // The other variant compares the left edge with the midpoint of max offset and m.
                // With m = 1080, l = 300 and o_2 = 16, max is 764 and the midpoint is 922.
                return left > (getMaxOffset() + this.behavior.m) / 2;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public boolean isReleaseSettling(View releasedChild, float velocityX) {
        switch (this.edge) {
            case 0:
                float f = releasedChild.getLeft();
                // Adds the velocity scaled by k to the edge position and returns true when the
                // result's magnitude exceeds 0.5.
                return Math.abs(velocityX * this.behavior.k + f) > 0.5f;
            default:
                float f3 = releasedChild.getRight();
                return Math.abs(velocityX * this.behavior.k + f3) > 0.5f;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public boolean isFlingDominant(float xVelocity, float yVelocity) {
        switch (this.edge) {
            case 0:
                // Both variants use the same test: horizontal speed must beat vertical speed and
                // exceed 500, so -800 against 200 passes and 400 fails.
                return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
            default:
                return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public boolean isFlingTowardHidden(float yVelocity) {
        switch (this.edge) {
            case 0:
                // The sign is mirrored: positive velocity for variant 0, negative for the other.
                return yVelocity > 0.0f;
            default:
                return yVelocity < 0.0f;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public float getFractionForOffset(int offset) {
        switch (this.edge) {
            case 0:
                float minOffset = getMinOffset();
                // Linear from 0 at min to 1 at max; with min -316 and max 16, offset -150 gives
                // 166 / 332 = 0.5.
                return (offset - minOffset) / (getMaxOffset() - minOffset);
            default:
                float f = this.behavior.m;
                // Mirrored, running from 0 at m to 1 at max; with m = 1080 and max 764, offset 922
                // gives 158 / 316 = 0.5.
                return (f - offset) / (f - getMaxOffset());
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getInnerEdgeOffset() {
        switch (this.edge) {
            case 0:
                return this.behavior.o_2;
            default:
                return this.behavior.m;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getOuterEdgeOffset() {
        switch (this.edge) {
            case 0:
                return -this.behavior.l;
            default:
                return getMaxOffset();
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getMinOffset() {
        switch (this.edge) {
            case 0:
                return -this.behavior.l - this.behavior.o_2;
            default:
                return this.behavior.m;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getMaxOffset() {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                // Clamped at 0: with m = 300, l = 300 and o_2 = 16, the raw value -16 becomes 0.
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o_2);
            default:
                return Math.max(0, sideSheetBehavior.m - sideSheetBehavior.l - sideSheetBehavior.o_2);
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getViewEdgeOffset(View view) {
        switch (this.edge) {
            case 0:
                return view.getRight() + this.behavior.o_2;
            default:
                return view.getLeft() - this.behavior.o_2;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getParentEdge(CoordinatorLayout parent) {
        switch (this.edge) {
            case 0:
                return parent.getLeft();
            default:
                return parent.getRight();
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public void setMarginForOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int offset, int margin) {
        switch (this.edge) {
            case 0:
                // Nothing changes when offset is past m; otherwise variant 0 writes margin as
                // given.
                if (offset <= this.behavior.m) {
                    marginLayoutParams.leftMargin = margin;
                    return;
                }
                return;
            default:
                if (offset <= this.behavior.m) {
                    // This variant ignores margin and uses the distance from offset to m, so m =
                    // 1080 and offset 1000 give 80.
                    marginLayoutParams.rightMargin = this.behavior.m - offset;
                    return;
                }
                return;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        // Reads the same field as getMarginOnEdge.
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public void setMarginOnEdge(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        switch (this.edge) {
            case 0:
                marginLayoutParams.leftMargin = i;
                return;
            default:
                marginLayoutParams.rightMargin = i;
                return;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getMarginOnEdge(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override // unnamed.SheetEdgeDelegate
    public int getSwipeDirection() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }
}
