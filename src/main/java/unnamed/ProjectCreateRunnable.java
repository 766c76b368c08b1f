package unnamed;

import com.eltatro.erp.ProjectCreateActivity;

import java.util.List;

/**
 * One Runnable type covers several deferred actions on the form, chosen by index. Callers must
 * pass the index of the action they want.
 */
public final class ProjectCreateRunnable implements Runnable {
    public final int index;
    public final ProjectCreateActivity activity;

    public ProjectCreateRunnable(ProjectCreateActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.index;
        ProjectCreateActivity projectCreateActivity = this.activity;
        // Every index outside 0–6 falls through to populateStatuses. A wrong index still runs an
        // action instead of failing.
        switch (i) {
            case 0:
                List list = ProjectCreateActivity.OPTIONS;
                projectCreateActivity.populateSites(null);
                return;
            case 1:
                List list2 = ProjectCreateActivity.OPTIONS;
                projectCreateActivity.populateClients(null);
                return;
            case 2:
                List list3 = ProjectCreateActivity.OPTIONS;
                projectCreateActivity.populateManagers(null);
                return;
            case 3:
                List list4 = ProjectCreateActivity.OPTIONS;
                projectCreateActivity.updateSaveButton();
                return;
            case 4:
                List list5 = ProjectCreateActivity.OPTIONS;
                projectCreateActivity.updateSummary();
                return;
            case 5:
                // Scrolls the form back to its top-left corner.
                projectCreateActivity.scrollView.scrollTo(0, 0);
                return;
            case 6:
                List list6 = ProjectCreateActivity.OPTIONS;
                projectCreateActivity.populateContractors(null);
                return;
            default:
                List list7 = ProjectCreateActivity.OPTIONS;
                projectCreateActivity.populateStatuses(null);
                return;
        }
    }
}
