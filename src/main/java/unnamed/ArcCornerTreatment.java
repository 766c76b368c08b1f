/*
 * Builds a rounded corner as a quarter circle sized by interpolation times radius. It adds the arc
 * to the outline and a radial shadow for it, then stores where the corner path ends.
 */
package unnamed;

public final class ArcCornerTreatment extends ReportShapeBase {
   @Override
   public final void buildCornerPath(CornerPath path, float interpolation, float radius) {
      path.reset(interpolation * radius, 180.0F, 90.0F);
      float diameter = 2.0F * radius * interpolation;
      ArcShapePath arc = new ArcShapePath(0.0F, 0.0F, diameter, diameter);
      arc.startAngle = 180.0F;
      arc.sweepAngle = 90.0F;
      path.operations.add(arc);
      RadialArcDrawable shadow = new RadialArcDrawable(arc);
      path.addConnectingShadow(180.0F);
      path.shadowOperations.add(shadow);
      path.currentShadowAngle = 270.0F;
      // End point of the quarter arc on its bounding oval.
      float center = (0.0F + diameter) * 0.5F;
      float halfSize = (diameter - 0.0F) / 2.0F;
      // At 270 degrees cos is 0 and sin is -1, so the end point is (diameter/2, 0). For example,
      // radius 10 at interpolation 0.5 gives a diameter of 10 and ends at (5, 0).
      path.endX = (float)Math.cos(Math.toRadians((double)270.0F)) * halfSize + center;
      path.endY = (float)Math.sin(Math.toRadians((double)270.0F)) * halfSize + center;
   }
}
