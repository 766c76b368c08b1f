/*
 * Click handler for the company account screen. Its mode, fixed at construction, picks one of
 * three actions: close the screen, offer a money-recording dialog, or load the next page of
 * entries.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.CompanyAccountActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class CompanyAccountClickListener implements View.OnClickListener {
    public final int mode;
    public final CompanyAccountActivity activity;

    public CompanyAccountClickListener(CompanyAccountActivity companyAccountActivity, int i) {
        this.mode = i;
        this.activity = companyAccountActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.mode;
        CompanyAccountActivity companyAccountActivity = this.activity;
        switch (i) {
            case 0:
                companyAccountActivity.finish();
                return;
            case 1:
                // With no account loaded, this mode does nothing.
                if (companyAccountActivity.account != null) {
                    // Codes and labels are parallel by index, so "send" pairs with "Send to a
                    // project". Both arrays go to the dialog handler, so reordering one without
                    // the other mismatches them.
                    String[] strArr = {"deposit", "withdraw", "send", "take"};
                    String[] strArr2 = {"Owner puts money in", "Owner takes money out", "Send to a project", "Take from a project"};
                    new MaterialAlertDialogBuilder(companyAccountActivity).setTitle("Record money").setItems(strArr2, new DialogClickHandler2(companyAccountActivity, strArr, strArr2, 2)).show();
                    return;
                }
                return;
            default:
                // Every mode other than 0 and 1 lands here, and the page is advanced before
                // loadEntries(false) is called.
                companyAccountActivity.page++;
                companyAccountActivity.loadEntries(false);
                return;
        }
    }
}
