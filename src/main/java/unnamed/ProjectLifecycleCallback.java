/*
 * Handles the reply to a project lifecycle request from ProjectLifecycleActivity. Network failures
 * and unsuccessful replies show an error toast. A successful reply shows the server message, then
 * either closes the screen or reloads the project.
 */
package unnamed;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectLifecycleCallback implements Callback {
    public final ProjectLifecycleActivity activity;

    public ProjectLifecycleCallback(ProjectLifecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        String message = "Network error: " + th.getMessage();
        this.activity.showToast(message);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit's body() is null for error responses, which sends them to the failure branch.
        Models.CommonResponse commonResponse = (Models.CommonResponse) response.body();
        ProjectLifecycleActivity projectLifecycleActivity = this.activity;

        if (commonResponse != null && commonResponse.success) {

            String message = commonResponse.message;

            if (message == null) {
                message = "Saved.";
            }

            projectLifecycleActivity.showToast(message);
            // The project is reloaded only after a successful save; once deleted, its screen closes.
            if ("DELETE".equals(call.request().method()) && call.request().url().encodedPath().endsWith("/projects/" + projectLifecycleActivity.projectId)) projectLifecycleActivity.finish();
            else projectLifecycleActivity.load();

        } else {

            String errorMessage = ClientPaymentsActivity.extractErrorMessage(response, "Request failed.");

            projectLifecycleActivity.showToast(errorMessage);
        }
    }
}
