/*
 * Runnable shared by two unrelated forms, chosen by kind. Kind 0 recomputes an inventory purchase
 * total from three amount fields and the selected supplier, then writes it with a payment note to
 * a TextView. Any other kind reads five text fields and queues a project handover request on
 * ProjectLifecycleActivity. The field names fit kind 0; the other kind uses spinnerView and
 * totalView as EditTexts.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.Models;

import java.util.Locale;

public final class FormSubmitTask implements Runnable {
    public final int kind;
    public final AppCompatActivity activity;
    public final EditText priceField;
    public final EditText quantityField;
    public final EditText extraChargeField;
    public final View spinnerView;
    public final TextView totalView;

    public FormSubmitTask(AppCompatActivity appCompatActivity, EditText editText, EditText editText2, EditText editText3, View view, TextView textView, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
        this.priceField = editText;
        this.quantityField = editText2;
        this.extraChargeField = editText3;
        this.spinnerView = view;
        this.totalView = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                InventoryActivity inventoryActivity = (InventoryActivity) this.activity;
                AdapterView spinner = (Spinner) this.spinnerView;
                double price = InventoryActivity.parseAmount(this.priceField);
                double quantity = InventoryActivity.parseAmount(this.quantityField);
                double extraCharge = InventoryActivity.parseAmount(this.extraChargeField);
                // The quantity multiplies only the price, and the extra charge is added once. For
                // example, price 250, quantity 4 and extra 100 give 1100, shown as "Total: PKR
                // 1,100" because "%,.0f" groups thousands and drops the fraction.
                double total = (price * quantity) + extraCharge;
                Models.SimpleItem supplier = (Models.SimpleItem) spinner.getSelectedItem();
                // Without a selected supplier the purchase is paid in cash.
                boolean cash = supplier == null || supplier.id <= 0;
                // A cash purchase gets one of two notes depending on session.canManage("debit"); a
                // chosen supplier gets the account note instead.
                this.totalView.setText("Total: PKR " + String.format(Locale.US, "%,.0f", total) + (cash ? inventoryActivity.session.canManage("debit") ? "\nCash purchase — paid from site funds" : "\nCash purchase — paid from site funds (waits for approval)" : "\nOn the supplier's account (a bill; pay it from the supplier ledger)"));
                return;
            default:
                ProjectLifecycleActivity projectLifecycleActivity = (ProjectLifecycleActivity) this.activity;
                EditText editText = (EditText) this.spinnerView;
                EditText editText2 = (EditText) this.totalView;
                // The first field goes through FormFields.getTrimmedText and the other four
                // through FormFields.getTextOrNull, in that order, into HandoverRequest. The call
                // is handed to enqueueUpdate rather than enqueued here.
                projectLifecycleActivity.enqueueUpdate(ApiClientFactory.getApi(projectLifecycleActivity.repo).handoverProject(projectLifecycleActivity.projectId, new Models.HandoverRequest(FormFields.getTrimmedText(this.priceField), FormFields.getTextOrNull(this.quantityField), FormFields.getTextOrNull(this.extraChargeField), FormFields.getTextOrNull(editText), FormFields.getTextOrNull(editText2))));
                return;
        }
    }
}
