/*
 * Abstract base that implements TypeEvaluator without adding any members.
 */
package unnamed;

import android.animation.TypeEvaluator;

public abstract class TypeEvaluatorBase
implements TypeEvaluator {
}
