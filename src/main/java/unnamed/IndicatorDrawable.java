/*
 * Draws a horizontal progress track and indicator segments on a canvas, sized from a
 * LinearIndeterminateIndicator spec. adjustCanvas must run first. It moves the origin to the
 * centre of the bounds, mirrors for the inverse and show/hide settings, clips to the track, and
 * stores width, height and corner radius scaled by the growth fraction. fillTrack then builds the
 * rounded track path, and fillIndicator clips each segment to that path, so fillTrack must come
 * before fillIndicator in a draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public final class IndicatorDrawable extends CanvasRenderer {
   public float width;
   public float height;
   public float cornerRadius;
   public Path path;

   public IndicatorDrawable(LinearIndeterminateIndicator linearIndeterminateDrawable) {
      super(linearIndeterminateDrawable);
      // Width used until adjustCanvas reads the real bounds.
      this.width = 300.0F;
   }

   @Override
   public int getPreferredWidth() {
      return -1;
   }

   @Override
   public int getPreferredHeight() {
      return ((LinearIndeterminateIndicator)this.config).trackThickness;
   }

   @Override
   public void adjustCanvas(Canvas canvas, Rect rect, float f) {
      this.width = (float)rect.width();
      LinearIndeterminateIndicator spec = (LinearIndeterminateIndicator)this.config;
      float trackHeight = (float)spec.trackThickness;
      // The origin goes to the centre of the bounds and then down by half the spare height. For
      // example, bounds 40 high with a 4 px track put the origin at y=38, so the track sits on the
      // bottom edge.
      canvas.translate(rect.left + (float)rect.width() / 2.0F, rect.top + (float)rect.height() / 2.0F + Math.max(0.0F, (float)(rect.height() - spec.trackThickness) / 2.0F));
      if (spec.inverse) {
         canvas.scale(-1.0F, 1.0F);
      }

      // A vertical flip makes the grow or shrink run from the opposite edge, depending on the show
      // and hide behaviour values.
      if (this.renderState.isShowing() && spec.showBehavior == 1 || this.renderState.isHiding() && spec.hideBehavior == 2) {
         canvas.scale(1.0F, -1.0F);
      }

      if (this.renderState.isShowing() || this.renderState.isHiding()) {
         // With growth fraction f=0.5 and a 4 px track, the canvas shifts by -1 px, which keeps
         // the partly grown bar against one edge of its slot.
         canvas.translate(0.0F, (f - 1.0F) * (float)spec.trackThickness / 2.0F);
      }

      canvas.clipRect(-this.width / 2.0F, -trackHeight / 2.0F, this.width / 2.0F, trackHeight / 2.0F);
      this.height = (float)spec.trackThickness * f;
      this.cornerRadius = (float)spec.trackCornerRadius * f;
   }

   @Override
   public void fillIndicator(Canvas canvas, Paint paint, float position, float length, int color) {
      if (position != length) {
         // position and length are fractions of the width. On a 300 px track, 0.2 to 0.5 maps to
         // -90 to 0, and the left edge is pulled back by two corner radii so the segment's rounded
         // start lies before that point.
         float left = -this.width / 2.0F + position * this.width - this.cornerRadius * 2.0F;
         paint.setStyle(Paint.Style.FILL);
         paint.setAntiAlias(true);
         paint.setColor(color);
         canvas.save();
         // Uses the path built by fillTrack; clipping to it keeps segments inside the rounded
         // track.
         canvas.clipPath(this.path);
         float right = -this.width / 2.0F + length * this.width;
         RectF bounds = new RectF(left, -this.height / 2.0F, right, this.height / 2.0F);
         float radius = this.cornerRadius;
         canvas.drawRoundRect(bounds, radius, radius, paint);
         canvas.restore();
      }
   }

   @Override
   public void fillTrack(Canvas canvas, Paint paint) {
      int color = ColorUtils2.applyAlpha(((LinearIndeterminateIndicator)this.config).trackColor, this.renderState.alpha);
      paint.setStyle(Paint.Style.FILL);
      paint.setAntiAlias(true);
      paint.setColor(color);
      // A new path is built on every call, so it always matches the current width, height and
      // radius.
      this.path = new Path();
      RectF bounds = new RectF(-this.width / 2.0F, -this.height / 2.0F, this.width / 2.0F, this.height / 2.0F);
      float radius = this.cornerRadius;
      this.path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
      canvas.drawPath(this.path, paint);
   }
}
