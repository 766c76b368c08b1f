package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltatro.erp.R;

/**
 * End-icon behaviour for a password field. The icon is always shown and its clicks go to a
 * ClickAction built with code 10. Whether the password counts as visible is read from the
 * EditText's transformation method. Both onSetup and setEditText refresh the icon state. The icon
 * resource defaults to the password-eye drawable unless a non-zero custom resource is passed.
 */
public final class PasswordToggleDelegate extends EndIconDelegate {
    public final ClickAction clickListener;
    public int resId;
    public EditText editText;

    public PasswordToggleDelegate(TextInputContext context, int customEndIconResId) {
        super(context);
        resId = R.drawable.design_password_eye;
        this.clickListener = new ClickAction(this, 10);
        // A resource id of 0 means no custom icon, so the default eye drawable is kept.
        if (customEndIconResId != 0) {
            resId = customEndIconResId;
        }
    }

    @Override
    public final void onSetup() {
        refreshIconState();
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconRes() {
        return resId;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public final boolean shouldShowIcon() {
        return true;
    }

    @Override
    public final boolean isPasswordVisible() {
        TextView textView = editText;
        // With no field attached yet, the password counts as visible. With a field, any
        // transformation other than password masking counts as visible, and that includes having
        // no transformation at all.
        return textView == null || !(textView.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void setEditText(EditText editText) {
        // The refresh comes after storing the field so the icon reflects the new field's masking,
        // not the old one's.
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public final void ensurePasswordHidden() {
        TextView textView = editText;
        // Only mask fields whose input type is one of the password variants.
        if (textView != null && (textView.getInputType() == 16 || textView.getInputType() == 128 || textView.getInputType() == 144 || textView.getInputType() == 224)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void hidePassword() {
        TextView textView = editText;
        if (textView != null) {
            // Unlike ensurePasswordHidden, this masks the text whatever the field's input type.
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
