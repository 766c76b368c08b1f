/*
 * Abstract path operation that takes a transform and a Path, and owns its own new Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathMatrixOp {
  public final Matrix matrix;

  public PathMatrixOp() {
    this.matrix = new Matrix();
  }

  public abstract void applyTo(Matrix transform, Path path);

}
