/*
 * Forwards each frame of a float ValueAnimator to a CornerAnimationTarget, passing the animated
 * value together with a corner size fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class CornerAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float cornerSize;
    public final CornerAnimationTarget target;

    public CornerAnimationUpdater(CornerAnimationTarget shapeAppearanceModel, float f) {
        this.target = shapeAppearanceModel;
        this.cornerSize = f;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Float, so the animator must produce floats, for example
        // one built with ValueAnimator.ofFloat.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        CornerAnimationTarget target = this.target;
        target.updateCorners(floatValue, this.cornerSize);
    }
}
