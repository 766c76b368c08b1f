/*
 * Passes the outcome of a project-create request to ProjectCreateActivity's static save handlers,
 * so network errors and server replies each end in one shared place.
 */
package unnamed;

import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of creating a project from the wizard; the counterpart of ProjectUpdateCallback for a new
 * project.
 */
public final class ProjectCreatedCallback implements Callback<Models.CreateProjectResponse> {
    public final ProjectCreateActivity activity;

    public ProjectCreatedCallback(ProjectCreateActivity projectCreateActivity) {
        this.activity = projectCreateActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<Models.CreateProjectResponse> call, Throwable error) {
        ProjectCreateActivity.handleSaveFailure(this.activity, error);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<Models.CreateProjectResponse> call, Response<Models.CreateProjectResponse> response) {
        // A 2xx status alone is not enough: the body must exist and report success, or
        // handleSaveResult gets false along with the response.
        boolean success = response.isSuccessful() && response.body() != null && response.body().success;
        ProjectCreateActivity.handleSaveResult(this.activity, success, response, "Project created.");
    }
}
