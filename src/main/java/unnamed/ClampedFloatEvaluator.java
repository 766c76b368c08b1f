/*
 * Interpolates between two Float values with the shared FloatEvaluator, then snaps the result to
 * zero when it falls under the threshold.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

/** Float evaluator that snaps results below 0.1 to zero. */
public final class ClampedFloatEvaluator implements TypeEvaluator {
  /**
   * Must be assigned before evaluate runs, because it is used without a null check.
   */
  public FloatEvaluator floatEvaluator;
  @Override public final Object evaluate(float fraction, Object startValue, Object endValue) {
    Float start = ((Float) (startValue));
    Float end = ((Float) (endValue));
    float value = floatEvaluator.evaluate(fraction, start, end);
    // Negative results also take this branch; for example, fraction 0.05 from 0 to 1 gives 0.05,
    // which returns 0.0.
    if (value < 0.1f) {
      return 0.0f;
    }
    return value;
  }
}
