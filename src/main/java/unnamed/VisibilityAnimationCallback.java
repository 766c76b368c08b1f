/*
 * When the watched animatable drawable finishes, sets the ProgressIndicatorBase to the visibility
 * stored in visibilityAfterHide. If skipVisibilityChange is true, the visibility is left as it is.
 * The superclass handler always runs first.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class VisibilityAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final ProgressIndicatorBase view;

    public VisibilityAnimationCallback(ProgressIndicatorBase progressIndicatorBase) {
        super();
        this.view = progressIndicatorBase;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        ProgressIndicatorBase progressIndicatorBase = this.view;
        if (!progressIndicatorBase.skipVisibilityChange) {
            progressIndicatorBase.setVisibility(progressIndicatorBase.visibilityAfterHide);
        }
    }
}
