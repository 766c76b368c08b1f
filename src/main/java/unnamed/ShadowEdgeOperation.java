/*
 * Draws the shadow of one straight outline edge, from (startX, startY) to the LineOperation's end
 * point, as a gradient band. The band is built along the x-axis at the edge's length, then placed
 * onto the edge through the operation's matrix. Its colors come from the ShadowPainter's shared
 * edge colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ShadowEdgeOperation extends MatrixDrawer {
   public final LineOperation edge;
   public final float startX;
   public final float startY;

   public ShadowEdgeOperation(LineOperation edge, float startX, float startY) {
      this.edge = edge;
      this.startX = startX;
      this.startY = startY;
   }

   @Override
   public final void draw(Matrix transform, ShadowPainter painter, int elevation, Canvas canvas) {
      LineOperation edge = this.edge;
      float measure = edge.lineY;
      float y = this.startY;
      float endX = edge.lineX;
      float startX = this.startX;
      // Edge length: from (0, 0) to (3, 4) it is 5, and getEdgeAngle gives about 53.13 degrees.
      measure = (float)Math.hypot(measure - y, endX - startX);
      RectF bounds = new RectF(0.0F, 0.0F, measure, 0.0F);
      Matrix matrix = this.matrix;
      matrix.set(transform);
      matrix.preTranslate(startX, y);
      // Because these are pre-concatenations, points are rotated first, then shifted to the start
      // point, then mapped by transform.
      matrix.preRotate(this.getEdgeAngle());
      bounds.bottom += (float)elevation;
      // The band now spans y from -elevation to 0, so it lies on one side of the edge and is
      // elevation deep.
      bounds.offset(0.0F, (float)(-elevation));
      int[] colors = ShadowPainter.edgeColors;
      colors[0] = painter.shadowAlphaEnd;
      colors[1] = painter.shadowAlphaMid;
      colors[2] = painter.shadowAlphaStart;
      Paint paint = painter.cornerPaint;
      measure = bounds.left;
      y = bounds.top;
      LinearGradient gradient = new LinearGradient(measure, y, measure, bounds.bottom, colors, ShadowPainter.edgePositions, Shader.TileMode.CLAMP);
      paint.setShader(gradient);
      canvas.save();
      // save and restore keep the edge's matrix from leaking into later drawing on the same
      // canvas.
      canvas.concat(matrix);
      canvas.drawRect(bounds, paint);
      canvas.restore();
   }

   public final float getEdgeAngle() {
      LineOperation edge = this.edge;
      // Taking atan of the slope keeps the angle between -90 and 90 degrees. A vertical edge
      // divides by zero to an infinity, which gives ±90.
      return (float)Math.toDegrees(Math.atan((edge.lineY - this.startY) / (edge.lineX - this.startX)));
   }
}
