/*
 * Click listener that runs one of several actions, chosen by an integer code, on a single stored
 * target whose type depends on the code. The actions are toggling unused categories, closing
 * screens, opening a date picker, printing a voucher, choosing a demo account, dismissing a
 * dialog, showing the transaction-type chooser, or opening the add-vendor form. Any code without
 * its own case, including 2, 4 and 10, falls to the add-vendor form, so the target must then be a
 * VendorsFragment.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.CategoryDetailActivity;
import com.eltatro.erp.CompaniesActivity;
import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.VendorsActivity;
import com.eltatro.erp.data.Models;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DialogClickDispatcher implements View.OnClickListener {
    public final int action;
    /**
     * Cast in onClick to the type the action code expects; a mismatch fails with a
     * ClassCastException on click.
     */
    public final Object target;

    public DialogClickDispatcher(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CategoriesAdapter categoriesAdapter = (CategoriesAdapter) target;
                // Flips the flag, then rebuilds the items so the list follows the new setting.
                categoriesAdapter.showUnused = !categoriesAdapter.showUnused;
                categoriesAdapter.rebuildItems();
                return;
            case 1:
                CategoryDetailActivity categoryDetailActivity = (CategoryDetailActivity) target;
                categoryDetailActivity.finish();
                return;
            case 3:
                CompaniesActivity companiesActivity = (CompaniesActivity) target;
                companiesActivity.finish();
                return;
            case 5:
                EditText dateField = (EditText) target;
                Calendar calendar = Calendar.getInstance();
                try {
                    // Opens on the field's date if it parses as yyyy-MM-dd, otherwise on today. A
                    // date failure is ignored.
                    Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(FormFields.getTrimmedText(dateField));
                    if (date != null) {
                        calendar.setTime(date);
                    }
                } catch (Exception unused) {
                }
                // MONTH is zero-based, which matches what the picker expects.
                new DatePickerDialog(dateField.getContext(), new DatePickerTextListener(dateField, 0), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            case 6:
                Models.SiteInventoryItem siteInventoryItem = (Models.SiteInventoryItem) target;
                // Only an entry with a transaction id has a voucher to print; otherwise a toast
                // explains that it is awaiting approval.
                if (siteInventoryItem.transactionId != null) {
                    FileShareHelper.printVoucher(view.getContext(), "transaction", siteInventoryItem.transactionId);
                    return;
                } else {
                    Toast.makeText(view.getContext(), "This entry has no voucher yet (it is waiting for approval).", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 7:
                LoginActivity loginActivity = (LoginActivity) target;
                String[][] accounts = LoginActivity.DEMO_ACCOUNTS;
                // Labels are built for the first five demo account rows only, each as column 0, a
                // spaced dot, then column 1. The array must have at least five rows of two
                // entries, or this throws.
                String[] labels = new String[5];
                int row = 0;
                while (row < 5) {
                    StringBuilder label = new StringBuilder();
                    label.append(accounts[row][0]);
                    label.append("  ·  ");
                    label.append(accounts[row][1]);
                    labels[row] = label.toString();
                    row++;
                }
                // Picking a label is handled by DialogClickListener with code 3 on the login
                // activity; Cancel has no listener.
                new AlertDialog.Builder(loginActivity).setTitle("Sign in to the demo as").setItems(labels, new DialogClickListener(loginActivity, 3)).setNegativeButton("Cancel", null).show();
                return;
            case 8:
                AlertDialog alertDialog = (AlertDialog) target;
                alertDialog.dismiss();
                return;
            case 9:
                MainActivity mainActivity = (MainActivity) target;
                View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_choose_transaction_type, null);
                AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(dialogView).create();
                if (dialog.getWindow() != null) {
                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                View debitCard = dialogView.findViewById(R.id.card_choose_debit);
                View creditCard = dialogView.findViewById(R.id.card_choose_credit);
                View closeButton = dialogView.findViewById(R.id.btn_close_chooser);
                boolean canDebit = mainActivity.session.canManage("debit");
                boolean canCredit = mainActivity.session.canManage("credit");
                // Each card is hidden when the session cannot manage that transaction type; the
                // null checks allow a layout that lacks that card.
                if (!canDebit && debitCard != null) {
                    debitCard.setVisibility(View.GONE);
                }
                if (!canCredit && creditCard != null) {
                    creditCard.setVisibility(View.GONE);
                }
                // With neither permission, the dialog is built but never shown, and the user sees
                // only the toast.
                if (!canDebit && !canCredit) {
                    Toast.makeText(mainActivity, "You do not have permission to record transactions.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (debitCard != null) {
                    // Both cards get the same listener class, with code 0 for debit and 1 for
                    // credit, plus the dialog itself.
                    debitCard.setOnClickListener(new DialogButtonListener(mainActivity, dialog, 0));
                }
                if (creditCard != null) {
                    creditCard.setOnClickListener(new DialogButtonListener(mainActivity, dialog, 1));
                }
                if (closeButton != null) {
                    // The close button reuses this class with code 8, which dismisses the dialog
                    // passed as its target.
                    closeButton.setOnClickListener(new DialogClickDispatcher(dialog, 8));
                }
                dialog.show();
                return;
            case 11:
                VendorsActivity vendorsActivity = (VendorsActivity) target;
                vendorsActivity.finish();
                return;
            default:
                VendorsFragment vendorsFragment = (VendorsFragment) target;
                View inflate2 = LayoutInflater.from(vendorsFragment.requireContext()).inflate(R.layout.dialog_add_vendor, null);
                // The five input fields are found in the inflated form and handed to the listener
                // on Create Vendor; Cancel passes no listener.
                new AlertDialog.Builder(vendorsFragment.requireContext()).setTitle("Add New Vendor / Supplier").setView(inflate2).setPositiveButton("Create Vendor", new CreateVendorClickListener(vendorsFragment, (EditText) inflate2.findViewById(R.id.et_vendor_name), (EditText) inflate2.findViewById(R.id.et_vendor_contact), (EditText) inflate2.findViewById(R.id.et_vendor_phone), (EditText) inflate2.findViewById(R.id.et_vendor_category), (EditText) inflate2.findViewById(R.id.et_vendor_opening_balance))).setNegativeButton("Cancel", null).show();
                return;
        }
    }
}
