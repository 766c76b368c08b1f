/*
 * Animator listener that moves its owner's shadow size from the current value toward
 * getTargetValue() in step with the animated fraction. Start and end are captured on the first
 * update of each run. On animation end the end value is applied exactly and the run flag is reset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public abstract class FractionAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

    public float startValue;

    public float endValue;

    public boolean animating;

    public final ShadowAnimatorImpl owner;

    public FractionAnimatorListener(ShadowAnimatorImpl proxyDrawingDelegate) {
        super();
        this.owner = proxyDrawingDelegate;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        float value = endValue;
        ShadowRenderState delegate = owner.renderState;
        if (delegate != null) {
            // The int cast truncates, so an end of 7.9 sets a size of 7.
            delegate.setShadowSize((int)value);
        }
        animating = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Captured lazily on the first frame; since onAnimationEnd clears animating, the next run
        // reads the current size afresh.
        if (!animating) {
            ShadowAnimatorImpl obj = owner;
            ShadowRenderState drawable = obj.renderState;
            // With no render state, the animation starts from 0.
            startValue = drawable == null ? 0.0F : drawable.state.shadowSize;
            endValue = getTargetValue();
            animating = true;
        }
        float start = startValue;
        float end = endValue;
        ShadowImpl obj2 = owner;
        float animated = valueAnimator.getAnimatedFraction();
        float delta = end - start;
        float multiplied = animated * delta;
        // With start 4, end 12 and fraction 0.25, the value is 4 + 0.25 × 8 = 6.
        float value = multiplied + start;
        ShadowRenderState delegate = obj2.renderState;
        if (delegate != null) {
            delegate.setShadowSize((int)value);
        }
    }

    public abstract float getTargetValue();
}
