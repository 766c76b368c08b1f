/*
 * A shape drawable that paints its shape everywhere except a clip rectangle held in its
 * ClipShapeState. setClipBounds writes that rectangle and redraws only when a coordinate differs,
 * and drawShape cuts it out around the parent's drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ClipBoundsDrawable extends SheetSlideCallback {
    public static final int DEFAULT_FLAG;
    public ClipShapeState shapeState;

    static {
        DEFAULT_FLAG = 0;
    }

    // Draws the shape with the clip rectangle cut out.
    @Override
    public final void drawShape(Canvas canvas) {
        // An empty clip rectangle means there is nothing to cut out, so the shape is drawn without
        // touching the canvas state.
        if (shapeState.clipRect.isEmpty()) {
            super.drawShape(canvas);
        } else {
            canvas.save();
            if (Build.VERSION.SDK_INT >= 26) {
                CanvasJobUtils.clipOutRect(canvas, shapeState.clipRect);
            } else {
                canvas.clipRect(shapeState.clipRect, Region.Op.DIFFERENCE);
            }
            super.drawShape(canvas);
            // Restoring undoes the clip, so later drawing on the same canvas is not masked.
            canvas.restore();
        }
    }

    @Override
    public final Drawable mutate() {
        shapeState = new ClipShapeState(shapeState);
        return this;
    }

    public final void setClipBounds(float left, float top, float right, float bottom) {
        RectF rectF;
        if (left != (rectF = shapeState.clipRect).left || top != rectF.top || right != rectF.right || bottom != rectF.bottom) {
            rectF.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    public ClipBoundsDrawable(ShapeSpec shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }
}
