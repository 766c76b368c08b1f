/*
 * Drives a floating action button animation frame by frame. Each update reads the animator's
 * current float value and interpolates the button's alpha, both scale axes and an image matrix
 * scale between the start and end values fixed at construction. The host's view receives the alpha
 * and scale, and the host's imageMatrixScale field is overwritten. The shared Matrix is refilled
 * by the host and then installed on the button.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ShadowImpl host;
    public final float startAlpha;
    public final float endAlpha;
    public final float startScaleX;
    public final float endScale;
    public final float startScaleY;
    public final float startTranslation;
    public final float endTranslation;
    public final Matrix matrix;

    public FabAnimationUpdater(
            ShadowImpl host,
            float startAlpha,
            float endAlpha,
            float startScaleX,
            float endScale,
            float startScaleY,
            float startTranslation,
            float endTranslation,
            Matrix matrix) {
        this.host = host;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScale = endScale;
        this.startScaleY = startScaleY;
        this.startTranslation = startTranslation;
        this.endTranslation = endTranslation;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction;
        ShadowImpl impl;

        // The cast requires the animator to produce Float values; an animator of any other value
        // type fails here with ClassCastException.
        fraction = (Float) animation.getAnimatedValue();
        impl = this.host;

        FloatingActionButton fab = impl.view;

        // Unlike the scale and matrix steps, alpha passes 0f and 0.2f to lerp as extra bounds.
        fab.setAlpha(
                AnimationUtils.lerp(startAlpha, endAlpha, 0f, 0.2f, fraction)
        );

        fab.setScaleX(
                AnimationUtils.lerp(startScaleX, endScale, fraction)
        );

        // Both axes end at the same endScale, so only their starting values can differ.
        fab.setScaleY(
                AnimationUtils.lerp(startScaleY, endScale, fraction)
        );

        impl.imageMatrixScale = AnimationUtils.lerp(
                startTranslation,
                endTranslation,
                fraction
        );

        float t = AnimationUtils.lerp(
                startTranslation,
                endTranslation,
                fraction
        );

        // The same Matrix instance is reused on every frame: applyImageMatrixScale fills it from
        // the interpolated value before it is set as the image matrix.
        Matrix m = matrix;
        impl.applyImageMatrixScale(t, m);

        fab.setImageMatrix(m);
    }
}
