package unnamed;

import com.eltatro.erp.data.Models;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the project list reply of ProjectsFragment. A good reply is cached under "projects_all"
 * and shown through the filters; any failure falls back to the cached copy.
 */
public final class ProjectsFragmentCallback implements Callback<Models.ProjectResponse> {
    public final ProjectsFragment fragment;

    public ProjectsFragmentCallback(ProjectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<Models.ProjectResponse> call, Throwable t) {
        ProjectsFragment f = this.fragment;
        // The views are left alone once the fragment is detached.
        if (!f.isAdded()) return;
        f.refreshLayout.setRefreshing(false);
        ProjectsFragment.loadCachedProjects(f);
    }

    @Override
    public final void onResponse(Call<Models.ProjectResponse> call, Response<Models.ProjectResponse> response) {
        ProjectsFragment f = this.fragment;
        if (!f.isAdded()) return;
        f.refreshLayout.setRefreshing(false);
        if (response.isSuccessful() && response.body() != null && response.body().success && response.body().data != null) {
            f.projects = response.body().data;
            f.cache.putCachedValue("projects_all", new Gson().toJson(f.projects));
            f.applyFilters();
        } else {
            ProjectsFragment.loadCachedProjects(f);
        }
    }
}
