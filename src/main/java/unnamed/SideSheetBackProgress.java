/*
 * Drives a side sheet's predictive back animation, sharing the pending back event and durations
 * through MotionSpec fields. updateBackProgress2 scales the sheet about its attached edge as the
 * gesture progresses, growing or shrinking it horizontally by the edge flag passed in, and
 * rescales its children. cancelBackProgress2 animates the scales back to 1, and animateBackCommit
 * slides the sheet off its edge. The maximum scale distances are read from dimension resources in
 * pixels.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.BackEventCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.eltatro.erp.R;
import com.google.android.material.animation.AnimationUtils;

public final class SideSheetBackProgress extends MotionSpec {
    /**
     * Pixel distances, not ratios; updateBackProgress2 divides them by the view's width or height
     * to get scale deltas.
     */
    public final float maxSideScaleXGrow;
    public final float maxSideScaleXShrink;
    public final float maxSideScaleY;

    public SideSheetBackProgress(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxSideScaleXShrink = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        this.maxSideScaleXGrow = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        this.maxSideScaleY = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

    public final void cancelBackProgress2() {
        // A missing back event only logs a warning here; the return below then skips the
        // animation.
        if (this.backEvent == null) {
            Log.w("MaterialBackHelper", "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
        }
        BackEventCompat backEventCompat = this.backEvent;
        // Clearing the event first means a second cancel call only logs and does nothing.
        this.backEvent = null;
        if (backEventCompat == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        float[] fArr = {1.0f};
        View view = this.view;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.SCALE_X, fArr);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f);
        animatorSet.playTogether(ofFloat, ofFloat2);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
            }
        }
        animatorSet.setDuration(this.shortDuration2);
        animatorSet.start();
    }

    public final void animateBackCommit(BackEventCompat backEventCompat, int i, AnimatorListenerAdapter animatorListenerAdapter, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        // Edge 0 is BackEventCompat's left edge; the flag goes to TranslationEndListener along
        // with the gravity.
        boolean z = backEventCompat.getSwipeEdge() == 0;
        View view = this.view;
        // After start/end are resolved by layout direction, masking with 3 keeps the horizontal
        // bits, so a result of 3 means the sheet sits on the left.
        int absoluteGravity = 3 & GravityCompat.getAbsoluteGravity(i, ViewCompat.getLayoutDirection(view));
        boolean z2 = false;
        int i2 = 0;
        if (absoluteGravity == 3) {
            z2 = true;
        }
        float width = view.getWidth();
        // Travel is the scaled visible width plus the outer margin on that side, so a 300px sheet
        // at scale 0.9 with a 16px margin moves 286px.
        float scaleX = view.getScaleX() * width;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            i2 = z2 ? marginLayoutParams.leftMargin : marginLayoutParams.rightMargin;
        }
        float f = scaleX + i2;
        // A left sheet moves to negative x, past the left edge; a right sheet moves positive.
        if (z2) {
            f = -f;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, f);
        if (animatorUpdateListener != null) {
            ofFloat.addUpdateListener(animatorUpdateListener);
        }
        ofFloat.setInterpolator(new FastOutSlowInInterpolator());
        // The duration is interpolated from mediumDuration at progress 0 to shortDuration3 at
        // progress 1.
        ofFloat.setDuration(AnimationUtils.lerp(this.mediumDuration, this.shortDuration3, backEventCompat.getProgress()));
        // TranslationEndListener is added before the caller's listener, so it is notified first at
        // each event.
        ofFloat.addListener(new TranslationEndListener(this, z, i));
        ofFloat.addListener(animatorListenerAdapter);
        ofFloat.start();
    }

    public final void updateBackProgress2(int i, float f, boolean z) {
        float interpolation = this.interpolator.getInterpolation(f);
        View view = this.view;
        int absoluteGravity = 3 & GravityCompat.getAbsoluteGravity(i, ViewCompat.getLayoutDirection(view));
        boolean z2 = false;
        boolean z3 = true;
        if (absoluteGravity == 3) {
            z2 = true;
        }
        // z3 is true when the flag matches the left-gravity test; that case grows the sheet
        // horizontally and the other shrinks it.
        if (z != z2) {
            z3 = false;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Before layout the size is 0 and the divisions below would give infinite scales, so
        // nothing is changed.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: a 400px-wide sheet with a 40px shrink distance gets a maximum scaleX change of
        // 0.1.
        float f2 = this.maxSideScaleXShrink / width;
        float f3 = this.maxSideScaleXGrow / width;
        float f4 = this.maxSideScaleY / height;
        // The pivot is the sheet's attached edge, x 0 for a left sheet and the width for a right
        // one, so the sheet scales toward that side.
        view.setPivotX(z2 ? 0.0f : width);
        float f5 = z3 ? f3 : -f2;
        // At interpolation 0.5 with a maximum delta of 0.1, scaleX becomes 1.05 when growing and
        // 0.95 when shrinking.
        float scaleXDelta = AnimationUtils.lerp(0.0f, f5, interpolation);
        float a = scaleXDelta + 1.0f;
        view.setScaleX(a);
        // Height always shrinks: a 0.04 maximum at full interpolation gives scaleY 0.96.
        float a2 = 1.0f - AnimationUtils.lerp(0.0f, f4, interpolation);
        view.setScaleY(a2);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                View childAt = viewGroup.getChildAt(i2);
                childAt.setPivotX(z2 ? (width - childAt.getRight()) + childAt.getWidth() : -childAt.getLeft());
                // A pivotY of -top puts each child's vertical pivot on the sheet's top edge.
                childAt.setPivotY(-childAt.getTop());
                // Children undo the horizontal growth: when the sheet grows by 0.05 they take
                // scaleX 0.95, and when it shrinks they keep 1.
                float f6 = z3 ? 1.0f - scaleXDelta : 1.0f;
                // Child scaleY is the parent's scaleX over its scaleY times the child's scaleX;
                // parent 1.05 by 0.96 with child 0.95 gives about 1.039, and a zero parent scaleY
                // falls back to 1 to avoid dividing by zero.
                float f7 = a2 == 0.0f ? 1.0f : (a / a2) * f6;
                childAt.setScaleX(f6);
                childAt.setScaleY(f7);
            }
        }
    }
}
