/*
 * Forwards text-change events to the controller's delegate, which is looked up again on every
 * event. onTextChanged is left to SimpleTextWatcher.
 */
package unnamed;

import android.text.Editable;

public final class SearchTextWatcher extends SimpleTextWatcher {
    public final TextInputContext controller;
    public SearchTextWatcher(TextInputContext controller) { this.controller = controller; }
    public void afterTextChanged(Editable s) {
        controller.getDelegate().onAfterTextChanged();
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        controller.getDelegate().onBeforeTextChanged();
    }
}
