/*
 * Moves a text input context's watcher and focus handling onto the EditText of a given
 * TextInputLayout, detaching them from the previous EditText first. The context's current delegate
 * is then attached to the new field and its focus listeners are applied.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinder {
    public final TextInputContext context;

    public TextInputBinder(TextInputContext textInputContext) {
        this.context = textInputContext;
    }

    public final void bindLayout(TextInputLayout textInputLayout) {
        TextInputContext textInputContext = this.context;
        SearchTextWatcher searchTextWatcher = textInputContext.watcher;
        // Binding the same EditText again does nothing, so the watcher is never added twice.
        if (textInputContext.editText == textInputLayout.getEditText()) {
            return;
        }
        TextView textView = textInputContext.editText;
        if (textView != null) {
            textView.removeTextChangedListener(searchTextWatcher);
            // The old field's focus listener is cleared only when it is the delegate's own, which
            // keeps any listener set elsewhere.
            if (textInputContext.editText.getOnFocusChangeListener() == textInputContext.currentDelegate().focusChangeListener()) {
                textInputContext.editText.setOnFocusChangeListener(null);
            }
        }
        EditText editText = textInputLayout.getEditText();
        textInputContext.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(searchTextWatcher);
        }
        textInputContext.currentDelegate().attachEditText(textInputContext.editText);
        textInputContext.applyFocusListeners(textInputContext.currentDelegate());
    }
}
