/*
 * Dialog click listener that dispatches on kind, with three untyped slots cast per kind. Kind 0
 * saves an agreement from an edit box. Kinds 1 and the fallback map the clicked list label to an
 * action on a client payment or vendor. Kind 2 builds and shows a company-account entry form. Kind
 * 3 sends a transaction delete request. Kind 4 either shows a ledger or shares a text summary. In
 * each case the which index n from the dialog picks the row, so the label or action arrays must
 * match the dialog's items in order.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.eltatro.erp.AgreementActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.CompanyAccountActivity;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DialogClickHandler2
implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 4 have their own cases; every other value runs the vendor menu code after the
     * switch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object payload;

    public DialogClickHandler2(Object obj, Object obj2, Object obj3, int n) {
        this.kind = n;
        this.target = obj;
        this.extra = obj2;
        this.payload = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int n2 = this.kind;
        Object object = this.payload;
        Object object2 = this.extra;
        Object object3 = this.target;
        switch (n2) {
            case 0: {
                AgreementActivity agreementActivity = (AgreementActivity)object3;
                String string2 = (String)object2;
                EditText editText = (EditText)object;
                // The agreement text is trimmed before saving, and the third argument is passed as
                // true.
                agreementActivity.saveAgreement(string2, editText.getText().toString().trim(), true);
                return;
            }
            case 1: {
                ClientPaymentsActivity clientPaymentsActivity = (ClientPaymentsActivity)object3;
                ArrayList arrayList = (ArrayList)object2;
                Models.ClientPayment clientPayment = (Models.ClientPayment)object;
                clientPaymentsActivity.getClass();
                // The clicked index selects the label, which is then matched by its prefix.
                String choice = (String)arrayList.get(n);
                if (choice.startsWith("Print")) {
                    FileShareHelper.printVoucher(clientPaymentsActivity, "credit", clientPayment.id);
                    return;
                }
                if (choice.startsWith("Edit")) {
                    clientPaymentsActivity.showPaymentDialog(clientPayment);
                    return;
                }
                // Any label not starting with "Print" or "Edit" leads to the delete confirmation.
                clientPaymentsActivity.confirmDelete(clientPayment);
                return;
            }
            case 2: {
                // Builds the entry form for the chosen account action
                CompanyAccountActivity companyAccountActivity = (CompanyAccountActivity)object3;
                String[] actions = (String[])object2;
                String[] titles = (String[])object;
                // actions and titles are parallel arrays indexed by the same clicked position.
                String action = actions[n];
                String title = titles[n];
                LinearLayout linearLayout = FormFields.createFormLayout(companyAccountActivity);
                // Project objects are kept in the same order as the spinner labels, so the spinner
                // position maps back to the right project on submit.
                ArrayList<JsonObject> arrayList = new ArrayList<JsonObject>();
                Spinner spinner = null;
                // Only "send" and "take" get a project spinner; for other actions spinner stays
                // null and the submitter receives an empty project list.
                if (action.equals("send") || action.equals("take")) {
                    ArrayList<String> arrayList2 = new ArrayList<String>();
                    for (JsonElement element : companyAccountActivity.account.getAsJsonArray("projects")) {
                        JsonObject project = element.getAsJsonObject();
                        arrayList.add(project);
                        // Each label is the project name, a middle dot and its formatted balance.
                        arrayList2.add(CompanyAccountActivity.getText(project, "name") + " \u00b7 " + CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "balance")));
                    }
                    spinner = FormFields.createSpinnerField(linearLayout, "Project", arrayList2, 0);
                }
                // For "withdraw" and "send" the hint shows the account figure from the overview
                // object; other actions just hint "0".
                String amountHint = action.equals("withdraw") || action.equals("send")
                        ? "In the account: " + CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(companyAccountActivity.account.getAsJsonObject("overview"), "account"))
                        : "0";
                EditText amountInput = FormFields.createNumberField(linearLayout, "Amount (PKR)", amountHint, "");
                // The date field defaults to today in yyyy-MM-dd, formatted with Locale.US so the
                // digits stay ASCII.
                EditText dateInput = FormFields.createDateField(linearLayout, "Date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                EditText noteInput = FormFields.createTextField(linearLayout, "Note (optional)", "Bank transfer, cheque no.", "");
                FormFields.showFormDialog(companyAccountActivity, title, linearLayout, "Save", new SubstitutionSubmitter(companyAccountActivity, amountInput, action, dateInput, noteInput, spinner, arrayList));
                return;
            }
            case 3: {
                RecentActivityAdapter ledgerAdapter = (RecentActivityAdapter)object3;
                Context context = (Context)object2;
                Models.TransactionDto transactionDto = (Models.TransactionDto)object;
                // The delete runs asynchronously; the callback gets the adapter and context to
                // react to the result.
                ApiClientFactory.getApi(new SessionManager(context)).deleteTransaction(transactionDto.id).enqueue(new TransactionDeleteCallback(ledgerAdapter, context));
                return;
            }
            case 4: {
                LedgerFragment ledgerFragment = (LedgerFragment)object3;
                String string4 = (String)object2;
                List list = (List)object;
                // Item 0 opens the ledger; any other item shares the summary.
                if (n == 0) {
                    LedgerReport.showLedger(ledgerFragment.requireContext(), string4, list);
                    return;
                }
                // Shares a plain-text summary of credits and debits
                Context context = ledgerFragment.requireContext();
                double d = 0.0;
                double d2 = 0.0;
                for (Models.TransactionDto transactionDto : (List<Models.TransactionDto>)list) {
                    // Types are compared ignoring case, and any type other than "Credit"
                    // (including null) is added to the debit total.
                    if ("Credit".equalsIgnoreCase(transactionDto.type)) {
                        d += transactionDto.amount;
                        continue;
                    }
                    d2 += transactionDto.amount;
                }
                StringBuilder stringBuilder = StringHelper.newBuilderTriple("\uD83C\uDFE2 *STONEBRIDGE BUILDERS - FINANCIAL SUMMARY*\n\uD83C\uDFAF *Focus:* ", string4, "\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\uD83D\uDFE2 Total Inflow (Credits): PKR ");
                // Amounts are rounded to whole units with grouping, for example 1234567.8 becomes
                // "1,234,568".
                stringBuilder.append(String.format(Locale.US, "%,.0f", d));
                stringBuilder.append("\n\uD83D\uDD34 Total Outflow (Debits): PKR ");
                stringBuilder.append(String.format(Locale.US, "%,.0f", d2));
                stringBuilder.append("\n\u2696\uFE0F *Net Balance:* PKR ");
                // Net is credits minus debits, for example 5000 in and 7500 out gives "-2,500".
                stringBuilder.append(String.format(Locale.US, "%,.0f", d - d2));
                stringBuilder.append("\n\uD83D\uDCCA Total Records: ");
                stringBuilder.append(list.size());
                stringBuilder.append("\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\nGenerated via Stonebridge Builders app");
                String summary = stringBuilder.toString();
                // A plain-text ACTION_SEND intent wrapped in a chooser lets the user pick the app
                // to share with.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", summary);
                context.startActivity(Intent.createChooser(intent, "Share Statement via"));
                return;
            }
        }
        // Fallback for kinds outside 0 to 4, handling the vendor item menu.
        VendorsFragment vendorsFragment = (VendorsFragment)object3;
        ArrayList arrayList = (ArrayList)object2;
        Models.Vendor vendor = (Models.Vendor)object;
        vendorsFragment.getClass();
        String choice = (String)arrayList.get(n);
        if (choice.startsWith("Open")) {
            vendorsFragment.openVendor(vendor);
            return;
        }
        // Labels are tested in order "Open", "Record", "Edit"; anything else falls through to
        // delete.
        if (choice.startsWith("Record")) {
            vendorsFragment.recordEntry(vendor);
            return;
        }
        if (choice.startsWith("Edit")) {
            LinearLayout linearLayout = FormFields.createFormLayout(vendorsFragment.requireContext());
            EditText nameInput = FormFields.createTextField(linearLayout, "Vendor Name *", "e.g. Steel & Cement Co", vendor.name);
            EditText contactInput = FormFields.createTextField(linearLayout, "Contact Person (optional)", "Name", vendor.contactPerson);
            EditText phoneInput = FormFields.createTextField(linearLayout, "Phone (optional)", "+92 300 0000000", vendor.phone);
            EditText categoryInput = FormFields.createTextField(linearLayout, "Category (optional)", "e.g. Electrical", vendor.category);
            // The opening balance starts blank, unlike the other fields, which are prefilled from
            // the vendor.
            EditText editText = FormFields.createNumberField(linearLayout, "Opening Balance (optional, PKR)", "Leave blank to keep current", "");
            FormFields.showFormDialog(vendorsFragment.requireContext(), "Edit Vendor", linearLayout, "Save", new SubstitutionSubmitter(vendorsFragment, nameInput, contactInput, phoneInput, categoryInput, editText, vendor));
            return;
        }
        // Deletion only runs through the confirmation dialog's action, not directly from this
        // click.
        FormFields.showConfirmDialog(vendorsFragment.requireContext(), "Delete Vendor", StringHelper.appendTwo(new StringBuilder("Delete '"), vendor.name, "'? Its statement will no longer be editable."), "Delete", new DeferredAction2(10, vendorsFragment, vendor));
    }
}
