/*
 * One click handler class serves several controls of the debit recording screen, with switching
 * choosing the action: close, pick a date, take a photo, pick an image, clear the receipt, or
 * submit. The submit path checks the amount, then the project, then the expense category, and
 * stops with a toast at the first problem. When all checks pass, it hides the submit button, shows
 * progress and sends a Debit transaction whose outcome RecordDebitCallback handles.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eltatro.erp.RecordDebitActivity;
import com.eltatro.erp.data.Models;

import java.util.Calendar;

public final class RecordDebitClickListener implements View.OnClickListener {

    /**
     * 0 finishes the screen, 1 opens the date picker, 2 takes a camera photo, 3 picks from the
     * gallery, and 4 clears the receipt; any other value submits the form.
     */
    public final int switching;
    public final RecordDebitActivity activity;

    public RecordDebitClickListener(RecordDebitActivity recordDebitActivity, int i) {
        this.switching = i;
        this.activity = recordDebitActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecordDebitActivity recordDebitActivity = this.activity;
        switch (this.switching) {
            case 0: {
                recordDebitActivity.finish();
                return;
            }
            case 1: {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today; MONTH is zero-based.
                DatePickerDialog datePickerDialog = new DatePickerDialog(recordDebitActivity, new DatePickListener(recordDebitActivity, 1), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                return;
            }
            case 2: {
                // Without it, the permission is requested and the camera
                // is not launched from here.
                if (ContextCompat.checkSelfPermission(recordDebitActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    recordDebitActivity.launchCamera();
                    return;
                } else {
                    recordDebitActivity.permissionLauncher.launch("android.permission.CAMERA");
                    return;
                }
            }
            case 3:
                recordDebitActivity.galleryLauncher.launch("image/*");
                return;
            case 4:
                recordDebitActivity.receiptPath = null;
                // Clearing receiptPath means no receipt is sent on submit.
                recordDebitActivity.previewLayout.setVisibility(View.GONE);
                recordDebitActivity.receiptPreview.setImageDrawable(null);
                return;
            default: {
                // The amount is required; a blank field only shows a toast, and nothing is sent.
                String amountText = StringHelper.getTrimmedText(recordDebitActivity.amountInput);
                if (amountText.isEmpty()) {
                    Toast.makeText(recordDebitActivity, "Please enter an amount", Toast.LENGTH_SHORT).show();
                } else {
                    double amount;
                    try {
                        // Text such as "12a" fails to parse and shows the format toast, while
                        // "1e3" parses as 1000.
                        amount = Double.parseDouble(amountText);
                    } catch (NumberFormatException unused) {
                        Toast.makeText(recordDebitActivity, "Invalid number format", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Zero and negative values such as "-5" stop here.
                    if (amount <= 0.0d) {
                        Toast.makeText(recordDebitActivity, "Amount must be greater than zero", Toast.LENGTH_SHORT).show();
                    } else {
                        // The spinner items are cast to Models.Project and Models.ExpenseHead. A
                        // null result means nothing is selected, for example when the list is
                        // empty.
                        Models.Project project = (Models.Project) recordDebitActivity.projectSpinner.getSelectedItem();
                        if (project == null) {
                            Toast.makeText(recordDebitActivity, "Please select a project site", Toast.LENGTH_SHORT).show();
                        } else {
                            Models.ExpenseHead expenseHead = (Models.ExpenseHead) recordDebitActivity.categorySpinner.getSelectedItem();
                            if (expenseHead == null) {
                                Toast.makeText(recordDebitActivity, "Please select an expense category", Toast.LENGTH_SHORT).show();
                            } else {
                                // The date is sent as typed, with no format check here.
                                String date = StringHelper.getTrimmedText(recordDebitActivity.dateInput);
                                String description = StringHelper.getTrimmedText(recordDebitActivity.descInput);
                                // Hiding the button blocks further submit taps while the request
                                // is in flight.
                                recordDebitActivity.submitButton.setVisibility(View.GONE);
                                recordDebitActivity.submitProgress.setVisibility(View.VISIBLE);
                                // An empty description is sent as null rather than an empty
                                // string, and the transaction type is fixed to "Debit".
                                Models.SubmitTransactionRequest submitTransactionRequest = new Models.SubmitTransactionRequest(date, amount, "Debit", project.id, expenseHead.id, description.isEmpty() ? null : description, recordDebitActivity.receiptPath);
                                // The request is queued asynchronously using the activity's
                                // dataStore for API setup, so onClick returns before any response
                                // arrives.
                                ApiClientFactory.getApi(recordDebitActivity.dataStore).submitTransaction(submitTransactionRequest).enqueue(new RecordDebitCallback(recordDebitActivity));
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
