/*
 * When an animator finishes, resets the linear indeterminate drawable and then forwards the end
 * event to its Animatable2Compat callback, if one is set, passing the target's drawable field
 * rather than the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimatedDrawableEndListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateDrawable target;

    public AnimatedDrawableEndListener(LinearIndeterminateDrawable target) {
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        LinearIndeterminateDrawable target = this.target;
        // Reset runs before the callback, so a callback that restarts the animation starts from
        // the reset state.
        target.reset();
        Animatable2Compat.AnimationCallback animationCallback = target.animationCallback;
        if (animationCallback != null) {
            animationCallback.onAnimationEnd(target.drawable);
        }
    }
}
