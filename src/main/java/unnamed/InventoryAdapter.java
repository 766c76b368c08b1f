/*
 * RecyclerView adapter that shows site inventory entries, one item_inventory row each. Each row
 * shows the category, date, quantity with unit, unit price, and a supplier note, and gets its own
 * click handler.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.List;

public final class InventoryAdapter extends RecyclerView.Adapter<InventoryViewHolder> {
    /**
     * Must be set before the list is laid out, because getItemCount dereferences it directly.
     * Every element is cast to Models.SiteInventoryItem.
     */
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(InventoryViewHolder holder, int position) {
        String note;
        Models.SiteInventoryItem item = (Models.SiteInventoryItem) this.items.get(position);
        Models.SimpleItem category = item.category;
        // A missing category or unit falls back to "Material Item" or an empty unit name instead
        // of failing.
        holder.categoryView.setText(category != null ? category.name : "Material Item");
        holder.dateView.setText(item.date);
        Models.SimpleItem unit = item.unit;
        String unitName = unit != null ? unit.name : "";
        // "%,.0f" rounds to a whole number with digit grouping. For example, 1234.5 becomes
        // "1,235" in an English default locale; the default locale decides the separator.
        holder.quantityView.setText("Qty: " + String.format("%,.0f", item.quantity) + " " + unitName);
        holder.priceView.setText("@ PKR " + String.format("%,.0f", item.unitPrice));
        if (item.vendor != null) {
            note = "Supplier: " + item.vendor.name;
        } else {
            note = "Cash purchase";
        }
        // Pending entries get the approval suffix after the supplier or cash-purchase text.
        if ("pending".equals(item.status)) {
            note = note.concat(" \u00b7 waiting for approval");
        }
        holder.noteView.setText(note);
        holder.itemView.setOnClickListener(new DialogClickDispatcher(item, 6));
    }

    @Override
    public final InventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InventoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory, parent, false));
    }
}
