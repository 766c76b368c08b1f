/*
 * Validates the vendor ledger form and, when it passes, submits a credit entry. execute rejects a
 * missing or non-positive quantity or unit price, and then a blank date, each with a toast and
 * false. Otherwise it reads the selected project, category and unit by spinner position and builds
 * a VendorLedgerRequest. It then turns on the activity's refresh indicator and enqueues the call,
 * with VendorLedgerSubmitCallback handling the reply.
 */
package unnamed;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;

public final class VendorLedgerValidator implements Action {
    public final VendorLedgerActivity activity;
    public final EditText quantityField;
    public final EditText unitPriceField;
    public final EditText dateField;
    public final Spinner projectSpinner;
    public final EditText carriageField;
    public final EditText descriptionField;
    public final Models.InventoryMetaData inventoryMeta;
    public final Spinner categorySpinner;
    public final Spinner unitSpinner;

    public VendorLedgerValidator(VendorLedgerActivity activity, EditText quantityField, EditText unitPriceField, EditText dateField, Spinner projectSpinner, EditText carriageField, EditText descriptionField, Models.InventoryMetaData inventoryMeta, Spinner categorySpinner, Spinner unitSpinner) {
        this.activity = activity;
        this.quantityField = quantityField;
        this.unitPriceField = unitPriceField;
        this.dateField = dateField;
        this.projectSpinner = projectSpinner;
        this.carriageField = carriageField;
        this.descriptionField = descriptionField;
        this.inventoryMeta = inventoryMeta;
        this.categorySpinner = categorySpinner;
        this.unitSpinner = unitSpinner;
    }

    @Override
    public final boolean execute() {
        Double quantity = FormFields.parseDoubleOrNull(this.quantityField);
        Double unitPrice = FormFields.parseDoubleOrNull(this.unitPriceField);
        // A null from parseDoubleOrNull fails the same check as zero or a negative value, so all
        // three cases share one toast.
        if (quantity != null && !(quantity <= 0.0) && unitPrice != null && !(unitPrice <= 0.0)) {
            if (FormFields.isBlank(this.dateField)) {
                Toast.makeText(activity, "Date is required.", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                int position = projectSpinner.getSelectedItemPosition();
                // Spinner positions must line up with projects, categories and units; a position
                // outside a list throws.
                Models.Project project = (Models.Project) activity.projects.get(position);
                Models.VendorLedgerRequest request = new Models.VendorLedgerRequest();
                request.date = FormFields.getTrimmedText(dateField);
                request.quantity = quantity;
                request.unitPrice = unitPrice;
                // Carriage is optional and falls back to 0.0.
                request.carriage = FormFields.getDoubleOrDefault(carriageField, 0.0);
                double quantityValue = quantity;
                double subtotal = unitPrice * quantityValue;
                // The amount is unit price times quantity plus carriage. Example: quantity 4, unit
                // price 12.5 and carriage 10 give 50 + 10 = 60.
                request.amount = request.carriage + subtotal;
                // Every entry sent from this form is a credit.
                request.type = "Credit";
                request.projectId = project.id;
                // The description goes through getTextOrNull, so the request may carry null.
                request.description = FormFields.getTextOrNull(descriptionField);
                request.categoryId = this.inventoryMeta.categories.get(this.categorySpinner.getSelectedItemPosition()).id;
                request.unitId = this.inventoryMeta.units.get(this.unitSpinner.getSelectedItemPosition()).id;
                // The refresh indicator is turned on before enqueueing, and this method never
                // turns it off.
                activity.swipeRefresh.setRefreshing(true);
                ApiClientFactory.getApi(activity.prefs)
                        .addVendorLedgerEntry(activity.vendorId, request)
                        .enqueue(new VendorLedgerSubmitCallback(activity));
                // True means the request was enqueued, not that the server accepted it, and the
                // outcome arrives later in VendorLedgerSubmitCallback.
                return true;
            }
        } else {
            Toast.makeText(activity, "Enter quantity and unit price greater than zero.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
