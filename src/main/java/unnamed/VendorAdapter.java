/*
 * RecyclerView adapter that binds each vendor in its list to an item_vendor row. It fills the
 * name, category, balance and contact text, and attaches click, pay and long-click listeners that
 * carry the vendor and this adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

public final class VendorAdapter extends RecyclerView.Adapter {
    /**
     * Public and replaceable; the item count and each bind read it directly, so the adapter must
     * be notified after it changes.
     */
    public List vendors = new ArrayList();
    public final VendorsFragment host;

    public VendorAdapter(VendorsFragment refreshable2) {
        this.host = refreshable2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.vendors.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VendorViewHolder row = (VendorViewHolder) viewHolder;
        Models.Vendor vendor = (Models.Vendor) this.vendors.get(position);
        row.vendorName.setText(vendor.name);
        String category = vendor.category;
        // A null category shows as Supplier; an empty one is shown as is.
        if (category == null) {
            category = "Supplier";
        }
        row.vendorCategory.setText(category);
        // Formatting without a locale uses the device default, so grouping separators vary; for
        // example, 125000 shows as PKR 125,000 under a US locale.
        row.vendorBalance.setText("PKR ".concat(String.format("%,.0f", vendor.balance)));
        String contactPerson = vendor.contactPerson;
        String contactPrefix = "";
        // The contact person and a bullet separator prefix the phone only when the name is
        // non-empty; a null phone shows as No Phone.
        if (contactPerson != null && !contactPerson.isEmpty()) {
            contactPrefix = StringHelper.appendTwo(new StringBuilder(), vendor.contactPerson, " • ");
        }
        String phone = vendor.phone;
        if (phone == null) {
            phone = "No Phone";
        }
        row.contactInfo.setText(contactPrefix.concat(phone));
        // Listeners are set on every bind because recycled rows get a different vendor; codes 0, 1
        // and 3 pick the action.
        row.itemView.setOnClickListener(new VendorClickListener(this, vendor, 0));
        row.payButton.setOnClickListener(new VendorClickListener(this, vendor, 1));
        row.itemView.setOnLongClickListener(new ItemLongClickListener(this, vendor, 3));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VendorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vendor, viewGroup, false));
    }
}
