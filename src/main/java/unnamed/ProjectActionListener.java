package unnamed;

import android.content.Intent;
import android.view.View;

import com.eltatro.erp.AgreementActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.ProjectDetailsActivity;
import com.eltatro.erp.ProjectLifecycleActivity;

/**
 * Buttons of the project details screen. 0 closes it, 1 puts the project in focus, 2 shows the
 * project's ledger, 3 opens its lifecycle screen and any other value its agreement.
 */
public final class ProjectActionListener implements View.OnClickListener {
    public final ProjectDetailsActivity activity;
    public final int action;

    public ProjectActionListener(ProjectDetailsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProjectDetailsActivity a = this.activity;
        switch (this.action) {
            case 0:
                a.finish();
                return;
            case 1: {
                // MainActivity performs the switch itself when it receives these extras.
                Intent intent = new Intent(a, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("extra_switch_project_id", a.projectId);
                intent.putExtra("extra_switch_project_name", a.projectName);
                a.startActivity(intent);
                a.finish();
                return;
            }
            case 2: {
                // The ledger tab shows the focused project, so this project is stored as the
                // focus before the tab is opened.
                a.session.saveSelectedProject(a.projectId, a.projectName);
                Intent intent = new Intent(a, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("extra_open_tab", "ledger");
                a.startActivity(intent);
                a.finish();
                return;
            }
            case 3: {
                Intent intent = new Intent(a, ProjectLifecycleActivity.class);
                intent.putExtra("extra_project_id", a.projectId);
                a.startActivity(intent);
                return;
            }
            default: {
                Intent intent = new Intent(a, AgreementActivity.class);
                intent.putExtra("extra_project_id", a.projectId);
                intent.putExtra("extra_project_name", a.projectName);
                a.startActivity(intent);
                return;
            }
        }
    }
}
