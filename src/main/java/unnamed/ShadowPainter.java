/*
 * Holds the paints, path and colors for drawing a soft shadow. setShadowColor derives three shades
 * of one base color, with alphas 68, 20 and 0, forming a ramp that fades out. It also sets the
 * solid shadow paint to the strongest of the three.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    /**
     * These arrays are static and shared by every instance. Each color array has one slot per
     * matching position entry: 3 for edges and 4 for corners.
     */
    public static final int[] edgeColors = new int[3];
    public static final float[] edgePositions = {0.0f, 0.5f, 1.0f};
    public static final int[] cornerColors = new int[4];
    public static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint cornerPaint;
    public final Path cornerPath = new Path();
    public final Paint edgePaint;
    public final Paint fillPaint = new Paint();
    public int shadowAlphaEnd;
    public int shadowAlphaStart;
    public final Paint shadowPaint = new Paint();
    public int shadowAlphaMid;

    public ShadowPainter() {
        setShadowColor(-16777216);
        this.fillPaint.setColor(0);
        this.edgePaint = new Paint(4);
        this.edgePaint.setStyle(Paint.Style.FILL);
        // Paint's copy constructor takes edgePaint's settings as they are at this point; later
        // changes to either paint do not carry over to the other.
        this.cornerPaint = new Paint(this.edgePaint);
    }

    public final void setShadowColor(int i) {
        this.shadowAlphaStart = ColorUtils.setAlphaComponent(i, 68);
        this.shadowAlphaMid = ColorUtils.setAlphaComponent(i, 20);
        this.shadowAlphaEnd = ColorUtils.setAlphaComponent(i, 0);
        this.shadowPaint.setColor(this.shadowAlphaStart);
    }
}
