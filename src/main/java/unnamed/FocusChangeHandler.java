package unnamed;

import android.view.View;

import com.eltatro.erp.ProjectCreateActivity;

import java.util.List;

/**
 * Focus listener dispatching on kind; the type of target depends on kind.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int kind;

    public final Object target;

    public FocusChangeHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {

            case 0: {
                SelectionController controller = (SelectionController) this.target;
                controller.applyState(controller.computeState());
                return;
            }

            // ── 1: track dropdown focus state ────────────────────────────────────
            case 1: {

                DropdownIconController delegate = (DropdownIconController) this.target;
                // The focus state is stored before updateEndIcon, so the icon reflects it.
                delegate.pendingDropdownState = hasFocus;
                delegate.updateEndIcon();
                // Losing focus hides the dropdown and clears touchPending.
                if (!hasFocus) {
                    delegate.setDropdownShown(false);
                    delegate.touchPending = false;
                }
                return;
            }

            // ── sale-amount field: remember that the user edited it ──────────────
            default: {
                ProjectCreateActivity pca = (ProjectCreateActivity) this.target;
                if (hasFocus) {
                    // Any focus on the field marks the amount as user-set; this handler never
                    // clears the flag.
                    pca.saleAmountOverridden = true;
                } else {
                    List bt = ProjectCreateActivity.buildingTypes;
                }
                return;
            }
        }
    }
}
