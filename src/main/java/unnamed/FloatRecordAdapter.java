/*
 * Builds every lifecycle record row in code instead of from a layout file. onCreateViewHolder
 * makes an empty vertical LinearLayout inside a SimpleViewHolder. onBindViewHolder then rebuilds
 * that row's children from the ListRow at the position. Every element of items must be a ListRow,
 * because bind casts it. A tap on the action button goes to a RecordActionListener that holds this
 * adapter and that row's item.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

/**
 * Lists the records of one lifecycle section. Each row shows the record's title, status and two
 * detail lines; when actionLabel is set, a button with that label acts on the row.
 */
public final class FloatRecordAdapter extends RecyclerView.Adapter {
    public final String recordType;
    public final String actionLabel;
    public final ProjectLifecycleActivity activity;
    /**
     * getItemCount reads this list directly, so after the list changes the adapter must be
     * notified before the rows update.
     */
    public ArrayList items = new ArrayList();

    public FloatRecordAdapter(String recordType, String actionLabel, ProjectLifecycleActivity activity) {
        this.recordType = recordType;
        this.actionLabel = actionLabel;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, FormFields.dpToPx(activity, 10.0F), 0, FormFields.dpToPx(activity, 4.0F));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the list's width and is
        // only as tall as its content.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new SimpleViewHolder(row);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListRow item = (ListRow) items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled row is emptied and filled again for the new record.
        row.removeAllViews();

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(activity);
        title.setText(item.title);
        title.setTextSize(14);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setTextColor(activity.getColor(R.color.text_primary));
        // A width of 0 with weight 1 makes the title take all the space left over, which pushes
        // the status text to the right edge.
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        // isEmpty does not trim, so a status made only of spaces still adds an empty-looking
        // status view.
        if (item.status != null && !item.status.isEmpty()) {
            TextView status = new TextView(activity);
            status.setText(item.status);
            status.setTextSize(12);
            status.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            status.setTextColor(activity.getColor(R.color.accent_ink));
            header.addView(status);
        }
        row.addView(header);

        addLine(row, item.subtitle, R.color.text_secondary);
        addLine(row, item.detail, R.color.text_muted);

        // A null label means the section has no row action, so no button is built and the row ends
        // after its text lines.
        if (actionLabel != null) {
            MaterialButton action = new MaterialButton(activity);
            action.setText(actionLabel);
            action.setTextSize(12);
            action.setAllCaps(false);
            // Both minimums are set to 36 dp because the button keeps the larger of the two, and
            // lowering only one would leave the style's taller default.
            action.setMinHeight(FormFields.dpToPx(activity, 36.0F));
            action.setMinimumHeight(FormFields.dpToPx(activity, 36.0F));
            action.setOnClickListener(new RecordActionListener(this, item));
            row.addView(action, new LinearLayout.LayoutParams(-2, -2));
        }
    }

    /** Adds a line of text in the given colour resource; null or blank text adds nothing. */
    public final void addLine(LinearLayout row, String text, int colorRes) {
        // trim only decides whether the line is skipped; the line shows the text untrimmed.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        TextView line = new TextView(activity);
        line.setText(text);
        line.setTextSize(12);
        line.setTextColor(activity.getColor(colorRes));
        line.setPadding(0, FormFields.dpToPx(activity, 2.0F), 0, 0);
        row.addView(line);
    }
}
