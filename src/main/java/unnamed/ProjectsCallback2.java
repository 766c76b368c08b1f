/*
 * Retrofit callback that fills the activity's project spinner from a successful project response
 * and restores the stored project selection. Failed calls, unsuccessful responses, empty bodies
 * and a false success flag all leave the spinner untouched.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.eltatro.erp.RecordDebitActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectsCallback2 implements Callback {
    public final RecordDebitActivity activity;

    public ProjectsCallback2(RecordDebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is read as a ProjectResponse, and its success flag must also be true before
        // anything is shown.
        if (response.isSuccessful() && response.body() != null && ((Models.ProjectResponse) response.body()).success) {
            final List<Models.Project> projects = Models.Project.openForEntries(((Models.ProjectResponse) response.body()).data);
            final RecordDebitActivity activity = this.activity;
            activity.options = projects;
            activity.projectSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.options));
            // A stored id of 0 or less means there is no selection to restore.
            final int projectId = activity.dataStore.getSelectedProjectId();
            if (projectId <= 0 || activity.options == null) {
                return;
            }
            // Selects the first project whose id matches; if none matches, the spinner stays on
            // its default position.
            for (int i = 0; i < activity.options.size(); ++i) {
                if (((Models.Project) activity.options.get(i)).id == projectId) {
                    activity.projectSpinner.setSelection(i);
                    return;
                }
            }
        }
    }
}
