/*
 * Reads Material motion settings from the view's theme once, at construction, and keeps them in
 * final fields. Each setting has a fallback for themes that do not define it: 300, 150 and 100 ms
 * durations and a cubic-bezier (0,0,0,1) easing curve.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.activity.BackEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.eltatro.erp.R;
import com.google.android.material.motion.MotionUtils;

public abstract class MotionSpec {
    /**
     * The only mutable field; this class never sets it.
     */
    public BackEventCompat backEvent;
    public final int mediumDuration;
    public final int shortDuration2;
    public final int shortDuration3;
    public final TimeInterpolator interpolator;
    public final View view;

    public MotionSpec(View view) {
        this.view = view;
        Context context = view.getContext();
        this.interpolator = MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator, PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f));
        this.mediumDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
        this.shortDuration3 = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
        this.shortDuration2 = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
    }
}
