/*
 * Bottom sheet callback that cancels its SheetDialog once the sheet reaches the hidden state, so
 * dragging the sheet away closes the dialog; layout events are ignored.
 */
package unnamed;

import android.view.View;

public final class CancelOnHideCallback extends ViewStateCallback {

    public final SheetDialog dialog;

    public CancelOnHideCallback(SheetDialog sheetDialog) {
        this.dialog = sheetDialog;
    }

    @Override
    public final void onLayout(View bottomSheet) {
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        // 5 = hidden
        if (newState == 5) {
            this.dialog.cancel();
        }
    }
}
