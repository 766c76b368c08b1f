/*
 * Gives a text input's end icon exposed-dropdown behaviour over an AutoCompleteTextView. Clicks on
 * the icon, touch-ups on the text and accessibility clicks all go through toggleDropdown, which
 * opens or closes the popup and flips the dropdownShown flag. Each change of that flag runs a
 * fade-out of the icon's alpha that chains into a fade-in. A dismissal stamps touchPending and
 * lastTouchTime, so a toggle arriving within 300 ms is swallowed instead of reopening the list.
 * initAnimators has to run before setDropdownShown and before any method that reads
 * accessibilityManager, since both are assigned only there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.eltatro.erp.R;

/** End icon behaviour for an exposed dropdown menu backed by an {@link AutoCompleteTextView}. */
public final class DropdownMenuEndIconDelegate extends EndIconDelegate {

    // Fallback fade durations in milliseconds when the theme defines none
    private static final int FADE_IN_DURATION = 67;
    private static final int FADE_OUT_DURATION = 50;
    /**
     * Assigned in initAnimators; setEditText, dismissDropDownIfNeeded and handleAccessibilityEvent
     * dereference it without a null check.
     */
    public AccessibilityManager accessibilityManager;
    /**
     * Set on popup dismissal and after an accessibility toggle; toggleDropdown consumes it to
     * ignore one toggle that follows within 300 ms of lastTouchTime.
     */
    public boolean touchPending;

    public AutoCompleteTextView autoCompleteTextView;

    /**
     * The delegate's own record of whether the popup is open, which can lag the widget; that is
     * why it is compared with or resynced from isPopupShowing.
     */
    public boolean dropdownShown;
    /**
     * Mirrors the edit text's focus, written only by onFocusChangeListener.
     */
    public boolean editTextFocused;

    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;

    public final TimeInterpolator easingInterpolator;
    public final int fadeInDurationMs;
    public final int fadeOutDurationMs;

    public final View.OnClickListener onClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDropdown();
                }
            };

    public final View.OnFocusChangeListener onFocusChangeListener =
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    editTextFocused = hasFocus;
                    endIconView.setActivated(hasFocus);
                }
            };

    public final AccessibilityManagerCompat.TouchExplorationStateChangeListener touchExplorationListener =
            new AccessibilityManagerCompat.TouchExplorationStateChangeListener() {
                @Override
                public void onTouchExplorationStateChanged(boolean enabled) {
                    // A non-editable dropdown hides the end icon from touch exploration
                    if (autoCompleteTextView != null
                            && autoCompleteTextView.getInputType() == InputType.TYPE_NULL) {
                        // Turning touch exploration on marks the icon not important for
                        // accessibility, and turning it off marks it important again.
                        ViewCompat.setImportantForAccessibility(
                                endIconView,
                                enabled
                                        ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
                                        : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    }
                }
            };

    /**
     * Long.MAX_VALUE makes currentTimeMillis() - lastTouchTime negative before any dismissal,
     * which toggleDropdown treats as expired, so the first toggle is never swallowed.
     */
    public long lastTouchTime = Long.MAX_VALUE;

    public DropdownMenuEndIconDelegate(TextInputContext textInputView) {
        super(textInputView);

        easingInterpolator =
                ThemeUtils.resolveInterpolator(
                        textInputView.getContext(),
                        R.attr.motionEasingLinearInterpolator,
                        Interpolators.LINEAR);

        // Both durations read the same theme attribute, so they can differ only when the 67 and 50
        // ms fallbacks are used.
        fadeInDurationMs =
                ThemeUtils.resolveDuration(textInputView.getContext(), R.attr.motionDurationShort3, FADE_IN_DURATION);

        fadeOutDurationMs =
                ThemeUtils.resolveDuration(textInputView.getContext(), R.attr.motionDurationShort3, FADE_OUT_DURATION);
    }

    @Override
    public final void onDetach() {
        // Removes the touch and dismiss listeners that setEditText installed; the null check
        // covers a detach before any edit text was set.
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener(null);
            autoCompleteTextView.setOnDismissListener(null);
        }
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return onFocusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public final AccessibilityManagerCompat.TouchExplorationStateChangeListener getTouchExplorationListener() {
        return touchExplorationListener;
    }

    @Override
    public final boolean isInputTypeValid(int inputType) {
        // TYPE_NULL is 0, so every input type except TYPE_NULL is accepted.
        return inputType != 0;
    }

    @Override
    public final boolean isDropdownShown() {
        return dropdownShown;
    }

    @Override
    public final void dismissDropDownIfNeeded() {
        // With touch exploration on, an editable dropdown is closed unless the end icon has focus
        if (accessibilityManager.isTouchExplorationEnabled()) {
            final boolean isEditableDropdown = autoCompleteTextView.getInputType() != 0;

            if (isEditableDropdown && !endIconView.hasFocus()) {
                autoCompleteTextView.dismissDropDown();
            }
        }

        // The posted runnable runs later on the view's message queue, so the flag picks up the
        // popup state after the dismissal above rather than before it.
        autoCompleteTextView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        setDropdownShown(autoCompleteTextView.isPopupShowing());
                    }
                });
    }


    @Override
    public final void setEditText(EditText editText) {
        // Anything other than an AutoCompleteTextView is reported through ErrorHelper.fail and no
        // listeners are installed.
        if (!(editText instanceof AutoCompleteTextView)) {
            ErrorHelper.fail(
                    "EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is"
                            + " being used.");
            return;
        }

        autoCompleteTextView = (AutoCompleteTextView) editText;
        autoCompleteTextView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_UP toggles, and returning false leaves the event to the text
                        // view's own handling.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            toggleDropdown();
                        }
                        return false;
                    }
                });
        autoCompleteTextView.setOnDismissListener(
                new AutoCompleteTextView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Ignore the touch that dismissed the popup so it doesn't reopen right away
                        touchPending = true;
                        lastTouchTime = System.currentTimeMillis();
                        setDropdownShown(false);
                    }
                });

        autoCompleteTextView.setThreshold(0);

        textInputLayout.setErrorIconDrawable(null);

        // Applies the same hiding as touchExplorationListener when touch exploration is already on
        // at the moment the edit text is attached.
        if (editText.getInputType() == InputType.TYPE_NULL && accessibilityManager.isTouchExplorationEnabled()) {
            ViewCompat.setImportantForAccessibility(endIconView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        textInputLayout.setEndIconVisible(true);
    }

    @Override
    public final void initAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        // A non-editable dropdown is announced as a spinner
        if (autoCompleteTextView.getInputType() == InputType.TYPE_NULL) {
            info.setClassName(Spinner.class.getName());
        }

        if (info.isShowingHintText()) {
            info.setHintText(null);
        }
    }

    @Override
    public final void handleAccessibilityEvent(AccessibilityEvent event) {
        if (!accessibilityManager.isEnabled()) {
            return;
        }

        // Only a non-editable dropdown is toggled from accessibility events
        if (autoCompleteTextView.getInputType() != InputType.TYPE_NULL) {
            return;
        }

        // Accessibility focus toggles only when the flag says open but the popup is not showing,
        // so the toggle sets the flag back to closed and the two agree again.
        boolean toggleDropdown =
                event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                        && dropdownShown
                        && !autoCompleteTextView.isPopupShowing();

        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED || toggleDropdown) {
            toggleDropdown();
            // Stamped after the toggle, so a further toggle within 300 ms, such as from the touch
            // listener, is ignored.
            touchPending = true;
            lastTouchTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void initAnimators() {
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.setInterpolator(easingInterpolator);
        fadeInAnimator.setDuration(fadeInDurationMs);
        fadeInAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        endIconView.setAlpha((float) animation.getAnimatedValue());
                    }
                });
        // Stored before the fade-out end listener is added; that listener reads this field, not
        // the local, when it fires.
        this.fadeInAnimator = fadeInAnimator;

        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimator.setInterpolator(easingInterpolator);
        fadeOutAnimator.setDuration(fadeOutDurationMs);
        fadeOutAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        endIconView.setAlpha((float) animation.getAnimatedValue());
                    }
                });
        this.fadeOutAnimator = fadeOutAnimator;
        // Chaining fade-in to the end of fade-out makes each flag change dip the icon to
        // transparent and back to opaque.
        fadeOutAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        DropdownMenuEndIconDelegate.this.fadeInAnimator.start();
                    }
                });

        accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public final void setDropdownShown(boolean show) {
        // Passing the current value does nothing. Cancelling a running fade-in first keeps the two
        // animators from writing alpha at once.
        boolean needToShowDropdown = dropdownShown != show;
        if (needToShowDropdown) {
            dropdownShown = show;
            fadeInAnimator.cancel();
            fadeOutAnimator.start();
        }
    }

    public final void toggleDropdown() {
        if (autoCompleteTextView == null) {
            return;
        }

        long sinceLastTouch = System.currentTimeMillis() - lastTouchTime;
        // A negative gap (the initial Long.MAX_VALUE, or a clock set back) or a gap over 300 ms
        // drops the pending flag. Example: dismissed at 1000, touch-up at 1150 gives 150, so the
        // pending touch is consumed and the popup stays closed; at 1400 the gap is 400 and the
        // popup toggles.
        boolean touchExpired = sinceLastTouch < 0 || sinceLastTouch > 300;
        if (touchExpired) {
            touchPending = false;
        }

        if (touchPending) {
            touchPending = false;
            return;
        }

        // The flag is flipped first so the branch below reads the new state; requestFocus comes
        // before showDropDown.
        setDropdownShown(!dropdownShown);

        if (dropdownShown) {
            autoCompleteTextView.requestFocus();
            autoCompleteTextView.showDropDown();
        } else {
            autoCompleteTextView.dismissDropDown();
        }
    }
}
