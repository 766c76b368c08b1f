/*
 * Handles the investors screen's buttons, picked by the action code given at construction. For the
 * add action it builds a six-field form in code, wraps it in a scroll view and a dialog, and hands
 * the fields, dialog and activity to InvestorsDialogShowListener, which runs once the dialog
 * appears.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.InvestorsActivity;

/**
 * Clicks on the investors screen. Action 0 closes the screen; any other value opens the
 * add-investor form, whose Save button InvestorsDialogShowListener wires once the dialog shows.
 */
public final class InvestorsClickListener implements View.OnClickListener {
    public final InvestorsActivity activity;
    public final int action;

    public InvestorsClickListener(InvestorsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.finish();
            return;
        }
        LinearLayout form = FormFields.createFormLayout(activity);
        EditText nameField = FormFields.createTextField(form, "Name", "Investor name", "");
        EditText phoneField = FormFields.createTextField(form, "Phone (optional)", "+92 300 0000000", "");
        EditText cnicField = FormFields.createTextField(form, "CNIC (optional)", "00000-0000000-0", "");
        EditText emailField = FormFields.createTextField(form, "Email (optional)", "name@mail.com", "");
        EditText addressField = FormFields.createMultilineField(form, "Address (optional)", "", "");
        EditText noteField = FormFields.createMultilineField(form, "Notes (optional)", "", "");
        ScrollView scrollView = new ScrollView(activity);
        // -1 is MATCH_PARENT width and -2 WRAP_CONTENT height, so a form taller than the dialog
        // scrolls.
        scrollView.addView(form, new ViewGroup.LayoutParams(-1, -2));
        // Save gets a null listener because a builder-given button listener dismisses the dialog
        // on every tap. Its real handler is attached later to the shown button instead.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Add investor").setView(scrollView)
                .setNegativeButton("Cancel", null).setPositiveButton("Save", null).create();
        // The show listener must be set before show() so it runs for this first showing, when the
        // dialog's buttons exist.
        dialog.setOnShowListener(new InvestorsDialogShowListener(nameField, phoneField, cnicField, emailField, addressField, noteField, dialog, activity));
        dialog.show();
    }
}
