/*
 * Adds an elliptical arc to a path that is drawn under a transform. The path is first moved back
 * by the inverse of that transform, the arc is appended from startAngle through sweepAngle inside
 * fixed bounds, and the path is then transformed forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShapePath extends PathMatrixOp {
    /**
     * Shared by every instance and overwritten with this instance's bounds on each applyTo call.
     */
    public static final RectF ARC_BOUNDS = new RectF();
    public final float bottom;
    public final float left;
    public final float right;
    public float startAngle;
    public float sweepAngle;
    public final float top;

    public ArcShapePath(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override // unnamed.PathMatrixOp
    public final void applyTo(Matrix transformedMatrix, Path path) {
        Matrix matrix = this.matrix;
        transformedMatrix.invert(matrix);
        path.transform(matrix);
        RectF bounds = ARC_BOUNDS;
        bounds.set(this.left, this.top, this.right, this.bottom);
        path.arcTo(bounds, this.startAngle, this.sweepAngle, false);
        path.transform(transformedMatrix);
    }
}
