/*
 * Handles clicks for a project lifecycle screen, with one instance per button and the
 * constructor's actionId choosing what onClick does. Action 0 closes the activity, 1 opens a form
 * for activating the project, 2 opens a status-change form, 3 starts ProjectCreateActivity for the
 * current project id, and any other value asks to confirm deletion. Each branch reads the state it
 * needs (project, projectId, projectPhases) from the activity given at construction and returns
 * right away.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

/* One listener class shared by several buttons; the action is picked by actionId. */
public final class ProjectLifecycleClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; every value outside 0 to 3 falls to the delete confirmation.
     */
    public final int actionId;
    public final ProjectLifecycleActivity activity;

    public ProjectLifecycleClickListener(ProjectLifecycleActivity projectLifecycleActivity, int i) {
        this.actionId = i;
        this.activity = projectLifecycleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        ProjectLifecycleActivity projectLifecycleActivity = this.activity;
        switch (i) {
            case 0: {
                List list = ProjectLifecycleActivity.projectPhases;
                projectLifecycleActivity.finish();
                return;
            }
            case 1: {
                List list = ProjectLifecycleActivity.projectPhases;
                LinearLayout layout = FormFields.createFormLayout(projectLifecycleActivity);
                // The start date is prefilled with the activity's today() value, while the other
                // three fields start empty.
                EditText startDate = FormFields.createTextField(layout, "Actual Start Date *", "YYYY-MM-DD", ProjectLifecycleActivity.today());
                EditText manager = FormFields.createTextField(layout, "Project Manager (optional)", "Name", "");
                EditText supervisor = FormFields.createTextField(layout, "Site Supervisor (optional)", "Name", "");
                EditText notes = FormFields.createMultilineField(layout, "Activation Notes (optional)", "Remarks", "");
                // The four fields go to FormValidatorAction together with the activity, so the
                // dialog's action has both the entered values and the screen.
                FormFields.showFormDialog(projectLifecycleActivity, "Activate Project", layout, "Activate",
                        new FormValidatorAction(projectLifecycleActivity, startDate, manager, supervisor, notes, 1));
                return;
            }
            case 2: {
                String currentStatus = StatusThemes.normalizeStatus(projectLifecycleActivity.project.status);
                // Copies the shared phase list, so adding the current status below never changes
                // ProjectLifecycleActivity.projectPhases itself.
                ArrayList list = new ArrayList<>(ProjectLifecycleActivity.projectPhases);
                // Make sure the current status is selectable even if it is not a standard one
                if (!list.contains(currentStatus)) {
                    list.add(0, currentStatus);
                }
                LinearLayout layout = FormFields.createFormLayout(projectLifecycleActivity);
                // The index cannot be -1 here, since a missing status was just inserted at
                // position 0; for example, a status not among the phases gives the list [status,
                // phases...] and preselects index 0.
                Spinner spinner = FormFields.createSpinnerField(layout, "New Status", list, Math.max(0, list.indexOf(currentStatus)));
                EditText notes = FormFields.createMultilineField(layout, "Transition Notes (optional)", "Reason / remarks", "");
                FormFields.showFormDialog(projectLifecycleActivity, "Change Project Status", layout, "Transition",
                        new ProjectActionTask(projectLifecycleActivity, spinner, currentStatus, notes, 3));
                return;
            }
            case 3: {
                List list2 = ProjectLifecycleActivity.projectPhases;
                Intent intent = new Intent(projectLifecycleActivity, (Class<?>) ProjectCreateActivity.class);
                // ProjectCreateActivity receives this project's id under extra_project_id, and
                // request code 42 is handed back with the result to onActivityResult.
                intent.putExtra("extra_project_id", projectLifecycleActivity.projectId);
                projectLifecycleActivity.startActivityForResult(intent, 42);
                return;
            }
            default: {
                List list3 = ProjectLifecycleActivity.projectPhases;
                StringBuilder sb = new StringBuilder("Delete '");
                Models.ProjectDetail projectDetail = projectLifecycleActivity.project;
                // With no loaded project the name part is empty, so the message reads Delete ''
                // along with the rest of the text.
                String message = StringHelper.appendTwo(sb, projectDetail != null ? projectDetail.name : "",
                        "' along with all of its transactions, inventory logs and payments? This cannot be undone.");
                FormFields.showConfirmDialog(projectLifecycleActivity, "Delete Project", message, "Delete", new DeferredAction(projectLifecycleActivity, 12));
                return;
            }
        }
    }
}
