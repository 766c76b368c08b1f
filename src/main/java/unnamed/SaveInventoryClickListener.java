/*
 * Saves one inventory entry from the add-inventory dialog. onClick reads the quantity, price,
 * carriage, date and description fields and the project, category, unit and vendor spinners, and
 * stops with a toast at the first failed check: quantity above zero, unit price not blank, then
 * project, category and unit all chosen. Vendor is optional. Once the checks pass, it builds an
 * InventoryRequest, closes the dialog, starts the activity's refresh spinner and enqueues
 * addInventoryLog, leaving the outcome to AddInventoryCallback.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;

/** Обработчик сохранения записи склада из диалога. */
public final class SaveInventoryClickListener implements View.OnClickListener {

    public final InventoryActivity activity;
    public final EditText quantityField;
    public final EditText unitPriceField;
    public final Spinner projectSpinner;
    public final Spinner categorySpinner;
    public final Spinner unitSpinner;
    public final Spinner vendorSpinner;
    public final EditText carriageField;
    public final EditText dateField;
    public final EditText descriptionField;
    public final AlertDialog dialog;
    public final ApiService inventoryApi;

    public SaveInventoryClickListener(EditText quantityField, EditText unitPriceField,
            EditText carriageField, EditText dateField, EditText descriptionField,
            Spinner projectSpinner, Spinner categorySpinner, Spinner unitSpinner,
            Spinner vendorSpinner, AlertDialog dialog, InventoryActivity activity,
            ApiService inventoryApi) {
        this.activity = activity;
        this.quantityField = quantityField;
        this.unitPriceField = unitPriceField;
        this.projectSpinner = projectSpinner;
        this.categorySpinner = categorySpinner;
        this.unitSpinner = unitSpinner;
        this.vendorSpinner = vendorSpinner;
        this.carriageField = carriageField;
        this.dateField = dateField;
        this.descriptionField = descriptionField;
        this.dialog = dialog;
        this.inventoryApi = inventoryApi;
    }

    @Override
    public void onClick(View view) {
        double quantityValue = InventoryActivity.parseAmount(quantityField);
        double unitPriceValue = InventoryActivity.parseAmount(unitPriceField);
        if (quantityValue <= 0) {
            Toast.makeText(activity, "Enter the quantity.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only blank text is rejected here, so a typed price of "0" passes.
        String priceInput = unitPriceField.getText().toString().trim();
        if (priceInput.isEmpty()) {
            Toast.makeText(activity, "Enter the unit price.", Toast.LENGTH_SHORT).show();
            return;
        }
        Models.SimpleItem projectChoice = (Models.SimpleItem) projectSpinner.getSelectedItem();
        Models.SimpleItem category = (Models.SimpleItem) categorySpinner.getSelectedItem();
        Models.SimpleItem unit = (Models.SimpleItem) unitSpinner.getSelectedItem();
        Models.SimpleItem vendor = (Models.SimpleItem) vendorSpinner.getSelectedItem();
        // Vendor is left out of this check because the request may carry no vendor.
        if (projectChoice == null || category == null || unit == null) {
            Toast.makeText(activity, "Choose the project, material and unit.", Toast.LENGTH_SHORT).show();
            return;
        }

        Models.InventoryRequest request = new Models.InventoryRequest();
        request.projectId = projectChoice.id;
        request.categoryId = category.id;
        request.unitId = unit.id;
        // A missing vendor or one with id 0 or less sends null; a vendor with id 5 sends 5.
        request.vendorId = (vendor != null && vendor.id > 0) ? Integer.valueOf(vendor.id) : null;
        request.quantity = quantityValue;
        request.unitPrice = unitPriceValue;
        request.carriage = InventoryActivity.parseAmount(carriageField);
        request.date = StringHelper.getTrimmedText(dateField);
        String notes = StringHelper.getTrimmedText(descriptionField);
        // Blank notes are sent as null rather than an empty string.
        request.description = notes.isEmpty() ? null : notes;
        // The activity's pending photo data URI is sent as it stands, whether or not a photo was
        // chosen.
        request.attachmentBase64 = activity.pendingPhotoDataUri;

        // The dialog closes before the request is sent, so its fields are no longer shown when
        // AddInventoryCallback handles the result.
        dialog.dismiss();
        activity.swipeRefresh.setRefreshing(true);
        inventoryApi.addInventoryLog(request).enqueue(new AddInventoryCallback(activity));
    }
}
