/*
 * Gson TypeToken subclass that captures List<Models.Vendor> for generic deserialization.
 */
package unnamed;

import com.eltatro.erp.data.Models;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class VendorListType extends TypeToken<List<Models.Vendor>> {
    public VendorListType() {
    }
}
