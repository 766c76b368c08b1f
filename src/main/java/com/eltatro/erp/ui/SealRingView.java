/*
 * Draws a thin translucent ring and, over it, a blue arc whose sweep is progress times 360
 * degrees. progress is set directly through setProgress, or ramped from 0 to 1 over one second by
 * startAnimation. The animator's updates go through setProgress, so every step redraws.
 */
package com.eltatro.erp.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

/**
 * Circular ring track with an animated progress arc drawn from the top.
 */
public class SealRingView extends View {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    /**
     * progress is not clamped: values of 0 or less draw only the track, and a sweep of 360 degrees
     * or more draws a full ring.
     */
    public float progress = 0f; // Range: 0.0 - 1.0

    public static final int INITIAL_STATE = 0;

    public SealRingView(Context context) {
        this(context, null);
    }

    public SealRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3f * density);
        trackPaint.setColor(0x1FFFFFFF); // Frosted glass track
        
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3f * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF60A5FA); // Lightish-blue matching theme
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Each call creates and starts its own animator after the given delay; the cubic curve eases
     * in and out, so the arc starts and ends slowly.
     */
    public final void startAnimation(long initialStateDelayMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(initialStateDelayMs);
        animator.setDuration(1000L);
        animator.setInterpolator(new PathInterpolator(0.65f, 0f, 0.35f, 1f));
        animator.addUpdateListener(a -> {
            setProgress((float) a.getAnimatedValue());
        });
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float strokeW = trackPaint.getStrokeWidth();
        float w = getWidth();
        float h = getHeight();
        
        // The bounds are inset by a full stroke width on each side, and a stroke straddles its
        // path, so half a stroke of margin keeps the ring and its round caps inside the view; on a
        // non-square view the ring is an ellipse.
        arcBounds.set(strokeW, strokeW, w - strokeW, h - strokeW);
        
        // 1. Draw Circular Ring Base Track
        canvas.drawOval(arcBounds, trackPaint);
        
        // 2. Draw dynamic Progress sweep arc
        if (progress > 0) {
            // -90 degrees is the top of the oval, and positive sweeps run clockwise on screen.
            canvas.drawArc(arcBounds, -90f, progress * 360f, false, progressPaint);
        }
    }
}
