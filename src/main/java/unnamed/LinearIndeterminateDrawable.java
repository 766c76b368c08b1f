/*
 * Indeterminate linear progress drawable driven by a single animationFraction property. A
 * repeating start animator runs 0 to 1 over 1800 ms. A one-shot end animator finishes the current
 * cycle. e must run before d has anything to act on, because it lazily builds both animators. b
 * and e reset the segment index and set both segment colors; c and f set and clear the animation
 * callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.Interpolator;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimationUtilsCompat;

import com.eltatro.erp.R;

public final class LinearIndeterminateDrawable
extends ProgressDrawableBase {
    public static final int[] lineDelays;
    public static final int[] lineOffsets;
    public final Interpolator[] interpolators;
    public final LinearIndeterminateIndicator spec;
    /**
     * The property the animators drive on this drawable, under the name "animationFraction".
     */
    public static final j5 FRACTION_PROPERTY;
    public int segmentIndex = 0;
    public Animatable2Compat.AnimationCallback animationCallback = null;
    public ObjectAnimator startAnimator;
    public ObjectAnimator endAnimator;
    public boolean started;
    public float fraction;

    public LinearIndeterminateDrawable(Context context, LinearIndeterminateIndicator linearIndeterminateIndicator) {
        super(2);
        this.spec = linearIndeterminateIndicator;
        // Four interpolators are loaded from animation resources; their order in this array is
        // fixed by the resource list.
        this.interpolators = new Interpolator[]{AnimationUtilsCompat.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override
    public final void a() {
        // Cancels the repeating animator when it exists; the end animator is left alone.
        Animator startAnimator = this.startAnimator;
        if (startAnimator != null) {
            startAnimator.cancel();
        }
    }

    @Override
    public final void b() {
        this.segmentIndex = 0;
        // Both color slots get the same value, combining the spec's first color with the
        // drawable's j value.
        int color = ColorBlender.a(this.spec.c[0], this.a.j);
        int[] colors = this.c;
        colors[0] = color;
        colors[1] = color;
    }

    @Override
    public final void c(IndeterminateAnimationCallback indeterminateAnimationCallback) {
        this.animationCallback = indeterminateAnimationCallback;
    }

    // Lets the current cycle run to its end instead of stopping at once
    @Override
    public final void d() {
        // Does nothing before e has built the end animator, or while it is already finishing.
        Animator endAnimator = this.endAnimator;
        if (endAnimator == null) return;
        if (endAnimator.isRunning()) return;
        this.a();
        // The repeating animator is cancelled even when the drawable is hidden, but the finishing
        // run starts only when it is visible.
        if (!this.a.isVisible()) return;
        // The finish resumes from the current fraction instead of restarting at 0.
        this.endAnimator.setFloatValues(new float[]{this.fraction, 1.0f});
        // The remaining time keeps the full-cycle rate, for example fraction 0.25 gives (1 - 0.25)
        // * 1800 = 1350 ms.
        this.endAnimator.setDuration((long)((1.0f - this.fraction) * 1800.0f));
        this.endAnimator.start();
    }

    @Override
    public final void e() {
        ObjectAnimator startAnimator = this.startAnimator;
        j5 property = LinearIndeterminateDrawable.FRACTION_PROPERTY;
        // Both animators are created once and reused by later calls to e.
        if (startAnimator == null) {
            this.startAnimator = ObjectAnimator.ofFloat(this, property, new float[]{0.0f, 1.0f});
            this.startAnimator.setDuration(1800L);
            // A null interpolator makes ValueAnimator interpolate linearly.
            this.startAnimator.setInterpolator(null);
            // A repeat count of -1 is ValueAnimator.INFINITE, so the cycle repeats until
            // cancelled.
            this.startAnimator.setRepeatCount(-1);
            this.startAnimator.addListener(new AnimatorEndListener(this, 7));
        }
        if (this.endAnimator == null) {
            // A single end value animates from the property's current value; d replaces the values
            // before each start.
            this.endAnimator = ObjectAnimator.ofFloat(this, property, new float[]{1.0f});
            this.endAnimator.setDuration(1800L);
            this.endAnimator.setInterpolator(null);
            this.endAnimator.addListener(new AnimatedDrawableEndListener(this));
        }
        this.segmentIndex = 0;
        int color = ColorBlender.a(this.spec.c[0], this.a.j);
        int[] colors = this.c;
        colors[0] = color;
        colors[1] = color;
        // The state reset above comes before the start, so each run begins at segment 0 with the
        // first color.
        this.startAnimator.start();
    }

    @Override
    public final void f() {
        this.animationCallback = null;
    }

    static {
        lineDelays = new int[]{533, 567, 850, 750};
        lineOffsets = new int[]{1267, 1000, 333, 0};
        FRACTION_PROPERTY = new j5(Float.class, "animationFraction", 8);
    }
}
