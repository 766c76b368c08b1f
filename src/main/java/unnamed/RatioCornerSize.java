/*
 * Corner size that scales with the shape's smaller side, so it adapts when bounds change.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

public final class RatioCornerSize implements CornerSize {
    public final float sizeRatio;

    public RatioCornerSize(float sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // Example: bounds 200 by 100 with ratio 0.5 give min(200, 100) * 0.5 = 50.
        return Math.min(bounds.width(), bounds.height()) * this.sizeRatio;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RatioCornerSize)) return false;
        RatioCornerSize other = (RatioCornerSize) obj;
        // Exact float comparison, so ratios differing in any bit are unequal.
        return this.sizeRatio == other.sizeRatio;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.sizeRatio)});
    }
}
