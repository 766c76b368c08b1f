/*
 * Validates one of several project forms and, when the input passes, queues a matching API request
 * through the activity's enqueueUpdate. currentIndex picks the form: 0 adds a document, 1 updates
 * a snag's status, 2 certifies a milestone, and any other value moves the project to the phase
 * chosen in a spinner. The constructors decide what secondaryValue and thirdValue hold, so the
 * index must agree with the objects passed in or execute fails on a cast. execute returns false
 * after a toast when input is rejected, and true once a request is queued or the sale dialog is
 * shown.
 */
package unnamed;

import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.Models;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

public final class ProjectActionTask implements Action {

    /**
     * Read as the document title in mode 0 and as the percentage in mode 2. In the other modes it
     * is optional text sent along with the request.
     */
    public final EditText firstText;
    public final Object secondaryValue;
    public final Object thirdValue;
    public final int currentIndex;
    public final ProjectLifecycleActivity mainActivity;

    /**
     * Milestone form (mode 2). monthlyExpense is the row whose id is certified, editText holds the
     * percentage, and recurringExpense holds an optional note.
     */
    public ProjectActionTask(ProjectLifecycleActivity mainActivity, EditText editText, ListRow monthlyExpense, EditText recurringExpense) {
        this.currentIndex = 2;
        this.mainActivity = mainActivity;
        this.firstText = editText;
        thirdValue = monthlyExpense;
        secondaryValue = recurringExpense;
    }

    /**
     * Document form (mode 0). The three fields are title, type and an optional third text, in that
     * order.
     */
    public ProjectActionTask(ProjectLifecycleActivity projectLifecycleActivity, EditText editText, EditText editText2, EditText editText3) {
        this.currentIndex = 0;
        mainActivity = projectLifecycleActivity;
        firstText = editText;
        secondaryValue = editText2;
        thirdValue = editText3;
    }

    /**
     * The caller supplies the mode. For 1, spinner is the snag row and action is the status
     * spinner. For any value other than 0, 1 and 2, spinner is the phase spinner and action is the
     * current status String.
     */
    public ProjectActionTask(ProjectLifecycleActivity projectLifecycleActivity, Object spinner, Object action, EditText editText, int n) {
        currentIndex = n;
        mainActivity = projectLifecycleActivity;
        secondaryValue = spinner;
        thirdValue = action;

        firstText = editText;

    }

    @Override
    public final boolean execute() {
        final int currentIndex = this.currentIndex;
        final ProjectLifecycleActivity mainActivity = this.mainActivity;
        switch (currentIndex) {
            default: {
                final Spinner spinner = (Spinner)this.secondaryValue;
                final String currentStatus = (String)this.thirdValue;
                final List<String> projectStatuses = ProjectLifecycleActivity.projectPhases;
                final String selectedText = FormFields.getSelectedText(spinner);
                // Choosing the phase the project already has is rejected, so no request is sent.
                if (selectedText.equals(currentStatus)) {
                    mainActivity.showToast("Project is already in '" + selectedText + "'.");
                    return false;
                }
                final Models.ProjectDetailData projectData = mainActivity.data;
                // Missing detail data, a non-object ownership, an absent settlement key and a JSON
                // null settlement all leave hasSettlement false.
                final JsonElement ownership = projectData == null ? null : projectData.ownership;
                final JsonObject asJsonObject;
                if (ownership != null && ownership instanceof JsonObject) {
                    asJsonObject = ownership.getAsJsonObject();
                }
                else {
                    asJsonObject = null;
                }
                boolean hasSettlement = false;
                if (asJsonObject != null && asJsonObject.has("settlement")) {
                    final JsonElement value = asJsonObject.get("settlement");
                    hasSettlement = !(value instanceof JsonNull);
                }
                // An unsettled company project needs confirmation that it was sold before it can be completed
                if ("Internal Asset".equals(mainActivity.project.projectType)
                        && ("Completed".equals(selectedText) || "Closed".equals(selectedText)) && !hasSettlement) {
                    // Returns true without queuing any transition here. What follows depends on
                    // ProjectLifecycleDialogListener in modes 0 and 1.
                    new MaterialAlertDialogBuilder(mainActivity).setTitle("Has the project been sold?").setMessage("A company project is completed when it is sold, so its investors and the company can be paid their share.").setPositiveButton("Yes, it is sold", new ProjectLifecycleDialogListener(mainActivity, 0)).setNegativeButton("Not yet", new ProjectLifecycleDialogListener(mainActivity, 1)).show();
                    return true;
                }
                mainActivity.enqueueUpdate(ApiClientFactory.getApi(mainActivity.repo).transitionProjectStatus(mainActivity.projectId, new Models.TransitionStatusRequest(selectedText, FormFields.getTextOrNull(this.firstText))));
                return true;
            }
            case 2: {
                final ListRow listRow = (ListRow)this.thirdValue;
                final EditText editText2 = (EditText)this.secondaryValue;
                final List<String> projectStatuses2 = ProjectLifecycleActivity.projectPhases;
                final double doubleOrDefault = FormFields.getDoubleOrDefault(this.firstText, 0.0);
                // Accepts values where 0 < value <= 100. For example, 0 and 101 are rejected while
                // 0.01 and 100 pass. A value that falls back to the 0.0 default is rejected too.
                if (doubleOrDefault <= 0.0 || doubleOrDefault > 100.0) {
                    mainActivity.showToast("Percentage must be between 0.01 and 100.");
                    return false;
                }
                // The validated percentage goes out with the optional note from editText2, keyed
                // by the milestone row's id.
                mainActivity.enqueueUpdate(ApiClientFactory.getApi(mainActivity.repo).certifyMilestone(mainActivity.projectId, listRow.id, new Models.CertifyMilestoneRequest(doubleOrDefault, FormFields.getTextOrNull(editText2))));
                return true;
            }
            case 1: {
                final ListRow listRow2 = (ListRow)this.secondaryValue;
                final Spinner spinner = (Spinner)this.thirdValue;
                // This mode has no validation: the spinner's selected status and the optional text
                // are sent for the row's id.
                mainActivity.enqueueUpdate(ApiClientFactory.getApi(mainActivity.repo).updateSnagStatus(mainActivity.projectId, listRow2.id, new Models.StatusUpdateRequest(FormFields.getSelectedText(spinner), FormFields.getTextOrNull(this.firstText))));
                return true;
            }
            case 0: {
                final EditText editText3 = (EditText)this.secondaryValue;
                final EditText editText = (EditText)this.thirdValue;
                final List<String> projectStatuses3 = ProjectLifecycleActivity.projectPhases;
                // Title (firstText) and type (editText3) must both be non-blank. The third field
                // is optional.
                if (!FormFields.isBlank(this.firstText) && !FormFields.isBlank(editText3)) {
                    mainActivity.enqueueUpdate(ApiClientFactory.getApi(mainActivity.repo).addProjectDocument(mainActivity.projectId, new Models.DocumentRequest(FormFields.getTrimmedText(this.firstText), FormFields.getTrimmedText(editText3), FormFields.getTextOrNull(editText))));
                    return true;
                }
                mainActivity.showToast("Title and type are required.");
                return false;
            }
        }
    }
}
