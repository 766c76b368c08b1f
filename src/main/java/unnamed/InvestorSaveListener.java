/*
 * Runs when the investor dialog's save button is clicked. It reads all six fields trimmed and
 * refuses to submit without a name. Otherwise it sends a create request asynchronously and hands
 * the dialog and activity to InvestorSaveCallback for the response.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.InvestorsActivity;
import com.eltatro.erp.data.Models;

/**
 * Validates the investor form and posts a {@link Models.CreateInvestorRequest}.
 */
public final class InvestorSaveListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final EditText nameField;
    public final EditText phoneField;
    public final EditText cnicField;
    public final EditText emailField;
    public final EditText addressField;
    public final EditText noteField;
    public final InvestorsActivity activity;

    public InvestorSaveListener(EditText nameField, EditText phoneField, EditText cnicField, EditText emailField,
            EditText addressField, EditText noteField, AlertDialog dialog, InvestorsActivity activity) {
        this.activity = activity;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.cnicField = cnicField;
        this.emailField = emailField;
        this.addressField = addressField;
        this.noteField = noteField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = StringHelper.getTrimmedText(nameField);
        String phone = StringHelper.getTrimmedText(phoneField);
        String cnic = StringHelper.getTrimmedText(cnicField);
        String email = StringHelper.getTrimmedText(emailField);
        String address = StringHelper.getTrimmedText(addressField);
        String note = StringHelper.getTrimmedText(noteField);
        // Only the name is required; the other five values may be empty strings and are sent
        // unchanged in the request body.
        if (name.isEmpty()) {
            nameField.setError("Name is required");
            nameField.requestFocus();
            return;
        }
        Models.CreateInvestorRequest body = new Models.CreateInvestorRequest(
                name, phone, cnic, email, address, note);
        InvestorsActivity a = activity;
        // The api is built from the activity's accessControl, and the request is enqueued, so this
        // method returns before the server replies.
        ApiClientFactory.getApi(a.accessControl).createInvestor(body)
                .enqueue(new InvestorSaveCallback(a, dialog));
    }
}
