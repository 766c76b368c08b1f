/*
 * Click handler shared by two screens, with the action code given at construction choosing the
 * work done on the target object. Action 0 validates the add-transaction form of an
 * AddTransactionActivity, hides its submit button, and sends a SubmitTransactionRequest through
 * the API service, handing the reply to AddTransactionCallback. Action 2 starts a login on a
 * LoginActivity. Any other code does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.AddTransactionActivity;
import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The target must be of the type that branch casts to, or the
     * click fails with a ClassCastException.
     */
    public final int action;
    public final Object target;

    public ActionClickListener2(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AddTransactionActivity addTransactionActivity = (AddTransactionActivity) this.target;
                String amountText = addTransactionActivity.amountField.getText().toString();
                // Checks run in a fixed order. The first one that fails shows a toast and returns
                // before any request is built or the button is hidden.
                if (amountText.trim().isEmpty()) {
                    Toast.makeText(addTransactionActivity, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    Toast.makeText(addTransactionActivity, "Invalid amount number format", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Zero and negative amounts are rejected, e.g. "0" parses to 0.0 and stops here.
                if (amount <= 0.0d) {
                    Toast.makeText(addTransactionActivity, "Amount must be greater than zero", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (addTransactionActivity.projectSpinner.getSelectedItem() == null) {
                    Toast.makeText(addTransactionActivity, "Please select a project site", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isDebit = addTransactionActivity.debitButton.isChecked();
                // A category is required only for debits. A credit sends no expense head even if
                // one is selected.
                if (isDebit && addTransactionActivity.categorySpinner.getSelectedItem() == null) {
                    Toast.makeText(addTransactionActivity, "Please select an expense category", Toast.LENGTH_SHORT).show();
                    return;
                }
                Models.Project project = (Models.Project) addTransactionActivity.projectSpinner.getSelectedItem();
                Models.ExpenseHead expenseHead = isDebit ? (Models.ExpenseHead) addTransactionActivity.categorySpinner.getSelectedItem() : null;
                String dateText = addTransactionActivity.dateField.getText().toString();
                String trimmedText = StringHelper.getTrimmedText(addTransactionActivity.descriptionField);
                // Hiding the button prevents a second submit
                // while the request is pending.
                addTransactionActivity.submitButton.setVisibility(View.GONE);
                addTransactionActivity.submitProgress.setVisibility(View.VISIBLE);
                ApiService apiService = ApiClientFactory.getApi(addTransactionActivity.permissions);
                String str = isDebit ? "Debit" : "Credit";
                // The id is boxed so that a credit sends null rather than a number.
                Integer expenseHeadId = expenseHead != null ? Integer.valueOf(expenseHead.id) : null;
                // An empty description is sent as null instead of an empty string.
                if (trimmedText.isEmpty()) {
                    trimmedText = null;
                }
                // enqueue returns at once, so onClick ends while the request is pending. The
                // outcome reaches AddTransactionCallback, which holds the activity.
                apiService.submitTransaction(new Models.SubmitTransactionRequest(dateText, amount, str, project.id, expenseHeadId, trimmedText)).enqueue(new AddTransactionCallback(addTransactionActivity));
                return;
            case 2:
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.attemptLogin();
                return;
        }
    }
}
