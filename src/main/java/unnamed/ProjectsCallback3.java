/*
 * Stores the project list from a successful API reply on the client payments screen, and ignores
 * network failures. A reply with a null body or null data leaves the activity's previous list
 * unchanged.
 */
package unnamed;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectsCallback3 implements Callback {
    public final ClientPaymentsActivity activity;

    public ProjectsCallback3(ClientPaymentsActivity clientPaymentsActivity) {
        this.activity = clientPaymentsActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        // Retrofit gives a null body for non-2xx responses, so those also keep the old list.
        Models.ProjectResponse projectResponse = (Models.ProjectResponse) response.body();
        if (projectResponse != null) {
            List list = projectResponse.data;
            if (list != null) {
                this.activity.projects = list;
            }
        }
    }
}
