/*
 * Abstract painter that draws onto a canvas using a matrix, a shadow painter and an alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixDrawer {
    /**
     * One instance shared by every subclass.
     */
    public static final Matrix sharedMatrix = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix matrix, ShadowPainter shadowPainter, int alpha, Canvas canvas);
}
