package unnamed;

import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a project update request. It turns the reply into one success flag for
 * ProjectCreateActivity, and sends transport errors to the activity's failure handler.
 */
public final class ProjectUpdateCallback implements Callback {
    public final ProjectCreateActivity activity;

    public ProjectUpdateCallback(ProjectCreateActivity projectCreateActivity) {
        this.activity = projectCreateActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable error) {
        ProjectCreateActivity.handleSaveFailure(this.activity, error);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        boolean success;
        // Success needs three things together: a 2xx status, a non-null body, and the body's own
        // success flag. An HTTP 200 whose body says false counts as a failure.
        if (response.isSuccessful() && response.body() != null && ((Models.GenericResponse) response.body()).success) {
            success = true;
        } else {
            success = false;
        }
        ProjectCreateActivity.handleSaveResult(this.activity, success, response, "Project updated.");
    }
}
