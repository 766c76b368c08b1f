package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.eltatro.erp.WorkforceActivity;
import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;

/**
 * "Save Entry" of the daily workforce dialog: checks the project, worker count and wage, then posts
 * the entry. The labour type spinner is null when the server sent no labour heads.
 */
public final class WorkforceSaveListener implements DialogInterface.OnClickListener {
    public final WorkforceActivity activity;
    public final EditText supervisorInput;
    public final EditText countInput;
    public final EditText wageInput;
    public final EditText dateInput;
    public final EditText descriptionInput;
    public final Spinner projectSpinner;
    public final Spinner labourSpinner;
    public final ApiService api;

    public WorkforceSaveListener(WorkforceActivity activity, EditText supervisorInput, EditText countInput,
            EditText wageInput, EditText dateInput, EditText descriptionInput, Spinner projectSpinner,
            Spinner labourSpinner, ApiService api) {
        this.activity = activity;
        this.supervisorInput = supervisorInput;
        this.countInput = countInput;
        this.wageInput = wageInput;
        this.dateInput = dateInput;
        this.descriptionInput = descriptionInput;
        this.projectSpinner = projectSpinner;
        this.labourSpinner = labourSpinner;
        this.api = api;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Models.Project project = (Models.Project) projectSpinner.getSelectedItem();
        if (project == null) {
            Toast.makeText(activity, "Choose a project.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The count is a whole number of workers; a fractional entry is cut down.
        int workerCount = (int) FormFields.getDoubleOrDefault(countInput, 0.0);
        double wage = FormFields.getDoubleOrDefault(wageInput, 0.0);
        if (workerCount <= 0 || wage <= 0) {
            Toast.makeText(activity, "Enter the number of workers and the daily wage.", Toast.LENGTH_SHORT).show();
            return;
        }
        Models.WorkforceRequest request = new Models.WorkforceRequest();
        request.projectId = project.id;
        request.workerCount = workerCount;
        request.dailyWagePerHead = wage;
        request.date = FormFields.getTrimmedText(dateInput);
        request.supervisorName = FormFields.getTextOrNull(supervisorInput);
        request.description = FormFields.getTextOrNull(descriptionInput);
        // The labour type spinner lists activity.logs in order, so its position indexes that list.
        if (labourSpinner != null) {
            int position = labourSpinner.getSelectedItemPosition();
            if (position >= 0 && position < activity.logs.size()) {
                request.expenseHeadId = activity.logs.get(position).id;
            }
        }
        activity.refreshLayout.setRefreshing(true);
        api.addWorkforceEntry(request).enqueue(new WorkforceSaveCallback(activity));
    }
}
