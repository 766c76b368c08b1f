/*
 * Fills the workforce screen's project spinner from a project list response. It then selects the
 * project whose id matches the one stored in the activity's repository. Failures and empty or
 * unsuccessful responses leave the spinner as it was.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.eltatro.erp.WorkforceActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the project spinner and pre-selects the currently selected project.
 */
public final class ProjectSpinnerCallback implements Callback<Models.ProjectResponse> {

  public final WorkforceActivity activity;

  public final Spinner spinner;

  public ProjectSpinnerCallback(WorkforceActivity activity, Spinner spinner) {
    this.activity = activity;
    this.spinner = spinner;
  }

  @Override
  public final void onFailure(Call<Models.ProjectResponse> call, Throwable t) {
    // quietly ignore
  }

  @Override
  public final void onResponse(Call<Models.ProjectResponse> call, Response<Models.ProjectResponse> response) {
    // Any failed status or missing body or data returns before an adapter is set.
    if (!response.isSuccessful() || response.body() == null || response.body().data == null) return;
    List<Models.Project> projects = response.body().data;
    ArrayAdapter<Models.Project> adapter = new ArrayAdapter<>(
        activity, android.R.layout.simple_spinner_dropdown_item, projects);
    spinner.setAdapter(adapter);
    int currentId = activity.repository.getSelectedProjectId();
    // An id of zero or below is treated as no stored project, so the spinner keeps its default
    // first item.
    if (currentId <= 0) return;
    for (int i = 0; i < projects.size(); i++) {
      // This scan stops at the first project with the stored id. For example, a stored id of 12
      // found at index 3 selects position 3. If there is no match, the selection is left
      // unchanged.
      if (projects.get(i).id == currentId) {
        spinner.setSelection(i);
        break;
      }
    }
  }
}
