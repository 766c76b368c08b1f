package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Clicks of the project list screen. kind 0 opens the filter sheet, kind 1 (the filter line)
 * clears both filters, any other kind opens the new-project form.
 */
public final class ProjectsClickListener implements View.OnClickListener {
    public final ProjectsFragment fragment;
    public final int kind;

    public ProjectsClickListener(ProjectsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ProjectsFragment f = this.fragment;
        switch (this.kind) {
            case 0: {
                BottomSheetDialog sheet = new BottomSheetDialog(f.requireContext());
                View content = LayoutInflater.from(f.requireContext()).inflate(R.layout.sheet_project_filter, null);
                sheet.setContentView(content);
                // A null option stands for "All"; the picks start from the filters in force.
                ArrayList<String> statusOptions = new ArrayList<>();
                statusOptions.add(null);
                statusOptions.addAll(Arrays.asList(ProjectsFragment.STATUS_OPTIONS));
                List<String> typeOptions = Arrays.asList(null, "Company", "Contracted");
                String[] statusPick = {f.statusFilter};
                String[] typePick = {f.typeFilter};
                MaterialButton applyButton = content.findViewById(R.id.pf_apply);
                // The task redraws both rows and is also the tap handler of every option.
                Runnable[] redraw = new Runnable[1];
                redraw[0] = new FilterApplyTask(f, content.findViewById(R.id.pf_status_group), statusOptions, statusPick,
                        f.projects, redraw, content.findViewById(R.id.pf_type_group), typeOptions, typePick,
                        applyButton, (TextView) content.findViewById(R.id.pf_summary));
                redraw[0].run();
                // Clear resets both picks to "All" and redraws.
                content.findViewById(R.id.pf_clear).setOnClickListener(new ClickActionListener(statusPick, typePick, redraw, 1));
                applyButton.setOnClickListener(v -> {
                    f.statusFilter = statusPick[0];
                    f.typeFilter = typePick[0];
                    f.applyFilters();
                    sheet.dismiss();
                });
                sheet.show();
                return;
            }
            case 1:
                f.statusFilter = null;
                f.typeFilter = null;
                f.applyFilters();
                return;
            default:
                f.startActivity(new Intent(f.requireContext(), ProjectCreateActivity.class));
                return;
        }
    }
}
