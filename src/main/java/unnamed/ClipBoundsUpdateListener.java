/*
 * Clips a view to a rectangle anchored at its top-left corner, with a fixed width and a height
 * that follows each frame of an integer ValueAnimator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import com.eltatro.erp.LoginActivity;

public final class ClipBoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int width;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Integer values; a float animator would fail this cast.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.view.setClipBounds(new Rect(0, 0, this.width, intValue));
    }

    public ClipBoundsUpdateListener(View view, int width) {
        this.view = view;
        this.width = width;
    }
}
