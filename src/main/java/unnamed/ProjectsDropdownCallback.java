/*
 * Fills the project spinner of AddTransactionActivity from a project-list reply. Only a
 * successful, non-empty reply whose success flag is set is used. The list is narrowed by
 * Models.Project.openForEntries and stored on the activity, then shown. The project whose id came
 * in the extra_project_id intent extra is then preselected. A transport failure shows a short
 * toast.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.eltatro.erp.AddTransactionActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectsDropdownCallback implements Callback {
    public final AddTransactionActivity activity;

    public ProjectsDropdownCallback(AddTransactionActivity addTransactionActivity) {
        this.activity = addTransactionActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        Toast.makeText(this.activity, "Error loading projects dropdown", Toast.LENGTH_SHORT).show();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful() || response.body() == null) return;
        if (!((Models.ProjectResponse) response.body()).success) return;

        this.activity.projects = Models.Project.openForEntries(((Models.ProjectResponse) response.body()).data);
        ArrayAdapter adapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, this.activity.projects);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.activity.projectSpinner.setAdapter(adapter);
        // The project the form was opened for is selected when it is listed.
        int projectId = this.activity.getIntent().getIntExtra("extra_project_id", 0);
        // The loop does not stop at a match, so with duplicate ids the last one wins. The default
        // id 0 selects nothing unless some project has id 0.
        for (int i = 0; i < this.activity.projects.size(); i++) {
            if (((Models.Project) this.activity.projects.get(i)).id == projectId) {
                this.activity.projectSpinner.setSelection(i);
            }
        }
    }
}
