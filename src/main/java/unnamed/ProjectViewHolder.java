package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of one item_project row, looked up once per holder. The live dot, rocket, metric label,
 * progress bar and ROI views are optional and stay null when the layout lacks them.
 */
public final class ProjectViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView statusView;
    public final View liveDot;
    public final ImageView rocketIcon;
    public final TextView budgetView;
    public final TextView receivedView;
    public final TextView metricLabelView;
    public final ProgressBar progressBar;
    public final TextView roiView;
    public final MaterialButton switchBtn;
    /** Swing animation of the rocket icon while the row is bound to an active project. */
    public ObjectAnimator rocketAnimator;

    public ProjectViewHolder(View view) {
        super(view);
        this.nameView = view.findViewById(R.id.tv_project_name);
        this.statusView = view.findViewById(R.id.tv_project_status);
        this.liveDot = view.findViewById(R.id.view_live_dot);
        this.rocketIcon = view.findViewById(R.id.iv_project_rocket);
        this.budgetView = view.findViewById(R.id.tv_project_budget);
        this.receivedView = view.findViewById(R.id.tv_project_received);
        this.metricLabelView = view.findViewById(R.id.tv_project_metric_label);
        this.progressBar = view.findViewById(R.id.progress_project);
        this.roiView = view.findViewById(R.id.tv_project_roi);
        this.switchBtn = view.findViewById(R.id.btn_switch_project);
    }
}
