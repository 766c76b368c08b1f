/*
 * Handles the Retrofit reply for the companies list. A good reply replaces the adapter's whole
 * list, redraws it and switches between the list and the empty view. A failed reply or a network
 * error only shows a toast and leaves the rows already on screen.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.CompaniesActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the companies list from one reply and shows the empty view when there are none. The
 * refresh spinner stops on every outcome.
 */
public final class CompaniesCallback implements Callback<Models.CompaniesResponse> {
    public final CompaniesActivity activity;

    public CompaniesCallback(CompaniesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Models.CompaniesResponse> call, Throwable t) {
        activity.refreshLayout.setRefreshing(false);
        Toast.makeText(activity, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Models.CompaniesResponse> call, Response<Models.CompaniesResponse> response) {
        activity.refreshLayout.setRefreshing(false);
        // A 2xx with no body or with success false also ends in the fixed failure toast, because
        // the server's message is not read here.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            // Null data counts as an empty list.
            activity.adapter.companies = response.body().data != null ? response.body().data : new ArrayList<>();
            activity.adapter.notifyDataSetChanged();
            // This runs after the null check has put a list in place, so isEmpty always has a list
            // to test, and null data leads to the empty view.
            boolean empty = activity.adapter.companies.isEmpty();
            // The two calls are opposites, so after a successful load exactly one of the list and
            // the empty view is visible.
            activity.rvCompanies.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        } else {
            Toast.makeText(activity, "Failed to load companies", Toast.LENGTH_SHORT).show();
        }
    }
}
