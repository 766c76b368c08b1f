/*
 * Animates between two matrices for ShadowImpl by combining their nine values through
 * StringHelper.interpolate, and records the current fraction on the owner.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    public final ShadowImpl owner;

    public MatrixEvaluator(ShadowImpl shadow) {
        this.owner = shadow;
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.tempMatrix = new Matrix();
    }
    public final float[] startValues;
    public final float[] endValues;
    public final Matrix tempMatrix;

    public Matrix evaluate(float f, Object startValue, Object endValue) {
        Matrix start = (Matrix) startValue;
        Matrix end = (Matrix) endValue;
        float[] startMatrixValues = this.startValues;
        float[] endMatrixValues = this.endValues;

        this.owner.matrixFraction = f;
        start.getValues(startMatrixValues);
        end.getValues(endMatrixValues);
        for (int i = 0; i < 9; i++) {
            endMatrixValues[i] = StringHelper.interpolate(endMatrixValues[i], startMatrixValues[i], f, startMatrixValues[i]);}
        // The same Matrix and arrays are reused on every call, so a returned matrix is overwritten
        // by the next evaluate and must be copied if kept.
        Matrix outMatrix = this.tempMatrix;
        outMatrix.setValues(endMatrixValues);
        return outMatrix;
    }
}
