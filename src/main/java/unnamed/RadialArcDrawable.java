/*
 * Paints a shadow around an arc with a radial gradient whose colors come from a ShadowPainter. For
 * a non-negative sweep, a copy of the arc bounds grows outward by the elevation, and the inner pie
 * is clipped out before the gradient arc is drawn. The gradient stops are placed so the color band
 * covers the outer elevation-wide ring of the radius. colors and positions are static arrays on
 * ShadowPainter that every draw overwrites, so all instances share them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialArcDrawable extends MatrixDrawer {
    public final ArcShapePath arcState;
    public RadialArcDrawable(ArcShapePath state) {
        this.arcState=state;
    }
    @Override
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int elevation, Canvas canvas) {
        ArcShapePath arcState = this.arcState;
        float start = arcState.startAngle, sweep = arcState.sweepAngle;
        // This is a copy, so the inset below never changes arcState.
        RectF boundsClone=new RectF(arcState.left, arcState.top, arcState.right, arcState.bottom);
        Paint paint = shadowPainter.edgePaint;
        boolean negative = sweep<0;
        Path innerArcPath=shadowPainter.cornerPath;
        int[] colors = ShadowPainter.cornerColors;
        // A negative sweep keeps the original bounds and lists the shadow colors in reverse order.
        if(negative){
            colors[0]=0;
            colors[1]=shadowPainter.shadowAlphaEnd;
            colors[2]=shadowPainter.shadowAlphaMid;
            colors[3]=shadowPainter.shadowAlphaStart;
        }else {
            innerArcPath.rewind();
            innerArcPath.moveTo(boundsClone.centerX(), boundsClone.centerY());
            innerArcPath.arcTo(boundsClone, start, sweep);
            innerArcPath.close();
            float inset = -elevation;
            // A negative inset grows the rectangle by elevation on every side.
            boundsClone.inset(inset, inset);
            colors[0]=0;
            colors[1]=shadowPainter.shadowAlphaStart;
            colors[2]=shadowPainter.shadowAlphaMid;
            colors[3]=shadowPainter.shadowAlphaEnd;
        }
        float outerRadius = boundsClone.width()/2;
        // This check also keeps the next line from dividing by zero.
        if(outerRadius<=0)return;
        // Example: width 40 gives outerRadius 20, and elevation 10 then gives innerWidthRatio 0.5
        // and innerRadiusRatio 0.75.
        float innerWidthRatio = 1-(elevation/outerRadius);
        float innerRadiusRatio = innerWidthRatio+(1-innerWidthRatio)/2;
        float[] positions = ShadowPainter.cornerPositions;
        positions[1]=innerWidthRatio;
        positions[2]=innerRadiusRatio;
        paint.setShader(new RadialGradient(boundsClone.centerX(), boundsClone.centerY(), outerRadius, colors, positions, Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);
        // Scales y by height over width, stretching the circular gradient into an ellipse that
        // matches the bounds.
        canvas.scale(1, boundsClone.height()/boundsClone.width());
        if(!negative){
            canvas.clipPath(innerArcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(innerArcPath, shadowPainter.fillPaint);
        }
        canvas.drawArc(boundsClone, start, sweep, true, paint);
        canvas.restore();
    }
}
