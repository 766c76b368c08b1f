/*
 * Checks a dialog's inputs and sends the matching API request for one of three forms, fixed by the
 * constructor used: a company account entry (kind 0), a material substitution on a project (kind
 * 1), or a vendor edit (kind 2). Each constructor stores its screen and widgets in shared generic
 * fields, and execute casts them back according to kind. execute returns true only after a request
 * has been queued, and false when a check fails and a message is shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.eltatro.erp.CompanyAccountActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.Models;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SubstitutionSubmitter implements Action {
    public final int kind;
    public final Object owner;
    public final EditText firstInput;
    /**
     * An action string, a spec list or a fourth EditText, depending on kind.
     */
    public final Object secondary;
    public final EditText secondInput;
    public final EditText thirdInput;
    /**
     * Project spinner, spec spinner or number input, depending on kind.
     */
    public final View extraView;
    /**
     * The projects list, the last EditText or the vendor being edited, depending on kind.
     */
    public final Object payload;

    public SubstitutionSubmitter(VendorsFragment fragment, EditText nameInput, EditText secondInput, EditText thirdInput, EditText fourthInput, EditText numberInput, Models.Vendor vendor) {
        this.kind = 2;
        this.owner = fragment;
        this.firstInput = nameInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        // The vendor form puts its fourth input here and its number input in extraView; the
        // default branch reads them back from those same slots.
        this.secondary = fourthInput;
        this.extraView = numberInput;
        this.payload = vendor;
    }

    @Override
    public final boolean execute() {
        boolean handled = false;
        switch (this.kind) {
            case 0: {
                CompanyAccountActivity activity = (CompanyAccountActivity) this.owner;
                String action = (String) this.secondary;
                AdapterView projectSpinner = (Spinner) this.extraView;
                ArrayList projects = (ArrayList) this.payload;
                double amount = FormFields.getDoubleOrDefault(this.firstInput, 0.0);
                // Amounts below 1 are rejected, so the 0.0 default for an unreadable field always
                // fails here.
                if (amount < 1.0) {
                    activity.showToast("Enter an amount.");
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("action", action);
                    map.put("amount", amount);
                    map.put("date", FormFields.getTrimmedText(this.secondInput));
                    String description = FormFields.getTextOrNull(this.thirdInput);
                    // The description key is sent only when a value is present.
                    if (description != null) {
                        map.put("description", description);
                    }
                    // A null spinner leaves project_id out; otherwise the selected position
                    // indexes projects, and each entry there needs an integer id.
                    if (projectSpinner != null) {
                        map.put("project_id", ((JsonObject) projects.get(projectSpinner.getSelectedItemPosition())).get("id").getAsInt());
                    }
                    ApiClientFactory.getApi(activity.session).updateCompanyAccount(map).enqueue(new CompanyAccountCallback(activity));
                    handled = true;
                }
                return handled;
            }
            case 1: {
                ProjectLifecycleActivity activity = (ProjectLifecycleActivity) this.owner;
                List specs = (List) this.secondary;
                AdapterView specSpinner = (Spinner) this.extraView;
                EditText lastInput = (EditText) this.payload;
                // Brand and reason are required; both numeric fields may be left empty.
                if (!FormFields.isBlank(this.firstInput) && !FormFields.isBlank(this.secondInput)) {
                    // The spinner position indexes specs, so the spinner must list specs in that
                    // same order.
                    Models.MaterialSpec spec = (Models.MaterialSpec) specs.get(specSpinner.getSelectedItemPosition());
                    Double firstValue = FormFields.parseDoubleOrNull(this.thirdInput);
                    Double secondValue = FormFields.parseDoubleOrNull(lastInput);
                    activity.enqueueUpdate(ApiClientFactory.getApi(activity.repo)
                            .addSubstitution(activity.projectId,
                            new Models.SubstitutionRequest(spec.id, FormFields.getTrimmedText(this.firstInput), FormFields.getTrimmedText(this.secondInput), firstValue,
                            secondValue == null ? null : Integer.valueOf((int) Math.round(secondValue.doubleValue())))));
                    handled = true;
                } else {
                    activity.showToast("Alternative brand and reason are required.");
                }
                return handled;
            }
            default: {
                VendorsFragment fragment = (VendorsFragment) this.owner;
                EditText fourthInput = (EditText) this.secondary;
                EditText numberInput = (EditText) this.extraView;
                Models.Vendor vendor = (Models.Vendor) this.payload;
                // Only the name is required; the other text fields and the number are passed on as
                // whatever the helpers return.
                if (FormFields.isBlank(this.firstInput)) {
                    Toast.makeText(fragment.getContext(), "Vendor name is required", Toast.LENGTH_SHORT).show();
                } else {
                    Models.UpdateVendorRequest request = new Models.UpdateVendorRequest(FormFields.getTrimmedText(this.firstInput), FormFields.getTextOrNull(this.secondInput), FormFields.getTextOrNull(this.thirdInput),
                            FormFields.getTextOrNull(fourthInput), FormFields.parseDoubleOrNull(numberInput));
                    // The refresh indicator is switched on before the request is queued.
                    fragment.refreshLayout.setRefreshing(true);
                    ApiClientFactory.getApi(fragment.cache).updateVendor(vendor.id, request).enqueue(new VendorUpdateCallback(fragment));
                    handled = true;
                }
                return handled;
            }
        }
    }

    public SubstitutionSubmitter(CompanyAccountActivity activity, EditText amountInput, String action, EditText dateInput, EditText descriptionInput, Spinner projectSpinner, ArrayList projects) {
        this.kind = 0;
        this.owner = activity;
        this.firstInput = amountInput;
        this.secondary = action;
        this.secondInput = dateInput;
        this.thirdInput = descriptionInput;
        this.extraView = projectSpinner;
        this.payload = projects;
    }

    public SubstitutionSubmitter(ProjectLifecycleActivity activity, EditText brandInput, EditText reasonInput, List specs, Spinner specSpinner, EditText thirdInput, EditText lastInput) {
        this.kind = 1;
        this.owner = activity;
        this.firstInput = brandInput;
        this.secondInput = reasonInput;
        this.secondary = specs;
        this.extraView = specSpinner;
        this.thirdInput = thirdInput;
        this.payload = lastInput;
    }
}
