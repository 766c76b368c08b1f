/*
 * Click handler for buttons of an AlertDialog shown from MainActivity. It closes the dialog, then
 * starts either the debit or the credit recording screen through the activity's activityLauncher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.eltatro.erp.MainActivity;
import com.eltatro.erp.RecordCreditActivity;
import com.eltatro.erp.RecordDebitActivity;

public final class DialogButtonListener implements View.OnClickListener {

    /**
     * 0 opens RecordDebitActivity; any other value opens RecordCreditActivity.
     */
    public final int switching;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public DialogButtonListener(MainActivity mainActivity, AlertDialog alertDialog, int i) {
        this.switching = i;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i3 = this.switching;
        AppCompatDialog appCompatDialog = this.dialog;
        MainActivity mainActivity2 = this.activity;
        switch (i3) {
            case 0: {
                appCompatDialog.dismiss();
                // The Intent names the target screen by class and carries no extras.
                mainActivity2.activityLauncher.launch(new Intent(mainActivity2, (Class<?>) RecordDebitActivity.class));
                return;
            }
            default: {
                appCompatDialog.dismiss();
                mainActivity2.activityLauncher.launch(new Intent(mainActivity2, (Class<?>) RecordCreditActivity.class));
                return;
            }
        }
    }
}
