/*
 * Retrofit callback that stores the project list returned by the server in
 * VendorLedgerActivity.projects.
 */
package unnamed;

import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectsCallback implements Callback<Models.ProjectResponse> {

    public final VendorLedgerActivity activity;

    public ProjectsCallback(VendorLedgerActivity vendorLedgerActivity) {
        this.activity = vendorLedgerActivity;
    }

    /**
     * Network failures are ignored, so projects keeps whatever value it had before.
     */
    @Override // retrofit2.Callback
    public final void onFailure(Call<Models.ProjectResponse> call, Throwable t) {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<Models.ProjectResponse> call, Response<Models.ProjectResponse> response) {
        // Only a successful response with a body and data replaces projects. No view is
        // refreshed here.
        if (response.isSuccessful() && response.body() != null && ((Models.ProjectResponse) response.body()).data != null) {
            List<Models.Project> list = ((Models.ProjectResponse) response.body()).data;
            // Only the activity field changes. Code that reads projects later sees the new list.
            this.activity.projects = list;
        }
    }
}
