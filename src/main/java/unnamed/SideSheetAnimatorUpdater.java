/*
 * Animator listener that, on each frame, moves a side sheet's outer margin from its start value
 * toward 0 and requests a new layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View sheet;

    public SideSheetAnimatorUpdater(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int startMargin, View sheet) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startMargin = startMargin;
        this.sheet = sheet;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The margin is recomputed from startMargin, 0 and the animated fraction on every frame,
        // so it follows the animator's interpolation and ends at 0.
        this.behavior.a.setOuterMargin(this.params, FloatEvaluator2.lerpInt(this.startMargin, 0, valueAnimator.getAnimatedFraction()));
        // A margin change takes effect only after a layout pass, so the sheet must request one
        // each frame.
        this.sheet.requestLayout();
    }
}
