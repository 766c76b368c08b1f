package unnamed;

import com.eltatro.erp.MainActivity;
import com.eltatro.erp.data.SessionManager;

/**
 * Project-focus step of MainActivity. kind 1 starts a switch (behind the overlay); any other kind
 * performs it: stores the new focus, or clears it for the global view, and refreshes what shows
 * it.
 */
public final class DoneAction implements Runnable {
    public final MainActivity activity;
    public final int projectId;
    public final String projectName;
    public final int kind;

    public DoneAction(MainActivity activity, int projectId, String projectName, int kind) {
        this.activity = activity;
        this.projectId = projectId;
        this.projectName = projectName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 1:
                activity.switchProject(this.projectId, this.projectName);
                return;
            default:
                SessionManager session = activity.session;
                // A project id of 0 or less means the global view, so the stored focus is removed.
                if (this.projectId > 0) {
                    session.saveSelectedProject(this.projectId, this.projectName);
                } else {
                    session.prefs.edit().remove("selected_project_id").remove("selected_project_name").apply();
                }
                // Also refreshes the drawer header.
                activity.updateSubtitle();
                if (activity.projectsFragment != null && activity.projectsFragment.adapter != null) {
                    // The "In focus" button follows the stored focus on every bind.
                    activity.projectsFragment.adapter.notifyDataSetChanged();
                }
                if (activity.bottomNav.getSelectedItemId() != activity.currentTab) {
                    // The home tab reloads when it is shown again.
                    activity.bottomNav.setSelectedItemId(activity.currentTab);
                    return;
                }
                if (activity.dashboardFragment != null && activity.dashboardFragment.isAdded()) {
                    activity.dashboardFragment.loadDashboard();
                }
                if (activity.ledgerFragment != null && activity.ledgerFragment.isAdded()) {
                    activity.ledgerFragment.refreshLedger();
                }
                return;
        }
    }
}
