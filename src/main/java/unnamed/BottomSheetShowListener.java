/*
 * Show listener that, once the bottom sheet dialog is on screen, finds its design_bottom_sheet
 * view and moves that view's BottomSheetBehavior to the expanded state. Kind 0 also turns on
 * skip-collapsed, so a sheet that is dismissed goes straight from expanded to hidden.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.eltatro.erp.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final int kind;

    public final BottomSheetDialog target;

    public BottomSheetShowListener(BottomSheetDialog sheetDialog, int i) {
        this.kind = i;
        this.target = sheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        AppCompatDialog dlg = this.target;
        switch (this.kind) {

            // ── 0: set the behaviour flag, then expand the sheet ─────────────────
            case 0: {
                // The sheet view is looked up on show, when the dialog content exists; if it is
                // not found, nothing changes.
                View sheet   = dlg.findViewById(R.id.design_bottom_sheet);
                if (sheet != null) {
                    BottomSheetBehavior sheetBeh = BottomSheetBehavior.from(sheet);
                    sheetBeh.setSkipCollapsed(true);
                    sheetBeh.setState(3);
                    /* STATE_EXPANDED (3) */
                }
                return;
            }

            // ── expand the sheet ─────────────────────────────────────────────────
            default: {
                // Every kind other than 0 expands the sheet and leaves skip-collapsed as it was.
                View sheet = dlg.findViewById(R.id.design_bottom_sheet);
                if (sheet != null) {
                    BottomSheetBehavior.from(sheet).setState(3);
                }
                return;
            }
        }
    }
}
