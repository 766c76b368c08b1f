/*
 * RecyclerView row holder for one log entry. It looks up the action, description, time and user
 * TextViews once at construction, so binding can set their text without repeated findViewById
 * calls.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;

public final class LogViewHolder extends RecyclerView.ViewHolder {

    public final TextView actionView;
    public final TextView descriptionView;
    public final TextView timeView;
    public final TextView userView;

    public LogViewHolder(final View view) {
        super(view);
        this.actionView = (TextView)view.findViewById(R.id.tv_log_action);
        this.descriptionView = (TextView)view.findViewById(R.id.tv_log_description);
        this.timeView = (TextView)view.findViewById(R.id.tv_log_time);
        this.userView = (TextView)view.findViewById(R.id.tv_log_user);
    }
}
