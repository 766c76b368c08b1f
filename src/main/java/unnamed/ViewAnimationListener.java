/*
 * Animator update listener that applies each Float animated value to a target chosen by kind. Kind
 * 0 passes it to a bottom sheet's slide callback, kind 1 to a TextInputLayout through u0.k, and
 * any other kind uses it as a TextView's X and Y scale. The animator must produce Float values, or
 * the casts fail.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ViewAnimationListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SheetSlideCallback sheetSlideCallback = bottomSheetBehavior.i;
                // The bottom sheet's field i may be null; that frame's value is then skipped.
                if (sheetSlideCallback != null) {
                    sheetSlideCallback.setInterpolation(floatValue);
                    return;
                }
                return;
            case 1:
                ((TextInputLayout) this.target).u0.k(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View textView = (TextView) this.target;
                // Setting X and Y to the same value keeps the text's proportions; for example, 0.5
                // draws it at half size about its pivot.
                textView.setScaleX(floatValue2);
                textView.setScaleY(floatValue2);
                return;
        }
    }
}
