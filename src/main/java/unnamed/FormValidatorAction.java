/*
 * Checks a project form and, when it passes, starts the matching API request. Mode 0 asks for an
 * investor settlement from a sale amount and sale cost. Any other mode activates the project with
 * a required start date and three optional fields. execute shows a toast and returns false when a
 * required value fails, and returns true after handing the request off.
 */
package unnamed;

import android.widget.EditText;

import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.Models;

public final class FormValidatorAction implements Action {
	public final int mode;
	public final ProjectLifecycleActivity activity;
	public final EditText primaryInput;
	public final EditText secondaryInput;
	public final EditText thirdInput;
	public final EditText fourthInput;

	public FormValidatorAction(ProjectLifecycleActivity activity, EditText primaryInput, EditText secondaryInput, EditText thirdInput, EditText fourthInput, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.primaryInput = primaryInput;
		this.secondaryInput = secondaryInput;
		this.thirdInput = thirdInput;
		this.fourthInput = fourthInput;
	}

	@Override
	public final boolean execute() {
		boolean valid = true;
		switch (mode) {

			case 0: {
				double amount = FormFields.getDoubleOrDefault(primaryInput, 0.0);
				// Amounts below 1.0 are rejected, including the 0.0 default, so an entry of 0.5
				// shows the toast.
				if (amount < 1.0) {
					activity.showToast("Enter the sale amount.");
					valid = false;
				} else {
					double saleCost = FormFields.getDoubleOrDefault(secondaryInput, 0.0);
					// The response goes to ProjectSummaryCallback along with the amount, the cost
					// and the third and fourth inputs.
					ApiClientFactory.getApi(activity.repo).getInvestorSettlement(activity.projectId, amount, saleCost).enqueue(new ProjectSummaryCallback(activity, amount, saleCost, thirdInput, fourthInput));
				}
				return valid;
			}

			default: {
				if (FormFields.isBlank(primaryInput)) {
					activity.showToast("Actual start date is required.");
					valid = false;
				} else {
					// The start date is sent trimmed, and each of the other three fields may be
					// sent as null.
					activity.enqueueUpdate(ApiClientFactory.getApi(activity.repo).activateProject(activity.projectId, new Models.ActivateProjectRequest(FormFields.getTrimmedText(primaryInput), FormFields.getTextOrNull(secondaryInput), FormFields.getTextOrNull(thirdInput), FormFields.getTextOrNull(fourthInput))));
				}
				return valid;
			}
		}
	}
}
