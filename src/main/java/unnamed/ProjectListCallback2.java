/*
 * Retrofit callback for a project-list request. It reads the list only when the HTTP call
 * succeeded, a body is present and the body's success flag is set.
 */
package unnamed;

import com.eltatro.erp.MainActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectListCallback2 implements Callback<Models.ProjectResponse> {

    public void onResponse(Call<Models.ProjectResponse> call, Response<Models.ProjectResponse> resp) {
        if (resp.isSuccessful() && resp.body() != null && resp.body().success) {
            List<Models.Project> list = resp.body().data;
        }
    }

    public void onFailure(Call<Models.ProjectResponse> call, Throwable t) {
    }
}
