/*
 * Builds the vendor bill dialog once the inventory metadata arrives. The refresh indicator is
 * stopped on every outcome. A failure, or a reply without non-empty category and unit lists, only
 * shows a toast. Otherwise it builds spinners for the activity's projects and the categories and
 * units, then adds quantity, price, carriage, date and remarks fields. It passes these inputs and
 * the metadata to a VendorLedgerValidator handed to showFormDialog.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the inventory categories and units and opens the Record Bill form for the vendor.
 */
public final class VendorBillFormCallback implements Callback<Models.InventoryMetaResponse> {
    public final VendorLedgerActivity activity;

    public VendorBillFormCallback(VendorLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Models.InventoryMetaResponse> call, Throwable t) {
        VendorLedgerActivity vendorLedgerActivity = this.activity;
        vendorLedgerActivity.swipeRefresh.setRefreshing(false);
        // 0 is Toast.LENGTH_SHORT; a null exception message is shown as "null".
        Toast.makeText(vendorLedgerActivity, "Network error: " + t.getMessage(), 0).show();
    }

    @Override
    public final void onResponse(Call<Models.InventoryMetaResponse> call, Response<Models.InventoryMetaResponse> response) {
        VendorLedgerActivity vendorLedgerActivity = this.activity;
        vendorLedgerActivity.swipeRefresh.setRefreshing(false);
        Models.InventoryMetaResponse body = response.body();
        // The checks run left to right, so each null test guards the next dereference; an empty
        // category or unit list aborts just like a null one.
        if (body == null || body.data == null || body.data.categories == null || body.data.units == null || body.data.categories.isEmpty() || body.data.units.isEmpty()) {
            Toast.makeText(vendorLedgerActivity, "Inventory categories/units missing — add them in Categories first.", 0).show();
            return;
        }
        Models.InventoryMetaData inventoryMetaData = body.data;
        LinearLayout form = FormFields.createFormLayout(vendorLedgerActivity);
        ArrayList projectLabels = new ArrayList();
        // Projects are not checked for emptiness; with no projects, the project spinner gets an
        // empty list.
        Iterator it = vendorLedgerActivity.projects.iterator();
        while (it.hasNext()) {
            Models.Project project = (Models.Project) it.next();
            // Labels look like "#12 · Tower A" for id 12 and name "Tower A".
            projectLabels.add("#" + project.id + " · " + project.name);
        }
        // Spinner positions follow the order of projects, categories and units. The validator
        // can map a selected position back to its item only if that order is kept.
        Spinner projectSpinner = FormFields.createSpinnerField(form, "Project Site", projectLabels, 0);
        ArrayList categories = new ArrayList();
        Iterator it2 = inventoryMetaData.categories.iterator();
        while (it2.hasNext()) {
            categories.add(((Models.SimpleItem) it2.next()).name);
        }
        Spinner categorySpinner = FormFields.createSpinnerField(form, "Material Category", categories, 0);
        ArrayList units = new ArrayList();
        Iterator it3 = inventoryMetaData.units.iterator();
        while (it3.hasNext()) {
            units.add(((Models.SimpleItem) it3.next()).name);
        }
        Spinner unitSpinner = FormFields.createSpinnerField(form, "Unit", units, 0);
        // The validator receives the field views themselves, so it reads their values later, not
        // while the form is being built.
        EditText quantityInput = FormFields.createNumberField(form, "Quantity", "e.g. 50", "");
        EditText priceInput = FormFields.createNumberField(form, "Unit Price (PKR)", "e.g. 1200", "");
        EditText carriageInput = FormFields.createNumberField(form, "Carriage / Fare (optional, PKR)", "0", "");
        // Locale.US keeps the default date in ASCII digits whatever the device locale.
        EditText dateInput = FormFields.createTextField(form, "Date", "YYYY-MM-DD", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        EditText descriptionInput = FormFields.createMultilineField(form, "Remarks (optional)", "Invoice / challan remarks", "");
        // The dialog title joins "Record Bill · " with the vendor's name.
        FormFields.showFormDialog(vendorLedgerActivity, "Record Bill · " + vendorLedgerActivity.vendorName, form, "Record Bill", new VendorLedgerValidator(vendorLedgerActivity, quantityInput, priceInput, dateInput, projectSpinner, carriageInput, descriptionInput, inventoryMetaData, categorySpinner, unitSpinner));
    }
}
