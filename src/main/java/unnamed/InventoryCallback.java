/*
 * Handles the result of an inventory request for InventoryActivity. A successful response with its
 * success flag set fills the adapter, caches the list as JSON and shows either the list or the
 * empty message. A failure, or any other response, calls loadCachedInventory with the same site id
 * instead.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InventoryCallback implements Callback {
    public final InventoryActivity activity;
    public final Integer siteId;

    public InventoryCallback(InventoryActivity inventoryActivity, Integer siteId) {
        this.activity = inventoryActivity;
        this.siteId = siteId;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        InventoryActivity inventoryActivity = this.activity;
        inventoryActivity.swipeRefresh.setRefreshing(false);
        InventoryActivity.loadCachedInventory(inventoryActivity, this.siteId);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        InventoryActivity inventoryActivity = this.activity;
        // Refreshing stops first on both outcomes, including the cache fallback below.
        inventoryActivity.swipeRefresh.setRefreshing(false);
        // An HTTP error, a null body or success set to false all skip to the cache fallback at the
        // end.
        if (response.isSuccessful() && response.body() != null && ((Models.InventoryResponse) response.body()).success) {
            // A missing data wrapper or inner list gives an empty list.
            List<Models.SiteInventoryItem> list = ((Models.InventoryResponse) response.body()).data != null && ((Models.InventoryResponse) response.body()).data.data != null ? ((Models.InventoryResponse) response.body()).data.data : new ArrayList<>();
            InventoryAdapter inventoryAdapter = inventoryActivity.adapter;
            inventoryAdapter.items = list;
            inventoryAdapter.notifyDataSetChanged();
            SessionManager sessionManager = inventoryActivity.session;
            // The cache key uses the site id, or 'all' when it is null: site 7 gives inventory_7,
            // and no site gives inventory_all.
            Object siteKey = siteId;
            if (siteId == null) {
                siteKey = "all";
            }
            // An empty result is cached too, as [], under the same key.
            sessionManager.putCachedValue("inventory_" + siteKey, new Gson().toJson(list));
            if (!list.isEmpty()) {
                inventoryActivity.rvInventory.setVisibility(View.VISIBLE);
                inventoryActivity.tvEmpty.setVisibility(View.GONE);
                return;
            } else {
                inventoryActivity.rvInventory.setVisibility(View.GONE);
                inventoryActivity.tvEmpty.setVisibility(View.VISIBLE);
                return;
            }
        }
        InventoryActivity.loadCachedInventory(inventoryActivity, siteId);
    }
}
