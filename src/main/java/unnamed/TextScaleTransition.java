/*
 * A transition that records each TextView's horizontal scale when the start and end states are
 * captured. When the two recorded scales differ, it returns a ValueAnimator between them, with an
 * update listener bound to the end view. Views that are not TextViews record nothing, and an
 * unchanged scale gives no animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

/** Animates the scale of a {@link TextView} between transition states. */
public final class TextScaleTransition extends Transition {

  public TextScaleTransition() {}

  /**
   * Only scaleX is stored under the textscale key, and views that are not TextViews get no entry.
   */
  private void captureValues(TransitionValues transitionValues) {
      View view = (View)transitionValues.view;
      if (view instanceof TextView) {
          TextView textview = (TextView)view;
          transitionValues.values.put("android:textscale:scale", Float.valueOf(textview.getScaleX()));
      }
  }

  @Override
  public final void captureEndValues(TransitionValues transitionValues) {
      captureValues(transitionValues);
  }

  @Override
  public final void captureStartValues(TransitionValues transitionValues) {
      captureValues(transitionValues);
  }

  @Override
  public final Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues1) {
      // With no start or end state for a view, the method returns null, so that view is not
      // animated.
      if (transitionValues != null && transitionValues1 != null) {
          // The end scale defaults to 1 when no end value was recorded.
          float f = 1.0F;
          if (transitionValues.view instanceof TextView &&
              transitionValues1.view instanceof TextView) {
              TextView textview = (TextView)transitionValues1.view;
              Map map = transitionValues.values;
              Map map1 = transitionValues1.values;

              float f1;
              // A missing start value is read as 1 as well.
              if (map.get("android:textscale:scale") != null) {
                  f1 = ((Float) map.get("android:textscale:scale")).floatValue();
              } else {
                  f1 = 1.0F;
              }

              if (map1.get("android:textscale:scale") != null) {
                  f = ((Float)map1.get("android:textscale:scale")).floatValue();
              }

              // Unequal scales start an animation. For example, a start of 1.0 and an end of 1.5
              // give an animator running from 1.0 to 1.5, while equal scales return null.
              if (f1 != f) {
                  ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
                          f1, f
                  });
                  // Updates are applied to the end-state view, the one shown once the transition
                  // completes.
                  valueanimator.addUpdateListener(new ViewAnimatorUpdateListener(textview, 2));
                  return valueanimator;
              }
          }
      }
      return null;
  }
}
