/*
 * Caches the five text views of an inventory list row when RecyclerView creates the holder, so an
 * adapter only sets their text on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;

/**
 * Holds an inventory row's views, looked up once, so binding does no findViewById calls.
 */
public final class InventoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryView;
    public final TextView dateView;
    public final TextView quantityView;
    public final TextView priceView;
    public final TextView noteView;

    /**
     * findViewById gives null for an id the inflated row lacks, so the row layout must define all
     * five ids.
     */
    public InventoryViewHolder(View view) {
        super(view);
        this.categoryView = view.findViewById(R.id.tv_inventory_category);
        this.dateView = view.findViewById(R.id.tv_inventory_date);
        this.quantityView = view.findViewById(R.id.tv_inventory_quantity);
        this.priceView = view.findViewById(R.id.tv_inventory_price);
        this.noteView = view.findViewById(R.id.tv_inventory_note);
    }
}
