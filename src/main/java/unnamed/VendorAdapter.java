package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds Models.Vendor rows from vendors. The host is handed to every click listener.
 */
public final class VendorAdapter extends RecyclerView.Adapter {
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
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VendorViewHolder vendorViewHolder = (VendorViewHolder) viewHolder;
        Models.Vendor vendor = (Models.Vendor) this.vendors.get(i);
        vendorViewHolder.vendorName.setText(vendor.name);
        TextView textView = vendorViewHolder.vendorCategory;
        String str = vendor.category;
        // A missing category shows as "Supplier".
        if (str == null) {
            str = "Supplier";
        }
        textView.setText(str);
        TextView textView2 = vendorViewHolder.vendorBalance;
        // Rounds to whole units with grouping, so 1234567.6 shows as "PKR 1,234,568". No locale is
        // passed, so the separators follow the device locale.
        textView2.setText("PKR ".concat(String.format("%,.0f", Double.valueOf(vendor.balance))));
        String str2 = vendor.contactPerson;
        String contactPrefix = "";
        // The contact person is shown only when non-empty, as "person • phone". A null phone shows
        // "No Phone".
        if (str2 != null && !str2.isEmpty()) {
            contactPrefix = StringHelper.appendTwo(new StringBuilder(), vendor.contactPerson, " • ");
        }
        String str3 = vendor.phone;
        if (str3 == null) {
            str3 = "No Phone";
        }
        vendorViewHolder.contactInfo.setText(contactPrefix.concat(str3));
        // New listeners are created on every bind so a recycled holder acts on its current vendor.
        // Mode 0 is the row tap, 1 is the pay button and 3 is the long press.
        vendorViewHolder.itemView.setOnClickListener(new VendorClickListener(this, vendor, 0));
        vendorViewHolder.payButton.setOnClickListener(new VendorClickListener(this, vendor, 1));
        vendorViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, vendor, 3));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VendorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vendor, viewGroup, false));
    }
}
