package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LogViewHolder logViewHolder = (LogViewHolder) viewHolder;
        Models.ActivityLogItem activityLogItem = (Models.ActivityLogItem) this.items.get(i);
        TextView textView = logViewHolder.actionView;
        TextView textView2 = logViewHolder.descriptionView;
        TextView textView3 = logViewHolder.timeView;
        TextView textView4 = logViewHolder.userView;
        String str = activityLogItem.action;
        if (str == null) {
            str = "activity";
        }
        textView.setText(str);
        String str2 = activityLogItem.description;
        if (str2 == null) {
            str2 = "";
        }
        textView2.setText(str2);
        // A missing or empty description hides the line instead of leaving a
        // blank gap.
        textView2.setVisibility(str2.isEmpty() ? View.GONE : View.VISIBLE);
        String str3 = activityLogItem.createdAt;
        // Turn an ISO timestamp into "yyyy-MM-dd HH:mm".
        String replace = (str3 == null || str3.isEmpty()) ? "—" : str3.replace('T', ' ');
        // Cuts at the first '.', dropping fractional seconds; a '.' at index 0 is left alone.
        int indexOf = replace.indexOf(46);
        if (indexOf > 0) {
            replace = replace.substring(0, indexOf);
        }
        if (replace.endsWith("Z")) {
            replace = replace.substring(0, replace.length() - 1);
        }
        // Seconds and any offset such as "+02:00" lie past character 16 and are cut; the "—"
        // placeholder passes unchanged.
        if (replace.length() > 16) {
            replace = replace.substring(0, 16);
        }
        textView3.setText(replace);
        // Without a user name the line is hidden, so a recycled holder never shows a previous
        // item's author.
        if (activityLogItem.user == null || activityLogItem.user.name == null) {
            textView4.setVisibility(View.GONE);
            return;
        }
        textView4.setText("by " + activityLogItem.user.name);
        textView4.setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_activity_log, viewGroup, false);
        return new LogViewHolder(view);
    }
}
