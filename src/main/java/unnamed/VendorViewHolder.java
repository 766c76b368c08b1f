/*
 * Holds the views of one vendor row, looked up once by id when the holder is created, so each
 * later bind can set text and the pay button without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.google.android.material.button.MaterialButton;

public final class VendorViewHolder extends RecyclerView.ViewHolder {

    public final TextView vendorName;

    public final TextView vendorCategory;

    public final TextView vendorBalance;

    public final TextView contactInfo;

    /**
     * Null if the inflated layout lacks this id.
     */
    public final MaterialButton payButton;

    public VendorViewHolder(View view) {
        super(view);
        vendorName = view.findViewById(R.id.tv_vendor_name);
        vendorCategory = view.findViewById(R.id.tv_vendor_category);
        vendorBalance = view.findViewById(R.id.tv_vendor_balance);
        contactInfo = view.findViewById(R.id.tv_contact_info);
        payButton = view.findViewById(R.id.btn_vendor_pay);
    }
}
