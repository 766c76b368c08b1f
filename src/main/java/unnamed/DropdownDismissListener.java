/*
 * Records that the dropdown was just dismissed: it sets the touch-pending flag and a timestamp on
 * the delegate and marks the dropdown as hidden.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownIconDelegate dropdown;

    public DropdownDismissListener(DropdownIconDelegate dropdownIconDelegate) {
        this.dropdown = dropdownIconDelegate;
    }

    @Override // android.widget.AutoCompleteTextView.OnDismissListener
    public final void onDismiss() {
        DropdownIconDelegate dropdownIconDelegate = this.dropdown;
        // The flag and time are set before setDropdownShown(false) runs.
        dropdownIconDelegate.touchPending = true;
        dropdownIconDelegate.lastTouchTime = System.currentTimeMillis();
        dropdownIconDelegate.setDropdownShown(false);
    }
}
