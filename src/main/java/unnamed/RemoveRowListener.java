/*
 * Deletes one card from the project creation form and the matching entry in the row list, then
 * asks the activity to recompute its summaries.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.eltatro.erp.ProjectCreateActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public final class RemoveRowListener implements View.OnClickListener {
    public final ProjectCreateActivity activity;
    public final MaterialCardView card;
    public final LinearLayout container;
    public final List views;
    public final LinearLayout rowView;

    public RemoveRowListener(ProjectCreateActivity activity, LinearLayout container, MaterialCardView card, List views, LinearLayout rowView) {
        this.activity = activity;
        this.container = container;
        this.card = card;
        this.views = views;
        this.rowView = rowView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each element of views must be a View array whose first slot is the row layout, or the
        // cast fails.
        List list = ProjectCreateActivity.buildingTypes;
        this.container.removeView(this.card);
        List rows = this.views;
        // Walks backwards so that removing an index does not shift entries still to be checked;
        // every match is removed, duplicates included.
        for (int size = rows.size() - 1; size >= 0; size--) {
            if (((View[]) rows.get(size))[0] == this.rowView) {
                rows.remove(size);
            }
        }
        // Runs after both removals so that the summaries no longer count the deleted row.
        this.activity.refreshSummaries();
    }
}
