/*
 * Holds the investor form's six text fields, its AlertDialog and the owning InvestorsActivity, and
 * once the dialog is shown replaces the positive button's click handling with an
 * InvestorSaveListener built from the same references.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.InvestorsActivity;

public final class InvestorsDialogShowListener implements DialogInterface.OnShowListener {
    public final InvestorsActivity activity;
    public final AlertDialog dialog;
    public final EditText nameField;
    public final EditText amountField;
    public final EditText cnicField;
    public final EditText rateField;
    public final EditText notesField;
    public final EditText dateField;

    public InvestorsDialogShowListener(EditText nameField,
            EditText amountField,
            EditText cnicField,
            EditText rateField,
            EditText notesField,
            EditText dateField,
            AlertDialog dialog,
            InvestorsActivity activity) {
        this.nameField = nameField;
        this.amountField = amountField;
        this.cnicField = cnicField;
        this.rateField = rateField;
        this.notesField = notesField;
        this.dateField = dateField;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The button is only available after the dialog is shown, so it is wired here; setting the
        // listener on the button directly replaces AlertDialog's default dismiss-on-click, leaving
        // closing the dialog to InvestorSaveListener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new InvestorSaveListener(nameField, amountField, cnicField, rateField, notesField, dateField, dialog, activity));
    }
}
