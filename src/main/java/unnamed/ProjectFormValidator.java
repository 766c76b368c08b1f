/*
 * Validates one of two project forms from six EditText fields and, if the input passes, sends it
 * to the server for the activity's project. Kind 0 builds a BOQ item request and any other kind a
 * change order request; the meaning of each field depends on the kind. A failed check shows a
 * toast and returns false; a sent request returns true, with the call handed to the activity's
 * enqueueUpdate.
 */
package unnamed;

import android.widget.EditText;

import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;

public final class ProjectFormValidator implements Action {
    public final EditText field1;
    public final EditText field2;
    public final EditText field3;
    public final EditText field4;
    public final EditText field5;
    public final EditText field6;
    public final ProjectLifecycleActivity activity;
    /**
     * 0 selects the BOQ branch; every other value selects the change order branch.
     */
    public final int kind;

    public ProjectFormValidator(ProjectLifecycleActivity activityArg,
            EditText field1Arg,
            EditText field2Arg,
            EditText field3Arg,
            EditText field4Arg,
            EditText field5Arg,
            EditText field6Arg,
            int kindArg) {
        this.kind = kindArg;
        this.activity = activityArg;
        this.field1 = field1Arg;
        this.field2 = field2Arg;
        this.field3 = field3Arg;
        this.field4 = field4Arg;
        this.field5 = field5Arg;
        this.field6 = field6Arg;
    }

    @Override
    // unnamed.Action
    public final boolean execute() {
        int localKind = this.kind;
        switch (localKind) {
            case 0: {
                ProjectLifecycleActivity activityArg = this.activity;
                if (FormFields.isBlank(this.field1) || FormFields.isBlank(this.field2)) {
                    activityArg.showToast("Description and unit are required.");
                    return false;
                }
                Double qty = FormFields.parseDoubleOrNull(this.field3);
                // Fails when parseDoubleOrNull gives null or the read value is 0 or less, so a
                // quantity of "0" or "-2" is rejected.
                if (qty == null || FormFields.getDoubleOrDefault(this.field3, 0d) <= 0) {
                    activityArg.showToast("Enter a valid quantity.");
                    return false;
                }
                // The client rate only needs to parse; zero and negative rates are accepted.
                Double clientRate = FormFields.parseDoubleOrNull(this.field4);
                if (clientRate == null) {
                    activityArg.showToast("Client rate is required.");
                    return false;
                }
                // Argument order differs from the field numbering: field5 goes first as optional
                // text, and field6 is passed through parseDoubleOrNull, so it may be null.
                Models.BoqRequest request = new Models.BoqRequest(
                        FormFields.getTextOrNull(this.field5),
                        FormFields.getTrimmedText(this.field1),
                        FormFields.getDoubleOrDefault(this.field3, 0d),
                        FormFields.getTrimmedText(this.field2),
                        FormFields.getDoubleOrDefault(this.field4, 0d),
                        FormFields.parseDoubleOrNull(this.field6));
                Call call = ApiClientFactory.getApi(activityArg.repo).addBoqItem(activityArg.projectId,
                        request);
                activityArg.enqueueUpdate(call);
                return true;
            }
            // Change orders need the first three fields non-blank and a parsable cost impact in
            // field4.
            default: {
                ProjectLifecycleActivity activityArg = this.activity;
                if (FormFields.isBlank(this.field1) || FormFields.isBlank(this.field2) || FormFields.isBlank(this.field3)) {
                    activityArg.showToast("Title, category and description are required.");
                    return false;
                }
                Double costImpact = FormFields.parseDoubleOrNull(this.field4);
                if (costImpact == null) {
                    activityArg.showToast("Cost impact is required (use 0 if none).");
                    return false;
                }
                Double costDouble = FormFields.parseDoubleOrNull(this.field5);
                // field5 is optional; when it parses it is rounded to the nearest whole number, so
                // 2.5 becomes 3 and 2.4 becomes 2, and otherwise null is sent.
                Integer costInt = costDouble != null ? (int) Math.round(costDouble) : null;
                // The last argument is always the literal "Draft", and field6 goes in as optional
                // text through getTextOrNull.
                Models.ChangeOrderRequest request = new Models.ChangeOrderRequest(
                        FormFields.getTrimmedText(this.field1),
                        FormFields.getTrimmedText(this.field2),
                        FormFields.getTrimmedText(this.field3),
                        FormFields.getTextOrNull(this.field6),
                        FormFields.getDoubleOrDefault(this.field4, 0d),
                        costInt,
                        "Draft");
                Call call = ApiClientFactory.getApi(activityArg.repo).createChangeOrder(
                        activityArg.projectId, request);
                activityArg.enqueueUpdate(call);
                return true;
            }
        }
    }
}
