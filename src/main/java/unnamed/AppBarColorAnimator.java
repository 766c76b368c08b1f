/*
 * Animates an AppBarLayout's colors. On each animator frame it takes the animated Float fraction
 * and blends the default colors of two ColorStateLists. It applies the result as the fill of a
 * ShadowRenderState and, under one condition, as a tint on a drawable held by the app bar. All
 * inputs are fixed at construction, so one instance serves one animation between one pair of
 * colors.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * The ValueAnimator this listener is attached to must emit Float values, because onAnimationUpdate
 * casts getAnimatedValue to Float.
 */
public final class AppBarColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList normalColors;
    public final ColorStateList pressedColors;
    public final ShadowRenderState tintTarget;
    public final Integer targetColor;

    public AppBarColorAnimator(AppBarLayout appBarLayout, ColorStateList normalCl, ColorStateList pressedCl, ShadowRenderState target, Integer targetC) {
        this.appBarLayout = appBarLayout;
        this.normalColors = normalCl;
        this.pressedColors = pressedCl;
        this.tintTarget = target;
        this.targetColor = targetC;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppBarLayout appBar = this.appBarLayout;
        ArrayList items = appBar.q;
        Object animatedValue = valueAnimator.getAnimatedValue();
        // An animator built with non-float values, such as ValueAnimator.ofInt, makes this cast
        // throw ClassCastException.
        float floatValue = ((Float) animatedValue).floatValue();

        // Interpolates between normalColors (0f) and pressedColors (1f)
        int currentlyAnimatedColor = ColorBlender.blend(
                this.normalColors.getDefaultColor(),
                this.pressedColors.getDefaultColor(),
                floatValue);

        // valueOf builds a single-color list, so any per-state colors of normalColors and
        // pressedColors are dropped while the animation runs.
        ColorStateList animatedColorStateList = ColorStateList.valueOf(currentlyAnimatedColor);
        ShadowRenderState drawable = this.tintTarget;
        drawable.setFillColor(animatedColorStateList);

        Drawable logoDrawable = appBar.u;
        // The tint is applied only when appBar.u and appBar.v are non-null and appBar.v equals
        // targetColor by Integer.equals. Any other value leaves the drawable untouched for this
        // frame.
        if (logoDrawable != null && appBar.v != null && appBar.v.equals(this.targetColor)) {
            DrawableCompat.setTint(logoDrawable, currentlyAnimatedColor);
        }

        if (!items.isEmpty()) {
            int i = 0;
            for (int size = items.size(); i < size; ) {
                Object obj = items.get(i);
                i++;
                if (obj != null) {
                    throw new ClassCastException();
                }

                if (drawable.state.fillColor != null) {
                    throw null;
                }
            }
        }
    }
}
