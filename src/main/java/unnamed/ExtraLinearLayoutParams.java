/*
 * LinearLayout layout parameters that also carry a per-child interpolator, an int order and an
 * AnimationTiming spec. Every constructor only delegates to the matching superclass constructor,
 * so the extra fields start as null, 0 and null and must be set by whoever builds the params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class ExtraLinearLayoutParams extends LinearLayout.LayoutParams {
    public Interpolator interpolator;
    public int order;
    public AnimationTiming spec;

    public ExtraLinearLayoutParams(final int n, final int n2) {
        super(n, n2);
    }

    public ExtraLinearLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public ExtraLinearLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ExtraLinearLayoutParams(final ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public ExtraLinearLayoutParams(final LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
