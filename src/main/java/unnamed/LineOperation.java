/*
 * Draws a straight segment to a point given in the coordinate space of a supplied matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineOperation extends PathMatrixOp {

    public float lineX;
    public float lineY;

    @Override
    public final void applyTo(Matrix m, Path outPath) {
        Matrix v = this.matrix;
        // The inherited matrix field is overwritten with the inverse of m, so the path is
        // temporarily mapped back into m's local space and lineX/lineY are taken in that space.
        m.invert(v);
        outPath.transform(v);
        outPath.lineTo(this.lineX, this.lineY);
        outPath.transform(m);
    }
}
