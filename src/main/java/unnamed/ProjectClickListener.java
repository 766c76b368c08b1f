/*
 * Click handler for a project row whose action depends on index. Index 0 opens
 * ProjectDetailsActivity with the project's id, name, budget, received amount and status as
 * extras. Any other index makes the project the selected one. Selection goes through
 * MainActivity.switchProject when the fragment's host is a MainActivity. Otherwise it saves the
 * choice in the fragment's cache and refreshes the subtitle, nav header, dashboard, ledger and
 * project list of the fragment's stored activity. Both paths do nothing when the adapter's
 * listener is null.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.MainActivity;
import com.eltatro.erp.ProjectDetailsActivity;
import com.eltatro.erp.data.Models;

public final class ProjectClickListener implements View.OnClickListener {
    /**
     * 0 opens the details screen; any other value selects the project.
     */
    public final int index;
    public final ProjectAdapter fragmentHolder;
    public final Models.Project project;

    public ProjectClickListener(ProjectAdapter fragmentHolder, Models.Project project, int i) {
        this.index = i;
        this.fragmentHolder = fragmentHolder;
        this.project = project;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Models.Project project = this.project;
        ProjectAdapter projectAdapter = this.fragmentHolder;
        switch (i) {
            case 0:
                // With a null listener the click is dropped, since requireContext and
                // startActivity need a fragment.
                Fragment fragment = projectAdapter.listener;
                if (fragment != null) {
                    Intent intent = new Intent(fragment.requireContext(), ProjectDetailsActivity.class);
                    intent.putExtra("extra_project_id", project.id);
                    intent.putExtra("extra_project_name", project.name);
                    intent.putExtra("extra_project_budget", project.totalBudget);
                    intent.putExtra("extra_project_received", project.totalReceivedAmount);
                    intent.putExtra("extra_project_status", project.status);
                    fragment.startActivity(intent);
                    return;
                }
                return;
            default:
                ProjectsFragment projectsFragment = projectAdapter.listener;
                if (projectsFragment != null) {
                    // getActivity() returning null, or a host that is not a MainActivity, falls
                    // through to the manual save-and-refresh path below.
                    if (projectsFragment.getActivity() instanceof MainActivity) {
                        ((MainActivity) projectsFragment.getActivity()).switchProject(project.id, project.name);
                        return;
                    }
                    projectsFragment.cache.saveSelectedProject(project.id, project.name);
                    MainActivity mainActivity = projectsFragment.activity;
                    if (mainActivity != null) {
                        mainActivity.updateSubtitle();
                        mainActivity.updateNavHeader();
                        // dashboardFragment and ledgerFragment are used without null checks, so
                        // both must exist whenever the stored activity is non-null.
                        mainActivity.dashboardFragment.loadDashboard();
                        mainActivity.ledgerFragment.refreshLedger();
                        ProjectsFragment projectsFragment2 = mainActivity.projectsFragment;
                        if (projectsFragment2 != null) {
                            RecyclerView.Adapter adapter = projectsFragment2.adapter;
                            if (adapter != null) {
                                // Rebinds every row so the list redraws against the newly saved
                                // selection.
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
