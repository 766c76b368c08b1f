package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltatro.erp.ui.NavyBackdropView;
import com.eltatro.erp.ui.SealRingView;

/**
 * Forwards animation updates to one of several targets; {@code eventId} selects which target type
 * {@code methodHandlerOrTwoWayNode} is and how the animated value is applied to it.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
  /**
   * Values 0 to 3 pick a case; any other value treats methodHandlerOrTwoWayNode as a SealRingView.
   */
  public final int eventId;

  public final Object methodHandlerOrTwoWayNode;

  /** Sole constructor. */
  public AnimatorUpdateDispatcher(Object methodHandlerOrTwoWayNode, int eventId) {
    this.eventId = eventId;
    this.methodHandlerOrTwoWayNode = methodHandlerOrTwoWayNode;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    switch (eventId) {
      // Uses the animated fraction, not the animated value. Alpha comes from
      // Interpolation.interpolate between ScrimDefaults.SCRIM_ALPHA at the start and 0 at the end,
      // and setAlphaComponent keeps the constant's RGB.
      case 0:
        ((DrawerLayout) methodHandlerOrTwoWayNode).setScrimColor(
            ColorUtils.setAlphaComponent(
                -1728053248,
                Interpolation.interpolate(
                    ScrimDefaults.SCRIM_ALPHA, 0, animation.getAnimatedFraction())));
        return;
      case 1:
        {
          PrimaryViewHolder builderParam = (PrimaryViewController) methodHandlerOrTwoWayNode;
          // Unboxes a Float, so this needs a float animator or it throws ClassCastException.
          float alpha = (float) animation.getAnimatedValue();
          builderParam.myPrimaryView.setAlpha(alpha);
          return;
        }
      case 2:
        {
          ViewFadeState fadeState = (ViewFadeState) methodHandlerOrTwoWayNode;
          float newAlpha = (float) animation.getAnimatedValue();
          Drawable drawable = fadeState.drawableToFade;
          // Maps 0..1 to the drawable's 0..255 range; for example, 0.5 gives 127.
          drawable.setAlpha((int) (255 * newAlpha));
          // Keeps the unscaled value next to the drawable's integer alpha.
          fadeState.alpha = newAlpha;
          return;
        }
      case 3:
        {
          NavyBackdropView backdropView = (NavyBackdropView) methodHandlerOrTwoWayNode;
          backdropView.animationProgress = (Float) animation.getAnimatedValue();
          // Progress is always stored, but the view is redrawn only while running.
          if (backdropView.running) {
            backdropView.invalidate();
          }
          return;
        }
      default:
        ((SealRingView) methodHandlerOrTwoWayNode)
            .setProgress((Float) animation.getAnimatedValue());
        return;
    }
  }
}
