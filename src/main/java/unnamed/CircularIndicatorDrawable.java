/*
 * Draws a circular progress indicator. drawBackground must run first: it sets up the canvas
 * transform and computes strokeWidth, dotRadius, inset and direction from the ProgressLayout and
 * the progress fraction. drawSegment and drawOverlay then read those fields to draw arcs on a
 * circle of radius inset. drawDot adds rounded caps at arc ends. Both size getters return the
 * fixed diameter from computeSize.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class CircularIndicatorDrawable extends CanvasRenderer {
    public float strokeWidth;
    public float dotRadius;
    public float inset;
    public int direction = 1;

    public CircularIndicatorDrawable(ProgressLayout progressLayout) {
        super(progressLayout);
    }

    @Override
    public final void drawBackground(Canvas canvas, Rect bounds, float completeEndProgress) {
        // Scale factors map the indicator's natural size onto the bounds; for example, a natural
        // size of 48 in bounds 96 wide gives scaleX 2.0.
        float scaleX = ((float) bounds.width()) / computeSize();
        float scaleY = ((float) bounds.height()) / computeSize();
        ProgressLayout progressLayout = (ProgressLayout) this.config;
        // radius is pendingCount plus half of extraState, which is exactly half of computeSize, so
        // the translated origin lands at the centre of the bounds.
        float radius = progressLayout.extraState / 2.0f + progressLayout.pendingCount;
        // Center the canvas on the indicator and rotate so that angle 0 points up.
        canvas.translate(radius * scaleX + bounds.left, radius * scaleY + bounds.top);
        canvas.scale(scaleX, scaleY);
        canvas.rotate(-90.0f);
        float negativeRadius = -radius;
        canvas.clipRect(negativeRadius, negativeRadius, radius, radius);
        // lastIndex 0 keeps angles positive, which is clockwise on an Android canvas; any other
        // value flips the sign of every angle in drawSegment.
        this.direction = progressLayout.lastIndex == 0 ? 1 : -1;
        int thickness = progressLayout.thickness;
        // Stroke width and cap radius scale linearly with completeEndProgress; for example,
        // thickness 4 at progress 0.5 gives a stroke width of 2.
        this.strokeWidth = thickness * completeEndProgress;
        this.dotRadius = progressLayout.cornerRadius * completeEndProgress;
        // inset is the radius of the stroke's centre line; extraState 40 and thickness 4 give 18.
        this.inset = (progressLayout.extraState - thickness) / 2.0f;
        // This branch moves the centre line out by half the missing thickness, which pins the
        // outer edge at extraState / 2. With extraState 40, thickness 4 and progress 0.5, inset
        // becomes 19 and the 2-wide stroke spans 18 to 20.
        if (renderState.isShowing() && progressLayout.showBehavior == 2 || renderState.isHiding() && progressLayout.hideBehavior == 1) {
            float currentInset = this.inset;
            this.inset = (1.0f - completeEndProgress) * progressLayout.thickness / 2.0f + currentInset;
            return;
        }
        // This branch moves the centre line inward instead, which pins the inner edge at
        // extraState / 2 - thickness. The same numbers give inset 17 and a stroke from 16 to 18.
        if (renderState.isShowing() && progressLayout.showBehavior == 1 || renderState.isHiding() && progressLayout.hideBehavior == 2) {
            this.inset -= (1.0f - completeEndProgress) * progressLayout.thickness / 2.0f;
        }
    }

    @Override
    public final void drawSegment(Canvas canvas, Paint paint, float startFraction, float endFraction, int color) {
        // Equal fractions describe an empty segment, so nothing is drawn, not even caps.
        if (startFraction == endFraction) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(this.strokeWidth);
        float sign = this.direction;
        float startAngle = startFraction * 360.0f * sign;
        // An end below the start wraps past the top: start 0.9 and end 0.1 give a span of 0.2,
        // which is 72 degrees.
        float span = endFraction >= startFraction ? endFraction - startFraction : (1.0f + endFraction) - startFraction;
        float sweepAngle = span * 360.0f * sign;
        // The arc rectangle is centred on the origin with half-width inset, so the arc follows the
        // circle set up in drawBackground.
        float low = -this.inset;
        float high = this.inset;
        RectF rectF = new RectF(low, low, high, high);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
        // Caps are skipped when the cap radius is zero or negative, or when the arc closes a full
        // circle and so has no free ends.
        if (this.dotRadius <= 0.0f || Math.abs(sweepAngle) >= 360.0f) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        drawDot(canvas, paint, this.strokeWidth, this.dotRadius, startAngle);
        drawDot(canvas, paint, this.strokeWidth, this.dotRadius, startAngle + sweepAngle);
    }

    @Override
    public final void drawOverlay(Canvas canvas, Paint paint) {
        // The track colour is combined with the current renderState.alpha through
        // ColorBlender.withAlpha before drawing.
        int color = ColorBlender.withAlpha(((ProgressLayout) this.config).trackColor, renderState.alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(this.strokeWidth);
        float low = -this.inset;
        float high = this.inset;
        RectF rectF = new RectF(low, low, high, high);
        // The track is a full ring drawn at the same inset and stroke width as the segments.
        canvas.drawArc(rectF, 0.0f, 360.0f, false, paint);
    }

    @Override
    public final int getMinSize() {
        // Min and max size both return computeSize, so the indicator reports a single size.
        return computeSize();
    }

    @Override
    public final int getMaxSize() {
        return computeSize();
    }

    public final void drawDot(Canvas canvas, Paint paint, float thickness, float cornerRadius, float angle) {
        // The cap is drawn in a frame rotated to the arc end, so it can always be placed on the x
        // axis; restore then undoes the rotation.
        canvas.save();
        canvas.rotate(angle);
        float center = this.inset;
        float halfThickness = thickness / 2.0f;
        // The rounded rectangle is centred on the point (inset, 0): it is as wide as the stroke
        // across the ring and 2 x cornerRadius along it.
        RectF rectF = new RectF(center - halfThickness, cornerRadius, center + halfThickness, -cornerRadius);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        canvas.restore();
    }

    public final int computeSize() {
        IndicatorSpec indicatorSpec = this.config;
        // pendingCount is added on each side of extraState, for example 4 + 40 + 4 = 48.
        return ((ProgressLayout) indicatorSpec).pendingCount + ((ProgressLayout) indicatorSpec).extraState + ((ProgressLayout) indicatorSpec).pendingCount;
    }
}
