/*
 * Click listener shared by the buttons of the credit-recording screen, with kind choosing the
 * action. Kind 0 closes the screen, 1 opens a date picker, 2 opens the camera or asks for its
 * permission, 3 opens the gallery for images, 4 discards the chosen receipt, and any other kind
 * submits the form. Submitting validates the amount and the project, builds a description and an
 * optional investor id, then sends a "Credit" transaction through the API. CreditSubmitCallback
 * handles the reply.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eltatro.erp.RecordCreditActivity;
import com.eltatro.erp.data.Models;

import java.util.Calendar;

public final class RecordCreditClickListener implements View.OnClickListener {
    public final int kind;
    public final RecordCreditActivity activity;

    public RecordCreditClickListener(RecordCreditActivity recordCreditActivity, int i) {
        this.kind = i;
        this.activity = recordCreditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer selectedInvestorId = null;
        RecordCreditActivity recordCreditActivity = this.activity;
        switch (this.kind) {
            case 0:
                recordCreditActivity.finish();
                return;
            case 1:
                Calendar calendar = Calendar.getInstance();
                // The chosen date goes to a DatePickListener built with this activity and kind 0.
                DatePickListener datePickListener = new DatePickListener(recordCreditActivity, 0);
                // The dialog opens on today.
                new DatePickerDialog(recordCreditActivity, datePickListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            case 2:
                // Without it the permission is requested first instead of opening the camera.
                if (ContextCompat.checkSelfPermission(recordCreditActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    recordCreditActivity.launchCamera();
                    return;
                } else {
                    recordCreditActivity.permissionLauncher.launch("android.permission.CAMERA");
                    return;
                }
            case 3:
                recordCreditActivity.galleryLauncher.launch("image/*");
                return;
            case 4:
                recordCreditActivity.receiptPath = null;
                // With receiptPath cleared, the next submit sends no receipt.
                recordCreditActivity.previewLayout.setVisibility(View.GONE);
                recordCreditActivity.receiptPreview.setImageDrawable(null);
                return;
            default:
                // Checks run in this order and stop at the first failure with a toast: an empty
                // amount, a text that does not parse as a number, an amount of zero or less, then
                // no selected project. Nothing is sent in any of these cases.
                String amountText = StringHelper.getTrimmedText(recordCreditActivity.amountInput);
                if (amountText.isEmpty()) {
                    Toast.makeText(recordCreditActivity, "Please enter an amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    Toast.makeText(recordCreditActivity, "Invalid number format", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (amount <= 0.0d) {
                    Toast.makeText(recordCreditActivity, "Amount must be greater than zero", Toast.LENGTH_SHORT).show();
                    return;
                }
                Models.Project project = (Models.Project) recordCreditActivity.projectSpinner.getSelectedItem();
                if (project == null) {
                    Toast.makeText(recordCreditActivity, "Please select a project site", Toast.LENGTH_SHORT).show();
                    return;
                }
                String payer = StringHelper.getTrimmedText(recordCreditActivity.payerInput);
                String method = (String) recordCreditActivity.methodSpinner.getSelectedItem();
                String date = StringHelper.getTrimmedText(recordCreditActivity.dateInput);
                String notes = StringHelper.getTrimmedText(recordCreditActivity.descInput);
                // Non-empty parts are joined with " • " and empty ones are skipped, so there is
                // never a leading or doubled separator. For example, payer "Site office", method
                // "Cash" and no notes give "Received From: Site office • Cash".
                StringBuilder description = new StringBuilder();
                if (!payer.isEmpty()) {
                    description.append("Received From: ").append(payer);
                }
                if (method != null) {
                    if (description.length() > 0) {
                        description.append(" • ");
                    }
                    description.append(method);
                }
                if (!notes.isEmpty()) {
                    if (description.length() > 0) {
                        description.append(" • ");
                    }
                    description.append(notes);
                }
                // An investor id is attached only when the investor spinner exists, a position
                // after 0 is selected, entries is loaded and the id is positive; otherwise
                // investorId stays null.
                AdapterView adapterView = recordCreditActivity.investorSpinner;
                if (adapterView != null && adapterView.getSelectedItemPosition() > 0 && recordCreditActivity.entries != null) {
                    Models.InvestorDto investorDto = (Models.InvestorDto) recordCreditActivity.investorSpinner.getSelectedItem();
                    if (investorDto != null) {
                        Integer investorId = investorDto.id;
                        if (investorId > 0) {
                            selectedInvestorId = investorId;
                        }
                    }
                }
                // The button is hidden and the progress shown before enqueueing, so
                // this button can't send the request twice.
                recordCreditActivity.submitButton.setVisibility(View.GONE);
                recordCreditActivity.submitProgress.setVisibility(View.VISIBLE);
                // The arguments are, in order, the date text, the amount, the fixed type "Credit",
                // the project id, a null, the description and receiptPath, which is null when no
                // receipt is attached.
                Models.SubmitTransactionRequest submitTransactionRequest = new Models.SubmitTransactionRequest(date, amount, "Credit", project.id, null, description.toString(), recordCreditActivity.receiptPath);
                submitTransactionRequest.investorId = selectedInvestorId;
                // The method is also sent in its own field, besides the copy inside the
                // description.
                submitTransactionRequest.paymentMethod = method;
                ApiClientFactory.getApi(recordCreditActivity.dataStore).submitTransaction(submitTransactionRequest).enqueue(new CreditSubmitCallback(recordCreditActivity));
                return;
        }
    }
}
