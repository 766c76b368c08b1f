package unnamed;

import com.eltatro.erp.CompanyAccountActivity;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Statement filter toggle: button 12 shows all company money, any other the company account
 * alone; the statement reloads from page 1.
 */
public final class CompanyAccountHolder implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final CompanyAccountActivity activity;

    public CompanyAccountHolder(CompanyAccountActivity companyAccountActivity) {
        this.activity = companyAccountActivity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecking the old button also reports here; only the newly checked one reloads.
        if (!isChecked) {
            return;
        }
        this.activity.accountFilter = checkedId == 12 ? "all" : "treasury";
        this.activity.loadEntries(true);
    }
}
