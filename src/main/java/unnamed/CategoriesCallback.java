/*
 * Retrofit callback for the expense-head list of CategoriesActivity. It stops the refresh spinner
 * on every outcome. A successful response is fed to the adapter, cached under a per-project key
 * and shown. A failed call, an error status, a null body or a false success flag all fall back to
 * the activity's offline load.
 */
package unnamed;

import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.data.Models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoriesCallback
implements Callback {
    public final CategoriesActivity activity;

    public CategoriesCallback(CategoriesActivity categoriesActivity) {
        this.activity = categoriesActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        CategoriesActivity categoriesActivity = this.activity;
        // Cleared before the fallback, so the spinner never stays on after a network failure.
        categoriesActivity.swipeRefresh.setRefreshing(false);
        CategoriesActivity.loadOfflineCategories(categoriesActivity);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        CategoriesActivity categoriesActivity = this.activity;
        categoriesActivity.swipeRefresh.setRefreshing(false);
        if (response.isSuccessful()) {
            Models.ExpenseHeadResponse body = (Models.ExpenseHeadResponse)response.body();
            if (body != null && body.success) {
                List<Models.ExpenseHead> data = body.data;
                // A null list becomes an empty one for the adapter, but the cache and
                // showCategories below still receive the raw data value.
                categoriesActivity.adapter.allHeads = data != null ? data : new ArrayList<Models.ExpenseHead>();
                categoriesActivity.adapter.rebuildItems();
                // Cache the list per project for offline use
                StringBuilder stringBuilder = new StringBuilder("categories_");
                // The key depends on the current project, for example id 7 gives "categories_7"
                // and no project gives "categories_all".
                Object object2 = categoriesActivity.currentProjectId() != null ? categoriesActivity.currentProjectId() : "all";
                stringBuilder.append(object2);
                categoriesActivity.store.putCachedValue(stringBuilder.toString(), new Gson().toJson(data));
                categoriesActivity.showCategories(data);
                return;
            }
            // A successful HTTP status with a null body or success false is treated like a
            // failure.
            CategoriesActivity.loadOfflineCategories(categoriesActivity);
            return;
        }
        CategoriesActivity.loadOfflineCategories(categoriesActivity);
    }
}
