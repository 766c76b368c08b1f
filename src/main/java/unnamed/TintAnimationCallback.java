/*
 * Tints an animated vector drawable from its state while the animation runs.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class TintAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final VectorDrawableState vectorDrawable;

    public TintAnimationCallback(VectorDrawableState vectorDrawableState) {
        this.vectorDrawable = vectorDrawableState;
    }

    @Override // androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
    public final void onAnimationEnd(Drawable drawable) {
        // At the end of the animation, the full tint list is put back so the drawable again
        // follows its state changes.
        super.onAnimationEnd(drawable);
        VectorDrawableState vectorDrawableState = this.vectorDrawable;
        ColorStateList colorStateList = vectorDrawableState.tint;
        // With a null tint, the drawable is left untouched on both start and end.
        if (colorStateList != null) {
            DrawableCompat.setTintList(drawable, colorStateList);
        }
    }

    @Override // androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
    public final void onAnimationStart(Drawable drawable) {
        // When the animation starts, one fixed color is applied. It is chosen from the tint list
        // for the stored stateSet, with the list's default color used when no state matches.
        super.onAnimationStart(drawable);
        VectorDrawableState vectorDrawableState = this.vectorDrawable;
        ColorStateList colorStateList = vectorDrawableState.tint;
        if (colorStateList != null) {
            DrawableCompat.setTint(drawable, colorStateList.getColorForState(vectorDrawableState.stateSet, colorStateList.getDefaultColor()));
        }
    }
}
