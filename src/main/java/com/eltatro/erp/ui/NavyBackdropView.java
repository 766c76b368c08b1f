/*
 * Paints a dark animated backdrop: a faint grid whose lines fade toward the bottom, a blue glow
 * from beyond the top-right corner and, if enabled, a two-row skyline of translucent rectangles
 * with twenty window lights that fade in and out. The gradient shaders depend on the view size and
 * are rebuilt in onSizeChanged. onDraw scales the skyline tables from their 600 by 160 box to the
 * current width and skylineHeightDp. An animator, started on attach and cancelled on detach,
 * sweeps progress through each seven-second cycle and invalidates on every step, which drives the
 * window timing.
 */
package com.eltatro.erp.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class NavyBackdropView extends View {

    /**
     * This paint is not anti-aliased, and its colour comes from the vertical gradient shader set
     * in onSizeChanged.
     */
    public final Paint gridPaint = new Paint();
    public final Paint skyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backBuildingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint frontBuildingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint antennaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float progress = 0f; // 0..1 over 7000ms
    public ValueAnimator animator;
    public boolean showSkyline = true;
    public float skylineHeightDp = 150f;
    /**
     * The display density is read once in the constructor and used for every dp conversion.
     */
    public final float density;

    // Coordinates (left, top, width, height) mapped to a 600x160 viewBox
    public static final float[][] BUILDINGS_BACK = {
        {10, 70, 46, 90}, {62, 40, 38, 120}, {108, 88, 52, 72}, {168, 30, 30, 130},
        {204, 62, 58, 98}, {270, 46, 40, 114}, {318, 80, 50, 80}, {376, 24, 36, 136},
        {420, 66, 56, 94}, {484, 50, 42, 110}, {534, 84, 60, 76}
    };
    
    /**
     * The last entry is the narrow tower under the antenna; the antenna rises from the tower's top
     * edge at its horizontal centre, x = 226 + 10 / 2 = 231.
     */
    public static final float[][] BUILDINGS_FRONT = {
        {0, 104, 70, 56}, {78, 86, 44, 74}, {130, 112, 64, 48}, {202, 92, 40, 68},
        {250, 108, 72, 52}, {330, 96, 46, 64}, {384, 114, 66, 46}, {458, 90, 42, 70},
        {508, 106, 92, 54}, {226, 58, 10, 34}
    };
    
    /**
     * onDraw uses exactly these twenty entries, and entry i is lit on the timing of light i.
     */
    public static final float[][] WINDOWS = {
        {70,52,6,6},{84,52,6,6},{70,66,6,6},{176,42,5,6},{186,42,5,6},{176,56,5,6},
        {186,70,5,6},{280,58,6,6},{294,58,6,6},{280,72,6,6},{384,36,5,6},{396,36,5,6},
        {384,50,5,6},{396,64,5,6},{494,62,6,6},{508,62,6,6},{494,76,6,6},{120,100,6,6},
        {438,80,6,6},{336,92,6,6}
    };

    /**
     * Light i uses phase i mod 3, so neighbouring lights start fading in a quarter of a cycle
     * apart.
     */
    public static final float[] WINDOW_PHASES = {0.09f, 0.34f, 0.59f};

    public NavyBackdropView(Context context) {
        this(context, null);
    }

    public NavyBackdropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        
        gridPaint.setStrokeWidth(Math.max(1f, density * 0.6f));
        
        backBuildingPaint.setColor(android.graphics.Color.argb(23, 148, 163, 184));    // rgba(148,163,184,0.09)
        frontBuildingPaint.setColor(android.graphics.Color.argb(115, 2, 6, 23));      // rgba(2,6,23,0.45)
        
        antennaPaint.setColor(android.graphics.Color.argb(64, 148, 163, 184));          // rgba(148,163,184,0.25)
        antennaPaint.setStrokeWidth(2f);

        windowPaint.setColor(Color.parseColor("#FCD34D")); // Warm amber lights
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach, because the previous one is cancelled on detach.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(7000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dynamic Radial/Linear gradients for visual depth
        LinearGradient glow = new LinearGradient(
            0, 0, 0, h,
            new int[]{ android.graphics.Color.argb(20, 148, 163, 184), android.graphics.Color.argb(14, 148, 163, 184), android.graphics.Color.argb(0, 148, 163, 184) },
            new float[]{0f, 0.55f, 1f},
            Shader.TileMode.CLAMP
        );
        // The shader runs from alpha 20 at the top to fully transparent at the bottom, so the
        // whole grid fades downward rather than each line fading on its own.
        gridPaint.setShader(glow);

        // Soft accent glow from beyond the top-right corner
        RadialGradient topRightGlow = new RadialGradient(
            w + 20f * density, -40f * density, 300f * density,
            new int[]{ android.graphics.Color.argb(90, 59, 130, 246), android.graphics.Color.argb(0, 59, 130, 246) },
            null,
            Shader.TileMode.CLAMP
        );
        skyPaint.setShader(topRightGlow);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // 1. Draw Architectural Blueprints Grid Lines
        float spaceGrid = 36f * density;
        // Lines start at 0 and step by 36dp up to and including the edge; at density 2 on a
        // 720px-wide view, vertical lines land at 0, 72 and so on up to 720.
        for (float x = 0; x <= w; x += spaceGrid) {
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
        for (float y = 0; y <= h; y += spaceGrid) {
            canvas.drawLine(0, y, w, y, gridPaint);
        }

        // 2. Draw Sky Illumination Overlays
        canvas.drawRect(0, 0, w, h, skyPaint);

        if (showSkyline) {
            // The skyline is never taller than the view; it is stretched to the full width and
            // anchored to the bottom edge.
            float skylineH = Math.min(skylineHeightDp * density, h);
            float vbW = 600f;
            float vbH = 160f;
            // The two scales are independent, so the box is stretched rather than kept in
            // proportion; at 1200px wide with a 300px skyline, scaleX is 2 and scaleY is 1.875,
            // and a back building with top 70 and height 90 ends 160 * 1.875 = 300px below
            // baseLineOffset, at the view's bottom.
            float scaleX = w / vbW;
            float scaleY = skylineH / vbH;
            float baseLineOffset = h - skylineH;

            // Draw Back Row (Faded architecture layers)
            for (float[] d : BUILDINGS_BACK) {
                float left = d[0] * scaleX;
                float top = d[1] * scaleY + baseLineOffset;
                float right = left + (d[2] * scaleX);
                float bottom = top + (d[3] * scaleY);
                
                canvas.drawRect(left, top, right, bottom, backBuildingPaint);
            }

            // Draw Front Row (Solid structural layers)
            for (float[] d : BUILDINGS_FRONT) {
                float left = d[0] * scaleX;
                float top = d[1] * scaleY + baseLineOffset;
                float right = left + (d[2] * scaleX);
                float bottom = top + (d[3] * scaleY);
                
                canvas.drawRect(left, top, right, bottom, frontBuildingPaint);
            }

            // Draw Main Tower Spire Antenna
            float ax = 231 * scaleX;
            canvas.drawLine(ax, 58 * scaleY + baseLineOffset, ax, 44 * scaleY + baseLineOffset, antennaPaint);

            // Draw Sequence-Lit Construction Site Lights
            for (int i = 0; i < 20; i++) {
                float speedFactor = (i % 4 == 3) ? 0.7777778f : 1f; // every fourth light cycles more slowly
                float cycle = (progress * speedFactor + 1f); // safe positive wrap
                // cycle is at least 1 and every phase is below 1, so the difference is positive
                // and local stays between 0 and 1; with progress 0.5, light 0 gets 1.5 - 0.09 =
                // 1.41, so local is 0.41.
                float local = (cycle - WINDOW_PHASES[i % 3]) % 1f;

                // Each light is dark until local reaches 0.12, fades in by 0.22, stays fully lit
                // until 0.70, fades out by 0.82, and then stays dark for the rest of the cycle.
                float alpha;
                if (local < 0.12f) alpha = 0f;
                else if (local < 0.22f) alpha = (local - 0.12f) / 0.10f;
                else if (local < 0.70f) alpha = 1f;
                else if (local < 0.82f) alpha = 1f - (local - 0.70f) / 0.12f;
                else alpha = 0f;

                if (alpha <= 0f) continue;

                // At full brightness this gives alpha (int)(0.75 * 255) = 191; windowPaint is
                // shared, so each drawn light must set its own alpha before drawing.
                windowPaint.setAlpha((int) (alpha * 0.75f * 255)); // High luminance up to 0.75 alpha
                float[] windowCoords = WINDOWS[i];
                float wl = windowCoords[0] * scaleX;
                float wt = windowCoords[1] * scaleY + baseLineOffset;
                float wr = wl + (windowCoords[2] * scaleX);
                float wb = wt + (windowCoords[3] * scaleY);
                canvas.drawRect(wl, wt, wr, wb, windowPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact size is honoured; under any other measure mode the view reports 0 by 0, so
        // its layout must give it an exact size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : 0;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightSize : 0;
        setMeasuredDimension(width, height);
    }

    /**
     * The setters redraw at once; the skyline height is in dp and is clamped to the view height at
     * draw time.
     */
    public void setShowSkyline(boolean show) {
        this.showSkyline = show;
        invalidate();
    }

    public void setSkylineHeightDp(float heightDp) {
        this.skylineHeightDp = heightDp;
        invalidate();
    }
}
