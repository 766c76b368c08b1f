/*
 * Shrinks a view as a back gesture progresses, and builds an animator that returns it to full
 * size. updateBackProgress eases the progress with the inherited interpolator. It turns the two
 * maximum shrink distances from resources into fractions of the current width and height, then
 * applies the resulting scales with the bottom edge held still. Direct children of a ViewGroup get
 * a y-scale that offsets the gap between the container's two scales. createRestoreScaleAnimator
 * animates the container and those children back to scale 1.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.eltatro.erp.R;
import com.google.android.material.animation.AnimationUtils;

/** Scales a bottom container view in response to back progress. */
public final class BackProgressBottomContainerHelper extends MotionSpec {

  /**
   * Pixels by which the width shrinks at full eased progress; updateBackProgress divides this by
   * the current width to get a ratio.
   */
  public final float maxScaleXDistance;
  public final float maxScaleYDistance;

  public BackProgressBottomContainerHelper(View view) {
    super(view);
    Resources res = view.getResources();
    this.maxScaleXDistance =
        res.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
    this.maxScaleYDistance =
        res.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
  }

  public final void updateBackProgress(float progress) {
    float progressWithEasing = interpolator.getInterpolation(progress);
    float viewWidth = view.getWidth();
    float viewHeight = view.getHeight();
    // Nothing to scale before the view has been laid out.
    if (viewWidth <= 0f || viewHeight <= 0f) {
      return;
    }

    // Example: a 24 px distance over a 400 px width gives 0.06, so scaleX is 0.94 at eased
    // progress 1 and 0.97 at 0.5.
    float maxScaleXRatio = this.maxScaleXDistance / viewWidth;
    float maxScaleYRatio = this.maxScaleYDistance / viewHeight;
    float scaleXRatioDistance =
        AnimationUtils.lerp(/* startValue= */ 0.0F, maxScaleXRatio, progressWithEasing);
    float scaleYRatioDistance =
        AnimationUtils.lerp(/* startValue= */ 0.0F, maxScaleYRatio, progressWithEasing);
    float scaleX = 1 - scaleXRatioDistance;
    float scaleY = 1 - scaleYRatioDistance;

    // Shrink the container, anchored at its bottom edge.
    view.setScaleX(scaleX);
    // A pivot at the full height keeps the bottom edge fixed while the top moves down.
    view.setPivotY(viewHeight);
    view.setScaleY(scaleY);

    // Counter-scale the children so their overall y-scale matches the container's x-scale.
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);
        // Puts the child's pivot at the parent's top edge, written in the child's own coordinates.
        child.setPivotY(-child.getTop());
        // Example: scaleX 0.94 and scaleY 0.97 give about 0.969, so the child's combined y-scale
        // is 0.97 × 0.969 ≈ 0.94, the same as the container's x-scale. A zero scaleY falls back to
        // 1 to avoid dividing by zero.
        float parentScaleFactor = scaleY != 0 ? scaleX / scaleY : 1;
        child.setScaleY(parentScaleFactor);
      }
    }
  }

  public final AnimatorSet createRestoreScaleAnimator() {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1);
    ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1);
    animatorSet.playTogether(animatorX, animatorY);

    // Restore the y-axis scale of the child views.
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);
        ObjectAnimator childAnimatorY = ObjectAnimator.ofFloat(child, View.SCALE_Y, 1);
        // Each call adds this child animator to the set, so it runs alongside the container's two
        // animators.
        animatorSet.playTogether(childAnimatorY);
      }
    }
    // The interpolator set here applies to every animator already added to the set.
    animatorSet.setInterpolator(new FastOutSlowInInterpolator());
    return animatorSet;
  }
}
