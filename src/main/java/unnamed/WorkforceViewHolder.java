/*
 * Gives the labour log list one holder per row view, keeping its supervisor, date, worker count,
 * amount and description text views as final fields. Each id must be in the row layout that the
 * adapter inflates. findViewById returns null for a missing id, and that field stays null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;

/**
 * Holds a labour log row's views, looked up once, so binding does no findViewById calls.
 */
public final class WorkforceViewHolder extends RecyclerView.ViewHolder {
    public final TextView supervisorView;
    public final TextView dateView;
    public final TextView workersView;
    public final TextView amountView;
    public final TextView descriptionView;

    public WorkforceViewHolder(View view) {
        super(view);
        this.supervisorView = view.findViewById(R.id.tv_workforce_supervisor);
        this.dateView = view.findViewById(R.id.tv_workforce_date);
        this.workersView = view.findViewById(R.id.tv_workforce_workers);
        this.amountView = view.findViewById(R.id.tv_workforce_amount);
        this.descriptionView = view.findViewById(R.id.tv_workforce_description);
    }
}
