package unnamed;

import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.Models;

/**
 * Validates and sends one of two lifecycle forms. The constructor fixes the kind: 0 adds a
 * stakeholder (party) to the project, 1 records a snag. Returns true only when a request was sent.
 */
public final class StakeholderSubmitter implements Action {
    public final int kind;
    public final ProjectLifecycleActivity activity;
    public final EditText first;
    public final EditText second;
    public final EditText third;
    public final EditText fourth;
    public final EditText fifth;
    public final Spinner spinner;

    /**
     * Kind 0: party type spinner, then name, company, role title, phone and email.
     */
    public StakeholderSubmitter(ProjectLifecycleActivity activity, EditText name, Spinner partyType, EditText company, EditText roleTitle, EditText phone, EditText email) {
        this.kind = 0;
        this.activity = activity;
        this.first = name;
        this.spinner = partyType;
        this.second = company;
        this.third = roleTitle;
        this.fourth = phone;
        this.fifth = email;
    }

    /**
     * Kind 1: location, category and description, the severity spinner, then assignee and due date.
     */
    public StakeholderSubmitter(ProjectLifecycleActivity activity, EditText location, EditText category, EditText description, Spinner severity, EditText assignedTo, EditText dueDate) {
        this.kind = 1;
        this.activity = activity;
        this.first = location;
        this.second = category;
        this.third = description;
        this.spinner = severity;
        this.fourth = assignedTo;
        this.fifth = dueDate;
    }

    @Override
    public final boolean execute() {
        ProjectLifecycleActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // Only the name is required; blank optional fields are sent as null.
                if (FormFields.isBlank(this.first)) {
                    activity.showToast("Name is required.");
                    return false;
                }
                Models.PartyRequest request = new Models.PartyRequest(FormFields.getSelectedText(this.spinner), FormFields.getTrimmedText(this.first), FormFields.getTextOrNull(this.second), FormFields.getTextOrNull(this.third), FormFields.getTextOrNull(this.fourth), FormFields.getTextOrNull(this.fifth));
                activity.enqueueUpdate(ApiClientFactory.getApi(activity.repo).addProjectParty(activity.projectId, request));
                return true;
            }
            default: {
                if (FormFields.isBlank(this.first) || FormFields.isBlank(this.second) || FormFields.isBlank(this.third)) {
                    activity.showToast("Location, category and description are required.");
                    return false;
                }
                Models.SnagRequest request = new Models.SnagRequest(FormFields.getTrimmedText(this.first), FormFields.getTrimmedText(this.second), FormFields.getTrimmedText(this.third), FormFields.getSelectedText(this.spinner), FormFields.getTextOrNull(this.fourth), FormFields.getTextOrNull(this.fifth));
                activity.enqueueUpdate(ApiClientFactory.getApi(activity.repo).addSnag(activity.projectId, request));
                return true;
            }
        }
    }
}
