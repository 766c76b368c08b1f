/*
 * Gives a floating action button its shadow by installing a StateListAnimator that animates
 * elevation and translationZ for each view state. applyElevation builds the animator set and pads
 * the button when needed; createShadowAnimator makes the per-state animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public final class ShadowAnimatorImpl extends ShadowImpl {
    public StateListAnimator stateListAnimator;

    public ShadowAnimatorImpl(FloatingActionButton floatingActionButton, HandlerTarget handlerTarget) {
        super(floatingActionButton, handlerTarget);
    }

    @Override // unnamed.ShadowImpl
    public final void applyElevation(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        FloatingActionButton floatingActionButton = this.fab;
        // The animator is rebuilt only while the button still holds the one this class last
        // installed, or none while both are null; a different animator set on the button is left
        // alone.
        if (floatingActionButton.getStateListAnimator() == this.stateListAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // StateListAnimator uses the first state set that matches, so pressed must come before
            // the hover and focus sets, and the empty set must come last as the fallback.
            stateListAnimator.addState(ShadowImpl.PRESSED_ENABLED_STATE_SET, createShadowAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(ShadowImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, createShadowAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(ShadowImpl.FOCUSED_ENABLED_STATE_SET, createShadowAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(ShadowImpl.HOVERED_ENABLED_STATE_SET, createShadowAnimator(elevation, hoveredFocusedTranslationZ));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, "elevation", elevation).setDuration(0L));
            // On API 24 and below, an extra 100 ms step animates translationZ to its current value
            // before it drops to 0.
            if (Build.VERSION.SDK_INT <= 24) {
                arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, floatingActionButton.getTranslationZ()).setDuration(100L));
            }
            arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, 0.0F).setDuration(100L));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(ShadowImpl.ELEVATION_INTERPOLATOR);
            stateListAnimator.addState(ShadowImpl.ENABLED_STATE_SET, animatorSet);
            stateListAnimator.addState(ShadowImpl.EMPTY_STATE_SET, createShadowAnimator(0.0F, 0.0F));
            this.stateListAnimator = stateListAnimator;
            floatingActionButton.setStateListAnimator(stateListAnimator);
        }
        // Padding is updated when the k flag is set, or when minimum touch targets are enforced
        // and the button is smaller than minTouchTargetSize.
        if (((FloatingActionButton) this.shadowDelegate.view).k || (this.minTouchTargetEnforced && floatingActionButton.getSizeDimension() < minTouchTargetSize)) {
            updatePadding();
        }
    }

    public final AnimatorSet createShadowAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        FloatingActionButton floatingActionButton = this.fab;
        // Elevation jumps at once, with a duration of 0, while translationZ animates over 100 ms;
        // both start together.
        animatorSet.play(ObjectAnimator.ofFloat(floatingActionButton, "elevation", elevation).setDuration(0L)).with(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, translationZ).setDuration(100L));
        animatorSet.setInterpolator(ShadowImpl.ELEVATION_INTERPOLATOR);
        return animatorSet;
    }
}
