package unnamed;

import android.animation.ValueAnimator;

import com.eltatro.erp.ui.NavyBackdropView;
import com.eltatro.erp.ui.SealRingView;

/**
 * Forwards animation updates to one of several targets; {@code eventId} selects which target type
 * {@code methodHandlerOrTwoWayNode} is and how the animated value is applied to it.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
  /**
   * Value 3 picks the backdrop; any other value treats methodHandlerOrTwoWayNode as a SealRingView.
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
      case 3:
        {
          NavyBackdropView backdropView = (NavyBackdropView) methodHandlerOrTwoWayNode;
          backdropView.progress = (Float) animation.getAnimatedValue();
          // Progress is always stored, but the view is redrawn only while running.
          if (backdropView.animator != null && backdropView.animator.isRunning()) {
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
