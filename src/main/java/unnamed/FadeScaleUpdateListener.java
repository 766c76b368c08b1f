/*
 * Animator update listener that applies the animated float to the view held in the target's d
 * field, as alpha or as uniform scale depending on kind.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeScaleUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SelectionController target;

    public FadeScaleUpdateListener(SelectionController selectionController, int n) {
        this.kind = n;
        this.target = selectionController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int n = this.kind;
        // The target is read through the ra type, whose d field supplies the view.
        ra delegate = this.target;
        // Kind 0 fades the view, any other kind scales it
        switch (n) {
            default: {
                // The animator must produce Float values, or this cast fails.
                float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                View view = delegate.d;
                view.setScaleX(f);
                view.setScaleY(f);
                return;
            }
            // Case 0 falls out of the switch to the alpha update below.
            case 0: 
        }
        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        delegate.d.setAlpha(f);
    }
}
