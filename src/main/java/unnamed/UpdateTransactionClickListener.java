/*
 * Runs when the dialog button this listener is attached to is pressed; which is ignored, so every
 * button it is attached to behaves the same. It validates the amount field, gathers the
 * description, the reference and an optional expense head, and sends an update for the stored
 * transaction id through ApiService. A validation failure shows a short toast and returns without
 * a request. Otherwise the call is enqueued and its reply is handled by a
 * TransactionUpdateCallback built from the same adapter and context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;

import retrofit2.Call;

public final class UpdateTransactionClickListener
        implements DialogInterface.OnClickListener {

    public final RecentActivityAdapter activity;
    public final EditText amountInput;
    public final Context context;
    public final EditText descriptionInput;
    public final EditText referenceInput;
    public final boolean hasExpenseHead;
    public final Spinner expenseHeadSpinner;
    public final ApiService api;
    public final Models.TransactionDto transaction;

    public UpdateTransactionClickListener(
            RecentActivityAdapter activity,
            EditText amountInput,
            Context context,
            EditText descriptionInput,
            EditText referenceInput,
            boolean hasExpenseHead,
            Spinner expenseHeadSpinner,
            ApiService api,
            Models.TransactionDto transaction) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.context = context;
        this.descriptionInput = descriptionInput;
        this.referenceInput = referenceInput;
        this.hasExpenseHead = hasExpenseHead;
        this.expenseHeadSpinner = expenseHeadSpinner;
        this.api = api;
        this.transaction = transaction;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        String amountStr = StringHelper.getTrimmedText(amountInput);
        boolean isEmpty = amountStr.isEmpty();

        // Checked before parsing so that a blank field gets its own message rather than "Invalid
        // amount".
        if (isEmpty) {
            Context context = this.context;
            Toast.makeText(context, "Amount cannot be empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // The trimmed text must be a valid double literal, else a toast says so and nothing is
        // sent. For example, "12.5" parses but "1,000" does not.
        Double amount = FormFields.parseDoubleOrNull(amountInput);
        if (amount == null) {
            Toast.makeText(this.context, "Invalid amount", Toast.LENGTH_SHORT).show();
            return;
        }
        // Description and reference are sent even when empty; only the amount is validated.
        String description = StringHelper.getTrimmedText(descriptionInput);
        String referenceId = StringHelper.getTrimmedText(referenceInput);

        Integer expenseHeadId = null;

        // expenseHeadId stays null when the dialog has no expense head or the spinner has no
        // selection, so the request then carries null for it. A selected item that is not a
        // Models.ExpenseHead throws ClassCastException.
        if (hasExpenseHead) {
            Spinner expenseHeadSpinner = this.expenseHeadSpinner;
            Object selectedItem = expenseHeadSpinner.getSelectedItem();

            if (selectedItem != null) {
                selectedItem = expenseHeadSpinner.getSelectedItem();
                Models.ExpenseHead expenseHead = (Models.ExpenseHead) selectedItem;
                expenseHeadId = expenseHead.id;
            }
        }

        Models.UpdateTransactionRequest request = new Models.UpdateTransactionRequest(
                description, amount, expenseHeadId, referenceId);

        Models.TransactionDto transaction = this.transaction;
        int transactionId = transaction.id;

        ApiService api = this.api;

        Call<Models.CommonResponse> call =
                api.updateTransaction(transactionId, request);

        RecentActivityAdapter activity = this.activity;
        Context context = this.context;

        TransactionUpdateCallback callback = new TransactionUpdateCallback(activity, context);

        // enqueue returns at once, so onClick finishes before the server replies, and success or
        // failure is reported only through the callback.
        call.enqueue(callback);
    }
}
