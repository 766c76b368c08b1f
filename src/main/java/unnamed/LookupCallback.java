/*
 * Loads the material-logging form's four spinners from the inventory lookup reply. onResponse
 * checks the reply, fills each spinner with an ArrayAdapter over SimpleItem rows, puts a cash
 * entry ahead of the suppliers, then preselects the session's project. The callback writes only to
 * the spinners it was given and reads the session through the activity.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the project, material, unit and supplier spinners of the "Log material" dialog. The
 * supplier list starts with a cash entry of id 0, which the save sends as no vendor.
 */
public final class LookupCallback implements Callback<Models.InventoryMetaResponse> {
    public final InventoryActivity activity;
    public final Spinner projectSpinner;
    public final Spinner categorySpinner;
    public final Spinner unitSpinner;
    public final Spinner vendorSpinner;

    public LookupCallback(InventoryActivity activity, Spinner projectSpinner, Spinner categorySpinner,
            Spinner unitSpinner, Spinner vendorSpinner) {
        this.activity = activity;
        this.projectSpinner = projectSpinner;
        this.categorySpinner = categorySpinner;
        this.unitSpinner = unitSpinner;
        this.vendorSpinner = vendorSpinner;
    }

    @Override
    public final void onFailure(Call<Models.InventoryMetaResponse> call, Throwable t) {
        Toast.makeText(activity, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Models.InventoryMetaResponse> call, Response<Models.InventoryMetaResponse> response) {
        Models.InventoryMetaResponse body = response.body();
        // A failed status, missing body or missing data stops here, so the spinners keep whatever
        // adapters they had before.
        if (!response.isSuccessful() || body == null || body.data == null) {
            Toast.makeText(activity, "Could not load projects, materials and units.", Toast.LENGTH_SHORT).show();
            return;
        }
        fill(projectSpinner, body.data.projects);
        fill(categorySpinner, body.data.categories);
        fill(unitSpinner, body.data.units);
        // A new list is built so the cash entry sits at position 0 without altering the reply's
        // vendor list.
        List<Models.SimpleItem> vendors = new ArrayList<>();
        Models.SimpleItem cash = new Models.SimpleItem();
        cash.id = 0;
        cash.name = "Cash purchase (no supplier)";
        vendors.add(cash);
        // With a null vendor list the cash entry is still added, so the supplier spinner always
        // has at least one row.
        if (body.data.vendors != null) vendors.addAll(body.data.vendors);
        fill(vendorSpinner, vendors);

        // The selected project, when there is one, is picked in advance.
        int selectedId = activity.session.getSelectedProjectId();
        // Spinner positions match indices in projects because fill keeps the list as given. For
        // example, if project 42 is the third element, position 2 is selected. An id of 0 or less,
        // or no match, leaves the spinner's default first row.
        if (selectedId > 0 && body.data.projects != null) {
            for (int i = 0; i < body.data.projects.size(); i++) {
                if (body.data.projects.get(i).id == selectedId) {
                    projectSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /** A null list leaves the spinner empty. */
    public final void fill(Spinner spinner, List<Models.SimpleItem> items) {
        // The dropdown layout also serves the closed spinner, and each row shows the SimpleItem's
        // toString().
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item,
                items != null ? items : new ArrayList<Models.SimpleItem>()));
    }
}
