/*
 * Draws a yellow band crossed by dark diagonal stripes that scroll to the right. onDraw both
 * paints the current frame and moves scrollOffset forward by the time since the previous frame,
 * then asks for another frame. The motion therefore runs only while the view is shown and system
 * animations are enabled. onVisibilityChanged clears the frame time so that a restart doesn't
 * jump.
 */
package com.eltatro.erp.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ConstructionTapeView extends View {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path stripePath = new Path();
    
    public float scrollOffset = 0f;
    public long lastFrameTime = 0;

    public ConstructionTapeView(Context context) {
        this(context, null);
    }

    public ConstructionTapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0xFFF4B63F); // Construction hazard yellow
        stripePaint.setColor(0xFF1F2937);    // Warning black
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) return;

        float tapeH = height;
        // A stripe is 2.2 times the tape height wide and the pattern repeats every two stripe
        // widths, so dark and yellow bands are equal; at 40px tall a stripe is 88px and the period
        // is 176px.
        float stripeW = tapeH * 2.2f;

        // 1. Draw bright yellow base tape
        canvas.drawRect(0, 0, width, tapeH, backgroundPaint);

        // 2. Draw diagonal warning stripes scrolling infinitely
        float currentOffset = scrollOffset % (stripeW * 2);
        // Taking the offset modulo the period puts the first stripe between one period left of the
        // view and its left edge, so the tape stays covered however large scrollOffset grows.
        float startX = -stripeW * 2 + currentOffset;

        for (float x = startX; x < width + stripeW; x += stripeW * 2) {
            stripePath.reset();
            // Each stripe is a parallelogram whose top edge is shifted right by the tape height,
            // giving a 45-degree slant.
            stripePath.moveTo(x, tapeH);
            stripePath.lineTo(x + tapeH, 0);
            stripePath.lineTo(x + tapeH + stripeW, 0);
            stripePath.lineTo(x + stripeW, tapeH);
            stripePath.close();
            canvas.drawPath(stripePath, stripePaint);
        }

        // 3. Tick animation frame logic (dt-based)
        if (isShown() && ValueAnimator.areAnimatorsEnabled()) {
            long now = System.currentTimeMillis();
            // A zero lastFrameTime marks the first frame after a pause; that frame only records
            // the time instead of moving across the whole gap.
            if (lastFrameTime != 0) {
                float dt = now - lastFrameTime;
                // scroll at 0.035 dp per millisecond
                float density = getResources().getDisplayMetrics().density;
                // At density 2.0, a 16ms frame moves the stripes 1.12px.
                scrollOffset += (dt * 0.035f * density);
            }
            lastFrameTime = now;
            
            // Schedule continuous frame update
            postInvalidateOnAnimation();
        } else {
            lastFrameTime = 0;
        }
    }

    @Override
    public final void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        lastFrameTime = 0;
        if (visibility == android.view.View.VISIBLE) {
            // Redrawing when the view becomes visible restarts the frame loop, which stops once
            // onDraw finds the view hidden.
            invalidate();
        }
    }
}
