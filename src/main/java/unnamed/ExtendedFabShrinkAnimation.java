/*
 * Animates an ExtendedFloatingActionButton from its current size, horizontal padding and label
 * opacity to those of a target ExtendedSize, growing or shrinking as isExtending says.
 * createAnimator retargets the motion spec's properties from the live view values.
 * onAnimationStart and onAnimationEnd keep the running animator in the MultiCallback tracker and
 * toggle the button's flags, while applyEndState sets the target layout at once without animating.
 * shouldSkip returns true when the button is already in the requested state or lacks an icon or
 * text.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Preconditions;
import androidx.core.view.ViewCompat;

import com.eltatro.erp.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabShrinkAnimation extends ButtonHolder {
    public final ExtendedFloatingActionButton fab;
    public final boolean isExtending;
    public final ExtendedSize spec;

    public ExtendedFabShrinkAnimation(ExtendedFloatingActionButton extendedFloatingActionButton, MultiCallback multiCallback, ExtendedSize extendedSize, boolean z) {
        super(extendedFloatingActionButton, multiCallback);
        this.fab = extendedFloatingActionButton;
        this.spec = extendedSize;
        this.isExtending = z;
    }

    @Override // unnamed.ButtonHolder
    public int getDefaultMotionSpecResource() {
        if (this.isExtending) {
            return R.animator.mtrl_extended_fab_change_size_expand_motion_spec;
        }
        return R.animator.mtrl_extended_fab_change_size_collapse_motion_spec;
    }

    @Override // unnamed.ButtonHolder
    public AnimatorSet createAnimator() {
        AnimationSpec motionSpec = this.motionSpec;
        if (motionSpec == null) {
            // Fall back to the lazily created default spec.
            if (this.defaultMotionSpec == null) {
                this.defaultMotionSpec = AnimationSpec.createFromResource(this.context, getDefaultMotionSpecResource());
            }
            // checkNotNull throws here if the resource gave no spec, rather than failing later on
            // a null spec.
            motionSpec = Preconditions.checkNotNull(this.defaultMotionSpec);
        }
        View view = this.fab;
        ExtendedSize size = this.spec;
        // For each property the spec defines, only the first holder's start and end values are
        // replaced, running from the view's present value to the target's. An animation begun
        // mid-way therefore starts from where the button is now; for example, a 200px-wide button
        // moving to a 56px-wide size animates width from 200 to 56.
        if (motionSpec.hasPropertyValues("width")) {
            PropertyValuesHolder[] e = motionSpec.getPropertyValues("width");
            e[0].setFloatValues(view.getWidth(), size.getWidth());
            motionSpec.setPropertyValues("width", e);
        }
        if (motionSpec.hasPropertyValues("height")) {
            PropertyValuesHolder[] e2 = motionSpec.getPropertyValues("height");
            e2[0].setFloatValues(view.getHeight(), size.getHeight());
            motionSpec.setPropertyValues("height", e2);
        }
        if (motionSpec.hasPropertyValues("paddingStart")) {
            PropertyValuesHolder[] e3 = motionSpec.getPropertyValues("paddingStart");
            e3[0].setFloatValues(ViewCompat.getPaddingStart(view), size.getPaddingStart());
            motionSpec.setPropertyValues("paddingStart", e3);
        }
        if (motionSpec.hasPropertyValues("paddingEnd")) {
            PropertyValuesHolder[] e4 = motionSpec.getPropertyValues("paddingEnd");
            e4[0].setFloatValues(ViewCompat.getPaddingEnd(view), size.getPaddingEnd());
            motionSpec.setPropertyValues("paddingEnd", e4);
        }
        if (motionSpec.hasPropertyValues("labelOpacity")) {
            PropertyValuesHolder[] e5 = motionSpec.getPropertyValues("labelOpacity");
            boolean z = this.isExtending;
            float f = 0.0f;
            // Extending fades the label from 0 to 1; shrinking fades it from 1 to 0.
            float f2 = z ? 0.0f : 1.0f;
            if (z) {
                f = 1.0f;
            }
            e5[0].setFloatValues(f2, f);
            motionSpec.setPropertyValues("labelOpacity", e5);
        }
        return applyMotionSpec(motionSpec);
    }

    @Override // unnamed.ButtonHolder
    public void onAnimationEnd() {
        MultiCallback multiCallback = this.tracker;
        // Clearing the tracker means the next onAnimationStart finds no animator to cancel.
        multiCallback.value = null;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        extendedFloatingActionButton.A = false;
        extendedFloatingActionButton.setHorizontallyScrolling(false);
        ViewGroup.LayoutParams layoutParams = extendedFloatingActionButton.getLayoutParams();
        // With no layout params, only the flags and scrolling are reset, and the size stays as the
        // animation left it.
        if (layoutParams == null) {
            return;
        }
        ExtendedSize size = this.spec;
        layoutParams.width = size.getLayoutParams().width;
        layoutParams.height = size.getLayoutParams().height;
    }

    @Override // unnamed.ButtonHolder
    public void onAnimationStart(Animator animator) {
        MultiCallback multiCallback = this.tracker;
        // Any animator still in the tracker is cancelled before the new one is stored, so an
        // earlier size change cannot keep running alongside this one.
        Animator animator2 = (Animator) multiCallback.value;
        if (animator2 != null) {
            animator2.cancel();
        }
        multiCallback.value = animator;
        boolean z = this.isExtending;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        // The button's z field takes the target direction as soon as the animation starts, and
        // shouldSkip compares against it.
        extendedFloatingActionButton.z = z;
        extendedFloatingActionButton.A = true;
        extendedFloatingActionButton.setHorizontallyScrolling(true);
    }

    @Override // unnamed.ButtonHolder
    public boolean shouldSkip() {
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        // True when z already equals the requested direction, the icon is null, or the text is
        // null or empty; for example, shrinking a button whose text is empty is skipped.
        return this.isExtending == extendedFloatingActionButton.z || extendedFloatingActionButton.getIcon() == null || TextUtils.isEmpty(extendedFloatingActionButton.getText());
    }

    @Override // unnamed.ButtonHolder
    public void applyEndState() {
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        extendedFloatingActionButton.z = this.isExtending;
        ViewGroup.LayoutParams layoutParams = extendedFloatingActionButton.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Only when shrinking are the current layout width and height saved into the button's D
        // and E fields, before they are overwritten.
        if (!this.isExtending) {
            extendedFloatingActionButton.D = layoutParams.width;
            extendedFloatingActionButton.E = layoutParams.height;
        }
        ExtendedSize size = this.spec;
        layoutParams.width = size.getLayoutParams().width;
        layoutParams.height = size.getLayoutParams().height;
        // Horizontal padding comes from the target size, while top and bottom padding keep their
        // current values.
        int paddingStart = size.getPaddingStart();
        int paddingTop = extendedFloatingActionButton.getPaddingTop();
        int paddingEnd = size.getPaddingEnd();
        int paddingBottom = extendedFloatingActionButton.getPaddingBottom();
        ViewCompat.setPaddingRelative(extendedFloatingActionButton, paddingStart, paddingTop, paddingEnd, paddingBottom);
        extendedFloatingActionButton.requestLayout();
    }
}
