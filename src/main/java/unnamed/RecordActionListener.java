/*
 * Click handler for the action button of one row of a FloatRecordAdapter, dispatching on the
 * adapter's recordType string. The three removal types show a confirm dialog whose
 * ProjectActionRunnable is told the record kind by 0, 1 or 2. Milestones build a two-field form
 * and pass the fields to ProjectActionTask. The three status types go to the activity's
 * showStatusUpdate with their own status list. Any other recordType does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltatro.erp.ProjectLifecycleActivity;

/**
 * The action button of a lifecycle record row: removes a stakeholder, document or BOQ item after
 * confirmation, certifies a milestone, or updates the status of a change order, substitution or
 * snag.
 */
public final class RecordActionListener implements View.OnClickListener {
    /**
     * Supplies the activity and the recordType used for dispatch.
     */
    public final FloatRecordAdapter adapter;
    public final ListRow row;

    public RecordActionListener(FloatRecordAdapter adapter, ListRow row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProjectLifecycleActivity activity = adapter.activity;
        // A switch on a String compares with equals, and a null recordType throws
        // NullPointerException here.
        switch (adapter.recordType) {
            case "parties":
                // The row's title is quoted into the prompt, so a stakeholder titled "Site
                // engineer" shows "Remove 'Site engineer' from this project?".
                FormFields.showConfirmDialog(activity, "Remove stakeholder", "Remove '" + row.title + "' from this project?", "Remove",
                        new ProjectActionRunnable(activity, row, 0));
                break;
            case "documents":
                FormFields.showConfirmDialog(activity, "Remove document", "Remove '" + row.title + "' from the register?", "Remove",
                        new ProjectActionRunnable(activity, row, 1));
                break;
            case "boq":
                FormFields.showConfirmDialog(activity, "Remove BOQ item", "Remove '" + row.title + "' from the bill of quantities?", "Remove",
                        new ProjectActionRunnable(activity, row, 2));
                break;
            case "milestones":
                LinearLayout form = FormFields.createFormLayout(activity);
                // Both fields start empty, and the EditTexts themselves are passed on, so
                // ProjectActionTask reads their values only when Certify is tapped.
                EditText percentage = FormFields.createNumberField(form, "Certified %", "e.g. 25", "");
                EditText notes = FormFields.createMultilineField(form, "Notes (optional)", "Remarks", "");
                FormFields.showFormDialog(activity, "Certify · " + row.title, form, "Certify",
                        new ProjectActionTask(activity, percentage, row, notes));
                break;
            case "change_orders":
                // The recordType is passed as is, so the activity knows which kind of record the
                // status belongs to.
                activity.showStatusUpdate(adapter.recordType, row, "Change order", ProjectLifecycleActivity.approvalStatuses);
                break;
            case "substitutions":
                activity.showStatusUpdate(adapter.recordType, row, "Substitution", ProjectLifecycleActivity.decisionStatuses);
                break;
            case "snags":
                activity.showStatusUpdate(adapter.recordType, row, "Snag", ProjectLifecycleActivity.issueStatuses);
                break;
        }
    }
}
