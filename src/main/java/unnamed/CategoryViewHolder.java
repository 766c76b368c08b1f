/*
 * Holds the child views of one category row so that an adapter can fill in the name, emoji,
 * transaction count and spent amount, and wire up the delete button, without looking the views up
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView emoji;
    public final ImageButton deleteButton;
    public final TextView name;
    public final TextView spent;
    public final TextView txCount;

    /**
     * Each view is found once by its id here. A field is null if the inflated layout has no view
     * with that id, because findViewById returns null when nothing matches.
     */
    public CategoryViewHolder(View view) {
        super(view);
        TextView textView;
        textView = view.findViewById(R.id.tv_category_name);
        this.name = textView;
        textView = view.findViewById(R.id.tv_category_emoji);
        this.emoji = textView;
        textView = view.findViewById(R.id.tv_category_tx_count);
        this.txCount = textView;
        textView = view.findViewById(R.id.tv_category_spent);
        this.spent = textView;
        this.deleteButton = view.findViewById(R.id.btn_delete_category);
    }
}
