/*
 * Draws a group of MatrixDrawer children onto one canvas, in list order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeDrawOperation extends MatrixDrawer {
    public final ArrayList children;
    public final Matrix matrix2;

    public CompositeDrawOperation(ArrayList arrayList, Matrix matrix2) {
        this.children = arrayList;
        this.matrix2 = matrix2;
    }

    /**
     * Each child gets matrix2 in place of the matrix argument. shadowPainter, i and canvas pass
     * through unchanged.
     */
    @Override // unnamed.MatrixDrawer
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int i, Canvas canvas) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((MatrixDrawer) it.next()).draw(this.matrix2, shadowPainter, i, canvas);
        }
    }
}
