package unnamed;

import com.eltatro.erp.data.Models;

import java.util.List;

/**
 * Subclassing keeps List<Models.Vendor> in the generic superclass signature, where reflection can
 * read it.
 */
class VendorListType extends lu<List<Models.Vendor>> {
    public VendorListType() {
    }
}
