/*
 * Runnable that performs one deferred action on ProjectCreateActivity, chosen by the index given
 * at construction. The actions are adding a material, BOQ, milestone, investor, party or scope
 * row, refreshing the summaries, or scrolling the steps view to the top. Each run performs exactly
 * that one action.
 */
package unnamed;

import com.eltatro.erp.ProjectCreateActivity;

import java.util.List;

public final class ProjectCreateRunnable implements Runnable {
    public final int index;
    public final ProjectCreateActivity activity;

    public ProjectCreateRunnable(ProjectCreateActivity activity, int index) {
        // Fixed at construction, so posting the same instance again repeats the same action.
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.index;
        ProjectCreateActivity projectCreateActivity = this.activity;
        // 0 to 7 each add a row to a section, refresh the summaries or scroll the steps back to
        // the top. Every index outside 0–6 falls through to adding a scope row.
        switch (i) {
            case 0:
                List list = ProjectCreateActivity.buildingTypes;
                projectCreateActivity.addMaterialRow(null);
                return;
            case 1:
                List list2 = ProjectCreateActivity.buildingTypes;
                projectCreateActivity.addBoqRow(null);
                return;
            case 2:
                List list3 = ProjectCreateActivity.buildingTypes;
                projectCreateActivity.addMilestoneRow(null);
                return;
            case 3:
                List list4 = ProjectCreateActivity.buildingTypes;
                projectCreateActivity.refreshSummaries();
                return;
            case 4:
                List list5 = ProjectCreateActivity.buildingTypes;
                projectCreateActivity.addInvestorRow();
                return;
            case 5:
                // scrollTo(0, 0) moves the steps view back to its top-left origin.
                projectCreateActivity.stepsScroll.scrollTo(0, 0);
                return;
            case 6:
                List list6 = ProjectCreateActivity.buildingTypes;
                projectCreateActivity.addPartyRow(null);
                return;
            default:
                List list7 = ProjectCreateActivity.buildingTypes;
                projectCreateActivity.addScopeRow(null);
                return;
        }
    }
}
