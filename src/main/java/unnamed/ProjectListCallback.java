/*
 * Retrofit callback that fills RecordCreditActivity's project spinner. On a successful response it
 * stores the list returned by Models.Project.openForEntries, binds it through an ArrayAdapter, and
 * then selects the stored project id if that id appears in the list. Failures and unsuccessful
 * responses leave the spinner as it was.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.eltatro.erp.RecordCreditActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectListCallback implements Callback {
    public final RecordCreditActivity activity;

    public ProjectListCallback(RecordCreditActivity recordCreditActivity) {
        this.activity = recordCreditActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null && ((Models.ProjectResponse) response.body()).success) {
            List<Models.Project> openProjects = Models.Project.openForEntries(((Models.ProjectResponse) response.body()).data);
            RecordCreditActivity recordCreditActivity = this.activity;
            recordCreditActivity.items = openProjects;
            ArrayAdapter arrayAdapter = new ArrayAdapter(recordCreditActivity, android.R.layout.simple_spinner_dropdown_item, recordCreditActivity.items);
            recordCreditActivity.projectSpinner.setAdapter(arrayAdapter);
            int defaultProjectId = recordCreditActivity.dataStore.getSelectedProjectId();
            // A stored id of 0 or less skips preselection entirely.
            if (defaultProjectId <= 0 || recordCreditActivity.items == null) {
                return;
            }
            // The first project whose id equals the stored one is selected; if none matches, the
            // spinner keeps its default selection.
            for (int i = 0; i < recordCreditActivity.items.size(); i++) {
                if (((Models.Project) recordCreditActivity.items.get(i)).id == defaultProjectId) {
                    recordCreditActivity.projectSpinner.setSelection(i);
                    return;
                }
            }
        }
    }
}
