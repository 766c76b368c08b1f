/*
 * Abstract base for drawing an indicator onto a Canvas: it keeps the IndicatorSpec given to its
 * constructor and leaves background, segment and overlay drawing and the minimum and maximum sizes
 * to subclasses.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class CanvasRenderer {

    public final IndicatorSpec config;

    public IndeterminateDrawable renderState;

    public CanvasRenderer(IndicatorSpec indicatorSpec) {
        super();
        config = indicatorSpec;
    }

    public abstract void drawBackground(Canvas canvas, Rect rect, float f);

    public abstract void drawSegment(Canvas canvas, Paint paint, float f, float f2, int i);

    public abstract void drawOverlay(Canvas canvas, Paint paint);

    public abstract int getMinSize();
    public abstract int getMaxSize();
}
