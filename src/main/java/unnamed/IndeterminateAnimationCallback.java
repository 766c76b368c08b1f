/*
 * When the owner's indeterminate animation ends, switches the ProgressView to determinate mode and
 * then applies the progress value and animated flag kept in storedProgress and storedAnimated.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class IndeterminateAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final ProgressView owner;

    public IndeterminateAnimationCallback(ProgressView owner){
        super();
        this.owner=owner;
    }
    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ProgressView progressView = owner;
        progressView.setIndeterminate(false);
        progressView.updateProgress(progressView.storedProgress, progressView.storedAnimated);
    }
}
