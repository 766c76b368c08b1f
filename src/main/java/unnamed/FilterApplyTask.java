/*
 * Refreshes the projects filter sheet each time it runs. It first rebuilds the status and type
 * option rows through ProjectsFragment.buildFilterOptions. Then it counts the projects that match
 * the current status and type choices, and uses that count to set the apply button's label and
 * whether it is enabled. The selected values and the reset callback sit in slot 0 of the arrays
 * passed in, so a change made elsewhere to those slots shows up on the next run.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.erp.data.Models;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public final class FilterApplyTask implements Runnable {
    public final ProjectsFragment filter;
    public final LinearLayout statusGroup;
    public final ArrayList statusButtons;
    public final String[] statusValues;
    public final List projects;
    public final Runnable[] resetHandlers;
    public final LinearLayout typeGroup;
    public final List typeButtons;
    public final String[] typeValues;
    public final MaterialButton applyButton;
    public final TextView summaryText;

    public FilterApplyTask(ProjectsFragment projectsFragment, LinearLayout linearLayout, ArrayList arrayList, String[] strArr, List list, Runnable[] runnableArr, LinearLayout linearLayout2, List list2, String[] strArr2, MaterialButton materialButton, TextView textView) {
        this.filter = projectsFragment;
        this.statusGroup = linearLayout;
        this.statusButtons = arrayList;
        this.statusValues = strArr;
        this.projects = list;
        this.resetHandlers = runnableArr;
        this.typeGroup = linearLayout2;
        this.typeButtons = list2;
        this.typeValues = strArr2;
        this.applyButton = materialButton;
        this.summaryText = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String label;
        boolean enabled;
        // The boolean tells buildFilterOptions which row it is filling: true for the status
        // options, false for the type options. Both rows share the same reset handler.
        this.filter.buildFilterOptions(this.statusGroup, this.statusButtons, this.statusValues, this.projects, true, this.resetHandlers[0]);
        this.filter.buildFilterOptions(this.typeGroup, this.typeButtons, this.typeValues, this.projects, false, this.resetHandlers[0]);
        int matchCount = 0;
        for (Models.Project project : (List<Models.Project>) this.projects) {
            // Each project is tested against the single selected status and type held in slot 0 of
            // each values array.
            if (ProjectsFragment.matchesFilter(project, this.statusValues[0], this.typeValues[0])) {
                matchCount++;
            }
        }
        // Sets the label: zero gives "No project matches", 1 gives "Show 1 project", and 3 gives
        // "Show 3 projects".
        if (matchCount == 0) {
            label = "No project matches";
        } else {
            StringBuilder sb = new StringBuilder("Show ");
            sb.append(matchCount);
            sb.append(matchCount == 1 ? " project" : " projects");
            label = sb.toString();
        }
        this.applyButton.setText(label);
        MaterialButton materialButton = this.applyButton;
        // The button can be pressed only when at least one project matches, so the user cannot
        // apply a filter that would show nothing.
        if (matchCount <= 0) {
            enabled = false;
        } else {
            enabled = true;
        }
        materialButton.setEnabled(enabled);
        TextView textView = this.summaryText;
        // The summary counts every loaded project, not just the matching ones, so it stays the
        // same while the filter changes.
        textView.setText(this.projects.size() + " projects \u00b7 choose status and type");
    }
}
