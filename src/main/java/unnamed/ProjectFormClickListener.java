/*
 * Turns the multi-page project form into a create or update request. On the last page it validates
 * each page and collects the text fields into an ordered map. It then adds type-specific data:
 * contract parties, scope, materials, BOQ and milestones for external clients, or land source and
 * investors for other types. Financial keys are stripped for closed projects, and the call is
 * enqueued through ApiClientFactory with a callback chosen by projectId. The other kinds only read
 * activity state and call its helpers for navigation, the rate shortcut or template confirmation.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Click handler for the buttons of {@link ProjectCreateActivity}. {@code kind} selects the action:
 * 0 closes the screen, 1 derives the construction rate from the BOQ total, 2 goes back a page,
 * 3 goes forward or, on the last page, validates every page and saves the project, anything else
 * applies the chosen package template after confirmation.
 */
public final class ProjectFormClickListener implements View.OnClickListener {
    public final ProjectCreateActivity activity;
    /**
     * Set once in the constructor from which; it picks the switch branch on every click.
     */
    public final int kind;

    public ProjectFormClickListener(ProjectCreateActivity activity, int which) {
        this.kind = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                double area = activity.getNumber("covered_area_sqft");
                // A zero or negative area is refused, which also keeps the division below from
                // dividing by zero.
                if (area <= 0.0) {
                    activity.toast("Enter the covered area in step 1 first.");
                } else {
                    // The rate is the BOQ total divided by the area, rounded to a whole number: a
                    // total of 1,500,000 over 1,200 sq ft gives 1250.
                    activity.fieldInputs.get("construction_rate_sqft").setText(ProjectCreateActivity.formatAmount(Math.round(activity.boqTotal() / area)));
                    activity.toast("Rate set so that area \u00d7 rate = the BOQ total.");
                }
                return;
            }
            case 2:
                activity.showPage(activity.currentPage - 1);
                return;
            case 3:
                // Only the last page index, size minus one, submits; any other page just validates
                // and then moves forward.
                if (activity.currentPage == activity.pageSections.size() - 1) {
                    // Jump to the first page that does not validate.
                    int i = 0;
                    // Pages are checked from the first, so the earliest invalid page is the one
                    // shown and no request is sent.
                    while (i < activity.pageSections.size()) {
                        if (activity.validatePage(i)) {
                            i++;
                        } else {
                            activity.showPage(i);
                            return;
                        }
                    }
                    // LinkedHashMap keeps the field entries first, in the order fieldInputs yields
                    // them, followed by the keys added below; blank fields are left out entirely.
                    java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
                    for (java.util.Map.Entry<String, EditText> entry : activity.fieldInputs.entrySet()) {
                        String value = FormFields.getTrimmedText(entry.getValue());
                        if (!value.isEmpty()) {
                            // Money fields go in as parsed amounts, and all other fields as
                            // trimmed strings.
                            data.put(entry.getKey(), ProjectCreateActivity.isMoneyField(entry.getKey()) ? ProjectCreateActivity.parseAmount(value) : value);
                        }
                    }
                    data.put("project_type", activity.projectType);
                    // company_id comes from the loaded project when it carries one, and is 1
                    // otherwise.
                    data.put("company_id", activity.existingProject != null && activity.existingProject.has("company_id") ? activity.existingProject.get("company_id").getAsInt() : 1);
                    if (activity.contractValue() > 0.0) {
                        // Rounded to two decimals: 1234.567 × 100 = 123456.7, which rounds to
                        // 123457 and divides back to 1234.57; a contract value of zero or less
                        // adds nothing here.
                        data.put("total_budget", (double) Math.round(activity.contractValue() * 100.0) / 100.0);
                    }
                    // The default Planning status is added only for a new project (projectId 0)
                    // whose form left status blank or absent.
                    if (!data.containsKey("status") && activity.projectId == 0) {
                        data.put("status", "Planning");
                    }
                    if ("External Client".equals(activity.projectType)) {
                        data.put("category", FormFields.getSelectedText(activity.buildingTypeSpinner));
                        data.put("stamp_paper_mode", activity.stampPaperCheck.isChecked());
                        // Retention counts as enabled only when its percentage is above zero.
                        data.put("retention_enabled", activity.getNumber("retention_percentage") > 0.0);
                        // Spinner position 0 is a placeholder; position p maps through
                        // pendingRows.get(p - 1) to a template in extraFields, and a missing
                        // template leaves contract_scope_type out.
                        if (activity.packageSpinner != null && activity.packageSpinner.getSelectedItemPosition() > 0) {
                            Models.PackageTemplate pt = activity.extraFields.get(activity.pendingRows.get(activity.packageSpinner.getSelectedItemPosition() - 1));
                            if (pt != null) {
                                data.put("contract_scope_type", pt.name);
                            }
                        }
                        List<Map<String, Object>> parties = new ArrayList<>();
                        for (View[] row : activity.partyRows) {
                            // Party row views are 1 role spinner, 2 name, 3 company and 4 phone; a
                            // row is sent when name or company is filled, and a phone alone is not
                            // enough.
                            if (!FormFields.isBlank((EditText) row[2]) || !FormFields.isBlank((EditText) row[3])) {
                                parties.add(ProjectCreateActivity.mapOf("role", FormFields.getSelectedText((Spinner) row[1]), "name", FormFields.getTrimmedText((EditText) row[2]), "company_name", FormFields.getTrimmedText((EditText) row[3]), "phone", FormFields.getTrimmedText((EditText) row[4])));
                            }
                        }
                        // Each list is always put, even when empty, so the request carries every
                        // section for this project type.
                        data.put("parties", parties);
                        List<Map<String, Object>> scope = new ArrayList<>();
                        for (View[] row2 : activity.scopeRows) {
                            // Scope rows count only when the item name in view 2 is filled.
                            if (!FormFields.isBlank((EditText) row2[2])) {
                                scope.add(ProjectCreateActivity.mapOf("category", FormFields.getTrimmedText((EditText) row2[1]), "item_name", FormFields.getTrimmedText((EditText) row2[2]), "status", FormFields.getSelectedText((Spinner) row2[3]), "remarks", FormFields.getTrimmedText((EditText) row2[4])));
                            }
                        }
                        data.put("scope_items", scope);
                        List<Map<String, Object>> materials = new ArrayList<>();
                        for (View[] row3 : activity.materialRows) {
                            // Material rows need a material name in view 2; the other five text
                            // views may be blank.
                            if (!FormFields.isBlank((EditText) row3[2])) {
                                materials.add(ProjectCreateActivity.mapOf("category", FormFields.getTrimmedText((EditText) row3[1]), "material_name", FormFields.getTrimmedText((EditText) row3[2]), "brand", FormFields.getTrimmedText((EditText) row3[3]), "model_grade", FormFields.getTrimmedText((EditText) row3[4]), "alternative_brand", FormFields.getTrimmedText((EditText) row3[5]), "notes", FormFields.getTrimmedText((EditText) row3[6])));
                            }
                        }
                        data.put("material_specs", materials);
                        List<Map<String, Object>> boq = new ArrayList<>();
                        for (View[] row4 : activity.boqRows) {
                            // BOQ rows need a description; quantity and client rate are read with
                            // 0.0 passed as the fallback value.
                            if (!FormFields.isBlank((EditText) row4[2])) {
                                boq.add(ProjectCreateActivity.mapOf("item_code", FormFields.getTrimmedText((EditText) row4[1]), "description", FormFields.getTrimmedText((EditText) row4[2]), "quantity", Double.valueOf(FormFields.getDoubleOrDefault((EditText) row4[3], 0.0)), "unit", FormFields.getSelectedText((Spinner) row4[4]), "client_rate", Double.valueOf(FormFields.getDoubleOrDefault((EditText) row4[5], 0.0))));
                            }
                        }
                        data.put("boq_items", boq);
                        List<Map<String, Object>> ms = new ArrayList<>();
                        for (View[] row5 : activity.milestoneRows) {
                            // Milestones are kept only when the name in view 1 is filled;
                            // percentage uses the same 0.0 fallback.
                            if (!FormFields.isBlank((EditText) row5[1])) {
                                ms.add(ProjectCreateActivity.mapOf("name", FormFields.getTrimmedText((EditText) row5[1]), "percentage", Double.valueOf(FormFields.getDoubleOrDefault((EditText) row5[2], 0.0)), "due_condition", FormFields.getTrimmedText((EditText) row5[3])));
                            }
                        }
                        data.put("milestones", ms);
                    } else {
                        data.put("category", FormFields.getSelectedText(activity.categorySpinner));
                        if (activity.plotSourceGroup != null) {
                            // One radio button must be checked, since the tag is read from the
                            // view found by the checked id.
                            String source = (String) activity.findViewById(activity.plotSourceGroup.getCheckedRadioButtonId()).getTag();
                            data.put("land_source", source);
                            List<Models.InvestorDto> investors = activity.investors;
                            if ("investor".equals(source) && activity.plotOwnerSpinner.getSelectedItemPosition() > 0) {
                                // Owner spinner position p maps to investors.get(p - 1), and
                                // position 0 is the placeholder.
                                data.put("land_investor_id", investors.get(activity.plotOwnerSpinner.getSelectedItemPosition() - 1).id);
                            } else {
                                // Any land_share_percentage typed into the form is dropped unless
                                // a land investor was chosen.
                                data.remove("land_share_percentage");
                            }
                        }
                        // Investor shares are sent only when creating a project; on an update they
                        // are not collected at all.
                        if (activity.projectId == 0) {
                            List<Map<String, Object>> selected = new ArrayList<>();
                            for (View[] row6 : activity.investorRows) {
                                int pos = ((Spinner) row6[1]).getSelectedItemPosition();
                                if (pos > 0) {
                                    // equity_type is always sent as percentage; rows left on the
                                    // placeholder position are skipped, and the key is omitted
                                    // when none remain.
                                    selected.add(ProjectCreateActivity.mapOf("investor_id", activity.investors.get(pos - 1).id, "share_percentage", FormFields.getDoubleOrDefault((EditText) row6[2], 0.0), "equity_type", "percentage", "deposit_amount", FormFields.getDoubleOrDefault((EditText) row6[3], 0.0), "notes", FormFields.getTrimmedText((EditText) row6[4])));
                                }
                            }
                            if (!selected.isEmpty()) {
                                data.put("investors", selected);
                            }
                        }
                    }
                    // This runs after everything else is built, so on a closed project the
                    // financial fields and the overhead costKeys are removed even if set above.
                    if (activity.isClosed) {
                        for (String key : new String[]{"total_budget", "land_cost", "land_transfer_charges", "covered_area_sqft",
                                "construction_rate_sqft", "saleable_area_sqft", "avg_sale_rate_sqft", "sale_amount",
                                "sale_transfer_charges"}) {
                            data.remove(key);
                        }
                        // costKeys is a static list on the activity, and each of its keys is
                        // removed along with the fixed ones above.
                        for (String key : ProjectCreateActivity.costKeys) {
                            data.remove(key);
                        }
                    }
                    // The button is disabled and relabelled before the request is enqueued, so
                    // another tap cannot submit again while the request is pending.
                    activity.forwardButton.setEnabled(false);
                    activity.forwardButton.setText("Saving\u2026");
                    // A positive projectId updates that project, and any other value creates a new
                    // one; the two paths use different callbacks.
                    if (activity.projectId > 0) {
                        ApiClientFactory.getApi(activity.permissions).updateProject(activity.projectId, data).enqueue(new ProjectUpdateCallback(activity));
                        return;
                    } else {
                        ApiClientFactory.getApi(activity.permissions).createProject(data).enqueue(new ProjectCreatedCallback(activity));
                        return;
                    }
                } else if (activity.validatePage(activity.currentPage)) {
                    activity.showPage(activity.currentPage + 1);
                    return;
                } else {
                    return;
                }
            default: {
                int i2 = activity.packageSpinner.getSelectedItemPosition();
                // Position 0 is the placeholder, so nothing is applied until a real package is
                // chosen.
                if (i2 <= 0) {
                    activity.toast("Choose a package first.");
                    return;
                }
                Models.PackageTemplate tpl = activity.extraFields.get(activity.pendingRows.get(i2 - 1));
                // A position whose key has no template in extraFields does nothing and shows no
                // message.
                if (tpl != null) {
                    final String name = tpl.name;
                    // DeferredAction2, built with the activity and the template, is the action
                    // passed for the Apply button of the dialog.
                    FormFields.showConfirmDialog(activity, "Apply " + name + "?", "This replaces the scope, materials and payment schedule with the package's, and fills its contract defaults.", "Apply", new DeferredAction2(6, activity, tpl));
                    return;
                }
                return;
            }
        }
    }
}
