/*
 * Retrofit callback for a vendor list request, carrying the category the request was made for.
 * That category chooses both the cache key written on success and the cache read on fallback.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.data.Models;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the loaded vendors, falling back to the offline cache when loading fails.
 */
public final class VendorsCallback implements Callback<Models.VendorsResponse> {

    public final VendorsFragment fragment;
    public final Integer category;

    public VendorsCallback(VendorsFragment fragment, Integer category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final void onResponse(Call<Models.VendorsResponse> call,
                                 Response<Models.VendorsResponse> response) {
        VendorsFragment f = fragment;
        // The response can arrive after the fragment is detached, when its views must not be
        // touched.
        if (!f.isAdded()) return;
        // The refresh spinner stops before branching, so it ends on success and on fallback alike.
        f.refreshLayout.setRefreshing(false);

        // A response that is not successful, has no body, or has success set to false all fall
        // back to the cache.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            f.vendors = response.body().data;
            // The adapter is given the same list reference as the fragment's vendors field.
            f.adapter.vendors = f.vendors;
            f.adapter.notifyDataSetChanged();

            // Cache locally
            String cacheKey = "vendors_" + (category == null ? "all" : category);
            f.cache.putCachedValue(cacheKey, new Gson().toJson(f.vendors));

            // A null or empty data list shows the empty view instead of the list.
            if (f.vendors == null || f.vendors.isEmpty()) {
                f.recyclerView.setVisibility(View.GONE);
                f.emptyView.setVisibility(View.VISIBLE);
            } else {
                f.recyclerView.setVisibility(View.VISIBLE);
                f.emptyView.setVisibility(View.GONE);
            }
        } else {
            VendorsFragment.loadCachedVendors(f, category);
        }
    }

    @Override
    public final void onFailure(Call<Models.VendorsResponse> call,
                                Throwable t) {
        VendorsFragment f = fragment;
        if (!f.isAdded()) return;
        f.refreshLayout.setRefreshing(false);
        // Network errors take the same cache fallback as a rejected response.
        VendorsFragment.loadCachedVendors(f, category);
    }
}
