/*
 * Handles a click in a dialog in one of two ways chosen by mode. Mode 0 acts on the option picked
 * from a transaction's action list: it prints a voucher, shares a text voucher through the system
 * share sheet, shows the attachment, opens an edit dialog or asks to confirm deletion. Any other
 * mode reads the amount, project and description fields of VendorLedgerActivity, checks the amount
 * and sends a vendor payment request. The four Object fields are cast to mode-specific types only
 * inside onClick, so mismatched constructor arguments fail there with a ClassCastException rather
 * than at construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ActionClickListener3 implements DialogInterface.OnClickListener {
    /**
     * 0 selects the transaction actions; every other value, negative ones included, selects the
     * vendor payment path.
     */
    public final int mode;
    public final Object owner;
    public final Object extra1;
    public final Object extra2;
    public final Object extra3;

    /**
     * Argument order is owner, extra1, extra2, extra3, mode. Mode 0 expects RecentActivityAdapter,
     * option labels, Context and TransactionDto. Other modes expect VendorLedgerActivity, the amount
     * field, the project spinner and the description field.
     */
    public ActionClickListener3(Object owner, Object extra1, Object extra2, Object extra3, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                final RecentActivityAdapter adapter = (RecentActivityAdapter) this.owner;
                java.util.ArrayList options = (java.util.ArrayList) this.extra1;
                final Context context = (Context) this.extra2;
                final com.eltatro.erp.data.Models.TransactionDto t = (com.eltatro.erp.data.Models.TransactionDto) this.extra3;
                // The button index i picks the label, and labels are matched by substring in the
                // order Print, WhatsApp, Receipt, Edit, Delete, so a label holding two keywords
                // takes the first match and a label holding none does nothing.
                String selected = (String) options.get(i);
                if (selected.contains("Print")) {
                    FileShareHelper.printVoucher(context, "transaction", t.id);
                } else if (selected.contains("WhatsApp")) {
                    // Only a type equal to Credit, ignoring case, counts as credit; a null or any
                    // other type gets the payment voucher wording and the General Expense fallback
                    // category.
                    boolean isCredit = t.type != null && t.type.equalsIgnoreCase("Credit");
                    String typeLabel = isCredit ? "OFFICIAL CASH RECEIPT" : "OFFICIAL PAYMENT VOUCHER";
                    String projectName = t.project != null ? t.project.name : "Organization Global";
                    String expenseHeadName = t.expenseHead != null ? t.expenseHead.name : (isCredit ? "Capital Inflow" : "General Expense");
                    // Without a stored date the voucher shows the device's current date in
                    // yyyy-MM-dd form, formatted with Locale.US.
                    String currentDate = t.date != null ? t.date : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());

                    // The amount is rounded to whole rupees with grouping, so 1234567.8 appears as
                    // 1,234,568.
                    StringBuilder message = StringHelper.newBuilderTriple("🏢 *BRIGHTSTONE BUILDERS*\n📄 *", typeLabel,
                            "*\n━━━━━━━━━━━━━━━━━━\n🆔 Voucher #: VCH-")
                            .append(t.id).append("\n📅 Date: ").append(currentDate)
                            .append("\n🎯 Project: ").append(projectName).append("\n🏷️ Category: ")
                            .append(expenseHeadName).append("\n💰 Amount: PKR ")
                            .append(String.format(java.util.Locale.US, "%,.0f", t.amount))
                            .append("/-\n📝 Description: ");
                    // A null description is shown as N/A, and appendTwo returns the finished
                    // message text.
                    String messageText = StringHelper.appendTwo(message, t.description != null ? t.description : "N/A",
                            "\n━━━━━━━━━━━━━━━━━━\nBrightstone Builders ERP");

                    // A plain-text ACTION_SEND behind a chooser lets the user pick WhatsApp or any
                    // other app that accepts text.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, messageText);
                    context.startActivity(Intent.createChooser(intent, "Share Voucher via"));
                } else if (selected.contains("Receipt")) {
                    RecentActivityAdapter.showAttachment(context, t);
                } else if (selected.contains("Edit")) {
                    View dialogView = LayoutInflater.from(context).inflate(com.eltatro.erp.R.layout.dialog_edit_transaction, null);
                    final EditText etAmount = dialogView.findViewById(com.eltatro.erp.R.id.et_edit_amount);
                    final EditText etDate = dialogView.findViewById(com.eltatro.erp.R.id.et_edit_date);
                    final EditText etDescription = dialogView.findViewById(com.eltatro.erp.R.id.et_edit_description);
                    final android.view.View layoutCategory = dialogView.findViewById(com.eltatro.erp.R.id.layout_edit_category);
                    final android.widget.Spinner spinnerCategory = dialogView.findViewById(com.eltatro.erp.R.id.spinner_edit_category);

                    // The edit field gets the amount without grouping separators so it can be
                    // typed over and parsed again; for example 2500.6 becomes 2501.
                    etAmount.setText(String.format(java.util.Locale.US, "%.0f", t.amount));
                    etDate.setText(t.date != null ? t.date : "");
                    etDescription.setText(t.description != null ? t.description : "");

                    // The category row and the expense-head request exist only for Debit, matched
                    // ignoring case; a null type hides the row and skips the request.
                    boolean isDebit = t.type != null && t.type.equalsIgnoreCase("Debit");
                    layoutCategory.setVisibility(isDebit ? View.VISIBLE : View.GONE);

                    // The same client is handed to the save listener, so loading heads and saving
                    // the edit go through one ApiService built from a new SessionManager.
                    ApiService api = ApiClientFactory.getApi(new SessionManager(context));

                    if (isDebit) api.getExpenseHeads().enqueue(new ExpenseHeadSpinnerCallback(context, spinnerCategory, t));

                    etDate.setOnClickListener(new ActionClickListener(7, context, etDate));

                    final boolean finalIsDebit = isDebit;
                    new MaterialAlertDialogBuilder(context)
                            .setTitle("Edit " + t.type + " Transaction")
                            .setView(dialogView)
                            .setPositiveButton("Save Changes", new UpdateTransactionClickListener(adapter, etAmount, context, etDate, etDescription, finalIsDebit, spinnerCategory, api, t))
                            .setNegativeButton("Cancel", null).show();
                } else if (selected.contains("Delete")) {
                    // Deletion waits for this confirmation and is carried out by
                    // DialogClickHandler2 with kind 3.
                    new MaterialAlertDialogBuilder(context)
                            .setTitle("Delete Transaction?")
                            .setMessage("Are you sure you want to delete this " + t.type + " of PKR " + String.format(java.util.Locale.US, "%,.0f", t.amount) + "?\nThis action cannot be undone.")
                            .setPositiveButton("Delete", new DialogClickHandler2(adapter, context, t, 3))
                            .setNegativeButton("Cancel", null).show();
                }
                // Returning here keeps mode 0 from running into the vendor payment branch.
                return;
            default:
                VendorLedgerActivity activity = (VendorLedgerActivity) this.owner;
                final EditText etAmount = (EditText) this.extra1;
                final Spinner spinnerProject = (Spinner) this.extra2;
                final EditText etDescription = (EditText) this.extra3;
                // Checks run in two steps: an empty trimmed field shows Enter amount, and text
                // that FormFields cannot turn into a number shows Enter a valid amount; in both
                // cases no request is sent.
                final String amountStr = StringHelper.getTrimmedText(etAmount);
                if (amountStr.isEmpty()) {
                    Toast.makeText(activity, "Enter amount", Toast.LENGTH_SHORT).show();
                } else {
                    Double amount = FormFields.parseDoubleOrNull(etAmount);
                    if (amount == null) {
                        Toast.makeText(activity, "Enter a valid amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final com.eltatro.erp.data.Models.Project selectedProject = (com.eltatro.erp.data.Models.Project) spinnerProject.getSelectedItem();
                    // With no selected project the payment is filed under project id 1.
                    final int projectId = selectedProject != null ? selectedProject.id : 1;
                    // The payment always carries today's device date, since this form has no date
                    // input.
                    String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
                    String description = StringHelper.getTrimmedText(etDescription);
                    com.eltatro.erp.data.Models.VendorPaymentRequest request = new com.eltatro.erp.data.Models.VendorPaymentRequest(amount, date, projectId, description);
                    // The refresh indicator is switched on before the call is queued, and
                    // PaymentCallback receives the activity to handle the result.
                    activity.swipeRefresh.setRefreshing(true);
                    ApiClientFactory.getApi(activity.prefs)
                            .payVendor(activity.vendorId, request)
                            .enqueue(new PaymentCallback(activity));
                }
                return;
        }
    }
}
