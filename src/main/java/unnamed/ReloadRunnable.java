/*
 * Rebuilds the project picker list inside a bottom sheet from the dashboard's loaded projects each
 * time it runs. It filters by the search text and adds a row per match, with a click listener
 * bound to that project, then updates the empty message and the footer. The row whose id equals
 * selectedProjectId is marked as current.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.erp.data.Models;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import java.util.Locale;

public final class ReloadRunnable implements Runnable {
    public final DashboardFragment dashboard;
    public final EditText searchInput;
    public final LinearLayout container;
    public final int selectedProjectId;
    public final BottomSheetDialog sheet;
    public final TextView emptyText;
    public final View footer;

    public ReloadRunnable(DashboardFragment dashboard, EditText editText, LinearLayout linearLayout, int selectedProjectId, BottomSheetDialog sheetDialog, TextView textView, View footer) {
        this.dashboard = dashboard;
        this.searchInput = editText;
        this.container = linearLayout;
        this.selectedProjectId = selectedProjectId;
        this.sheet = sheetDialog;
        this.emptyText = textView;
        this.footer = footer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The filter is trimmed and lowercased in Locale.US, and names are lowercased the same
        // way, so matching ignores case and does not depend on the device locale.
        String trimmedText = this.searchInput.getText() != null ? StringHelper.getTrimmedText(this.searchInput).toLowerCase(Locale.US) : "";
        this.container.removeAllViews();
        DashboardFragment dashboardFragment = this.dashboard;
        int shown = 0;
        for (Models.Project project : (List<Models.Project>) dashboardFragment.projects) {
            // An empty filter shows every project, even those with a null name; once a filter is
            // set, null names never match.
            if (trimmedText.isEmpty() || (project.name != null && project.name.toLowerCase(Locale.US).contains(trimmedText))) {
                String subtitle = (project.isCompanyProject() ? "Company project" : "Client project") + " \u00b7 " + StatusThemes.normalizeStatus(project.status);
                String name = project.name;
                View row = dashboardFragment.buildProjectRow(this.container, name, name, subtitle, project.id == this.selectedProjectId);
                row.setOnClickListener(new ClickActionListener(dashboardFragment, this.sheet, project, 0));
                this.container.addView(row);
                shown++;
            }
        }
        this.emptyText.setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
        // The message is set even while hidden. With no projects loaded it reads "Loading
        // projects…"; otherwise a filter of "ab" gives "No project matches “ab”.".
        String message = dashboardFragment.projects.isEmpty() ? "Loading projects\u2026" : StringHelper.concatThree("No project matches \u201c", trimmedText, "\u201d.");
        this.emptyText.setText(message);
        // The footer appears only when more than six projects are loaded, counting all of them,
        // not just the matches.
        this.footer.setVisibility(dashboardFragment.projects.size() > 6 ? View.VISIBLE : View.GONE);
    }
}
