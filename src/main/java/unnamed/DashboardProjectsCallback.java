package unnamed;

import android.widget.TextView;

import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the dashboard's project list for the project switcher sheet and redraws the sheet's rows
 * with the given renderer. When the list cannot be loaded, the sheet's empty text says so.
 */
public final class DashboardProjectsCallback implements Callback<Models.ProjectResponse> {
    public final DashboardFragment dashboard;
    public final TextView emptyText;
    public final Runnable renderer;

    public DashboardProjectsCallback(DashboardFragment dashboard, TextView emptyText, Runnable renderer) {
        this.dashboard = dashboard;
        this.emptyText = emptyText;
        this.renderer = renderer;
    }

    @Override
    public final void onFailure(Call<Models.ProjectResponse> call, Throwable t) {
        this.emptyText.setText("Could not load projects.");
    }

    @Override
    public final void onResponse(Call<Models.ProjectResponse> call, Response<Models.ProjectResponse> response) {
        // The sheet may have closed meanwhile; its views are then simply not shown.
        if (response.isSuccessful() && response.body() != null && response.body().success && response.body().data != null) {
            this.dashboard.projects = response.body().data;
            this.renderer.run();
            return;
        }
        this.emptyText.setText("Could not load projects.");
    }
}
