/*
 * RecyclerView adapter that shows activity log rows. Each holder inflates the item_activity_log
 * layout, and each bind fills action, description, time and user from the Models.ActivityLogItem
 * at that position. The public items list drives both getItemCount and onBindViewHolder. Whoever
 * replaces or edits the list must notify the adapter before RecyclerView shows the change.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.ActivityLogsActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLogAdapter extends RecyclerView.Adapter {
    public final ActivityLogsActivity activity;
    public List items = new ArrayList();

    public ActivityLogAdapter(ActivityLogsActivity activityLogsActivity) {
        this.activity = activityLogsActivity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LogViewHolder row = (LogViewHolder) viewHolder;
        // The cast requires every entry in items to be an ActivityLogItem; any other type throws
        // ClassCastException while binding.
        Models.ActivityLogItem item = (Models.ActivityLogItem) this.items.get(position);
        String action = item.action;
        // A null action falls back to the word "activity", so the action line is never blank.
        if (action == null) {
            action = "activity";
        }
        row.actionView.setText(action);
        String description = item.description;
        if (description == null) {
            description = "";
        }
        row.descriptionView.setText(description);
        // A missing or empty description hides the line instead of leaving a
        // blank gap.
        row.descriptionView.setVisibility(description.isEmpty() ? View.GONE : View.VISIBLE);
        String createdAt = item.createdAt;
        // Turn an ISO timestamp into "yyyy-MM-dd HH:mm".
        String time = (createdAt == null || createdAt.isEmpty()) ? "—" : createdAt.replace('T', ' ');
        // The check needs dot > 0 because the "—" placeholder has no dot. For a value like
        // "...T12:34:56.789Z", the T becomes a space and cutting at the dot drops both the
        // fraction and the trailing Z.
        int dot = time.indexOf('.');
        if (dot > 0) {
            time = time.substring(0, dot);
        }
        // The Z is still present only when the timestamp had no fractional seconds, for example
        // "...12:34:56Z".
        if (time.endsWith("Z")) {
            time = time.substring(0, time.length() - 1);
        }
        // Sixteen characters keep the date, a space, hours and minutes. In "... 12:34:56", the
        // ":56" is cut off.
        if (time.length() > 16) {
            time = time.substring(0, 16);
        }
        row.timeView.setText(time);
        // With no user or no user name, the whole "by" line is hidden. The early return skips
        // setting its text.
        if (item.user == null || item.user.name == null) {
            row.userView.setVisibility(View.GONE);
            return;
        }
        row.userView.setText("by " + item.user.name);
        row.userView.setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the layout params resolve, but attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_activity_log, viewGroup, false);
        return new LogViewHolder(view);
    }
}
