/*
 * Horizontal row at the start of a TextInputLayout that holds a checkable start icon followed by a
 * prefix text view. The constructor reads its styling from a TintTypedArray by attribute index,
 * then adds both children. updateVisibility shows the row whenever either child is visible and
 * then calls inputLayout.q(); setStartIconVisible and setStartIconDrawable both route through it.
 * Prefix padding is recomputed from the layout's edit text after every measure.
 * getIconAndPrefixWidth reports how much start space these views take.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.eltatro.erp.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class StartIconLayout extends LinearLayout {
    public final TextInputLayout inputLayout;
    public final CheckableImageButton startIconView;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public OnLongClickListener startIconLongClickListener;
    public final AppCompatTextView prefixTextView;
    public CharSequence prefixText;
    /**
     * When true, updateVisibility hides the prefix even if prefixText is set.
     */
    public boolean hintHidden;
    /**
     * Starts at 0, so the constructor applies any positive size it reads.
     */
    public int startIconSize;
    public ImageView.ScaleType startIconScaleType;

    public StartIconLayout(final TextInputLayout textInputLayout, TintTypedArray ta) {
        super(textInputLayout.getContext());
        this.inputLayout = textInputLayout;
        // Starts hidden; updateVisibility at the end of the constructor decides the final state.
        setVisibility(View.GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        this.startIconView = (CheckableImageButton)
                LayoutInflater.from(getContext())
                        .inflate(R.layout.design_text_input_start_icon, this, false);
        this.prefixTextView = new AppCompatTextView(getContext());
        if(AttrColors.shouldRemoveIconMargin(getContext()))MarginLayoutParamsCompat.setMarginEnd((MarginLayoutParams) startIconView.getLayoutParams(), 0);
        // reset click and long-click handling of the icon
        startIconView.setOnClickListener(null);
        // startIconLongClickListener is still null at this point, so both updateIconClickable
        // calls pass null.
        IconViewUtils.updateIconClickable(startIconView, startIconLongClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        IconViewUtils.updateIconClickable(startIconView, null);
        // The tint list and mode are read before setStartIconDrawable, which passes them to
        // applyIconTint.
        if (ta.hasValue(69))
            startIconTintList = AttrColors.getColorStateList(getContext(), ta, 69);
        if (ta.hasValue(70))startIconTintMode = TintModes.parseTintMode(ta.getInt(70, -1), null);
        if (ta.hasValue(66)) {
            setStartIconDrawable(ta.getDrawable(66));
            if (ta.hasValue(65)) {
                CharSequence contentDescription = ta.getText(65);
                // The check compares by reference, so only a different CharSequence object
                // triggers the update.
                if (startIconView.getContentDescription() != contentDescription) startIconView.setContentDescription(contentDescription);
            }
            // Checkable defaults to true and is set only when a drawable attribute exists.
            startIconView.setCheckable(ta.getBoolean(64, true));
        }
        // Falls back to the minimum touch target size when the attribute is absent.
        int startIconSize = ta.getDimensionPixelSize(
                67,
                getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (startIconSize < 0) {
            GlobalFuncs.throwError("startIconSize cannot be less than 0");
            // the call above is expected to throw
            throw null;
        }
        // Example: an attribute of 48 against the initial 0 sets both the minimum width and the
        // minimum height to 48.
        if (startIconSize != this.startIconSize) {
            this.startIconSize = startIconSize;
            startIconView.setMinimumWidth(startIconSize);
            startIconView.setMinimumHeight(startIconSize);
        }
        if (ta.hasValue(68)) startIconView.setScaleType(startIconScaleType = IconViewUtils.toScaleType(ta.getInt(68, -1)));

        this.prefixTextView.setVisibility(GONE);
        this.prefixTextView.setId(R.id.textinput_prefix_text);
        this.prefixTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        // Live region 1 is polite, so accessibility services announce prefix changes without
        // interrupting.
        ViewCompat.setAccessibilityLiveRegion(this.prefixTextView, 1);
        TextViewCompat.setTextAppearance(prefixTextView, ta.getResourceId(60, 0));
        if (ta.hasValue(61)) prefixTextView.setTextColor(ta.getColorStateList(61));
        CharSequence prefixText = ta.getText(59);
        // Empty text is stored as null so updateVisibility hides the prefix, though the view
        // itself still receives the raw text.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        updateVisibility();
        // Added in this order, so the icon sits at the start with the prefix after it.
        addView(startIconView);
        addView(prefixTextView);
    }
    /**
     * Sums this row's start padding, the prefix's start padding and, if the icon is visible, the
     * icon's measured width plus its end margin; the prefix text's own width is not counted.
     * Example: a 48-wide icon with end margin 4 and zero paddings gives 52.
     */
    public final int getIconAndPrefixWidth() {
        int startIconWidth = startIconView.getVisibility() == View.VISIBLE
                ? startIconView.getMeasuredWidth() + MarginLayoutParamsCompat.getMarginEnd((MarginLayoutParams) startIconView.getLayoutParams())
                : 0;
        return ViewCompat.getPaddingStart(this) + ViewCompat.getPaddingStart(prefixTextView) + startIconWidth;
    }

    /**
     * A non-null drawable is tinted, shown and refreshed. A null one hides the icon and clears its
     * click and long-click listeners and its content description.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            IconViewUtils.applyIconTint(inputLayout, startIconView, startIconTintList, startIconTintMode);
            setStartIconVisible(true);
            IconViewUtils.refreshIconState(inputLayout, startIconView, startIconTintList);
        } else {
            setStartIconVisible(false);
            startIconView.setOnClickListener(null);
            IconViewUtils.updateIconClickable(startIconView, startIconLongClickListener);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            IconViewUtils.updateIconClickable(startIconView, null);
            if (startIconView.getContentDescription() != null) startIconView.setContentDescription(null);
        }
    }
    /**
     * Does nothing when the visibility already matches, so padding and visibility are recomputed
     * only on a change.
     */
    public final void setStartIconVisible(boolean visible) {
        final boolean isStartIconShown = startIconView.getVisibility() == VISIBLE;
        if (visible != isStartIconShown) {
            startIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updateVisibility() {
        // Example: with prefixText "PKR" and the icon gone, the prefix and the row both become
        // visible; with hintHidden also true, both become GONE.
        int prefixTextVisibility = prefixText == null || hintHidden ? GONE : VISIBLE;
        setVisibility(startIconView.getVisibility() == VISIBLE || prefixTextVisibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixTextVisibility);
        inputLayout.q();
    }

    public final void updatePrefixPadding() {
        final TextView editText = inputLayout.d;
        // Returns early while the TextInputLayout has no edit text.
        if (editText == null) return;
        // With the icon shown, the prefix gets no start padding; without it, the prefix takes the
        // edit text's start padding. Top and bottom padding follow the edit text's compound
        // padding.
        int paddingStart = startIconView.getVisibility() == View.VISIBLE ? 0 : ViewCompat.getPaddingStart(editText);
        int paddingTop = editText.getCompoundPaddingTop();
        int paddingEnd = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int paddingBottom = editText.getCompoundPaddingBottom();
        ViewCompat.setPaddingRelative(prefixTextView, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after every measure so the prefix padding follows the edit text's current padding.
        updatePrefixPadding();
    }
}
