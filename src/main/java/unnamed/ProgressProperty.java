/*
 * Animation property that exposes a ProgressDrawable's fraction multiplied by 10000.
 */
package unnamed;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ProgressProperty extends FloatPropertyCompat {
    public ProgressProperty(String name) {
        super(name);
    }

    @Override
    public final float getValue(Object obj) {
        return ((ProgressDrawable) obj).fraction * 10000.0f;
    }

    @Override
    public final void setValue(Object obj, float value) {
        ProgressDrawable progressDrawable = (ProgressDrawable) obj;
        // Dividing by 10000 maps 2500 back to a fraction of 0.25; invalidateSelf then redraws the
        // drawable with the new value.
        progressDrawable.fraction = value / 10000.0f;
        progressDrawable.invalidateSelf();
    }
}
