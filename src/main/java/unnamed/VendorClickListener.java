package unnamed;

import android.view.View;

import com.eltatro.erp.data.Models;

/**
 * Taps on a vendor row. Mode 0 (the row) opens the vendor's statement; any other mode (the pay
 * button) goes to record a payment.
 */
public final class VendorClickListener implements View.OnClickListener {
    public final VendorAdapter adapter;
    public final Models.Vendor vendor;
    public final int mode;

    public VendorClickListener(VendorAdapter adapter, Models.Vendor vendor, int mode) {
        this.adapter = adapter;
        this.vendor = vendor;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        VendorsFragment fragment = adapter.host;
        if (mode == 0) {
            fragment.openVendor(vendor);
        } else {
            fragment.recordEntry(vendor);
        }
    }
}
