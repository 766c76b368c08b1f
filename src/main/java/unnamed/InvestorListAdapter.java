/*
 * Builds each row in code: onCreateViewHolder assembles a horizontal layout with a weighted left
 * column and a right-aligned column. onBindViewHolder fills that layout from the rows list, hides
 * empty subtitle and date lines, stripes the backgrounds by position and attaches the click
 * handlers. Both listener fields are read at bind time, so rows bound before a listener is set get
 * no handler until they are rebound.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.R;

import java.util.ArrayList;

/**
 * The rows on {@link InvestorDetailsActivity}: title/subtitle stacked on the left,
 * amount/date stacked on the right. Click and long-click handlers are only set when the
 * matching listener is present.
 */
public final class InvestorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * The adapter reads this list directly; changes to it show only after the usual RecyclerView
   * notify calls.
   */
  public final ArrayList<InvestorStepItem> rows = new ArrayList<>();
  public final InvestorDetailsActivity activity;
  public RowListener longClickListener;
  public RowListener clickListener;

  public InvestorListAdapter(InvestorDetailsActivity activity) {
    this.activity = activity;
  }

  /**
   * setTextSize(float) treats the size as sp; bold keeps the view's current typeface and only adds
   * the bold style.
   */
  public final TextView createTextView(@ColorRes int color, float sizeSp, boolean bold) {
    Context context = activity;
    TextView tv = new TextView(context);
    tv.setTextSize(sizeSp);
    tv.setTextColor(ContextCompat.getColor(context, color));
    if (bold) {
      tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
    }
    return tv;
  }

  @Override
  public final int getItemCount() {
    return rows.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder here returns an ItemViewHolder for every view
    // type.
    ItemViewHolder vh = (ItemViewHolder) holder;
    InvestorStepItem item = rows.get(position);

    vh.titleView.setText(item.title);

    // A null subtitle becomes empty text, and the line is set to GONE so it takes no space.
    String subtitle = item.subtitle != null ? item.subtitle : "";
    vh.subtitleView.setText(subtitle);
    vh.subtitleView.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);

    vh.amountView.setText(item.amount);
    // amountColor is a colour resource id, where 0 means none was set and falls back to
    // text_primary.
    int color = item.amountColor != 0 ? item.amountColor : R.color.text_primary;
    vh.amountView.setTextColor(ContextCompat.getColor(activity, color));

    vh.dateView.setText(item.date);
    // date must be non-null, since isEmpty is called on it directly; an empty date hides the line.
    vh.dateView.setVisibility(item.date.isEmpty() ? View.GONE : View.VISIBLE);

    // Even positions use bg_card and odd ones use bg_card_alt; for example, position 3 gets
    // bg_card_alt.
    int bg = position % 2 == 0 ? R.color.bg_card : R.color.bg_card_alt;
    vh.itemView.setBackgroundColor(ContextCompat.getColor(activity, bg));

    // Handlers are set or cleared on every bind, so a recycled row never keeps the handler of the
    // item it showed before.
    vh.itemView.setOnClickListener(clickListener != null ? new ActionClickListener(10, this, item) : null);
    vh.itemView.setOnLongClickListener(longClickListener != null ? new ItemLongClickListener(this, item, 2) : null);
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    AppCompatActivity activity = (AppCompatActivity) this.activity;
    // 12 dp in pixels, truncated to an int: at a density of 2.75 this gives 33 px.
    int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);

    // Row layout
    LinearLayout row = new LinearLayout(activity);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setPadding(padding, padding, padding, padding);
    row.setLayoutParams(new RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT));

    // Title + subtitle column
    LinearLayout leftColumn = new LinearLayout(activity);
    leftColumn.setOrientation(LinearLayout.VERTICAL);
    // A width of 0 with weight 1 gives the left column all the space the right column does not
    // need, which pushes amount and date to the end.
    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    leftColumn.setLayoutParams(leftParams);

    TextView t = createTextView(R.color.text_primary, 14, true);
    TextView s = createTextView(R.color.text_secondary, 12, false);
    leftColumn.addView(t);
    leftColumn.addView(s);

    // Amount + date column (right-aligned)
    LinearLayout rightColumn = new LinearLayout(activity);
    rightColumn.setOrientation(LinearLayout.VERTICAL);
    rightColumn.setGravity(Gravity.END);
    rightColumn.setPadding((int) (10 * activity.getResources().getDisplayMetrics().density), 0, 0, 0);

    TextView a = createTextView(R.color.text_primary, 14, true);
    a.setGravity(Gravity.END);
    TextView d = createTextView(R.color.text_secondary, 11.5f, false);
    d.setGravity(Gravity.END);
    rightColumn.addView(a);
    rightColumn.addView(d);

    row.addView(leftColumn);
    row.addView(rightColumn);

    return new ItemViewHolder(row, t, s, a, d);
  }
}
