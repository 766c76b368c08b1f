/*
 * Focus listener for the project form. Every kind takes the single default branch: when the
 * watched field gains focus, the sale amount on the ProjectCreateActivity target is marked as
 * overridden, and losing focus only reads the shared building-type list.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.ProjectCreateActivity;

import java.util.List;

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

            // ── sale-amount field: remember that the user edited it ──────────────
            default: {
                ProjectCreateActivity pca = (ProjectCreateActivity) this.target;
                if (hasFocus) {
                    // Once set, the flag stays true; this handler never clears it.
                    pca.saleAmountOverridden = true;
                } else {
                    List bt = ProjectCreateActivity.buildingTypes;
                }
                return;
            }
        }
    }
}
