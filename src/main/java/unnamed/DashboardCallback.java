/*
 * Handles the dashboard metrics request for one period. A successful response marks the fragment
 * LIVE, caches the data as JSON and binds it. A network failure, an error status, an empty body or
 * success false marks it OFFLINE and falls back to the cached copy for that period. Both paths
 * stop the refresh indicator first.
 */
package unnamed;

import com.eltatro.erp.data.Models;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DashboardCallback implements Callback {
    public final DashboardFragment fragment;
    public final Integer period;

    public DashboardCallback(DashboardFragment fragment, Integer period) {
        this.fragment = fragment;
        this.period = period;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Skip when the fragment is no longer attached.
        DashboardFragment f = this.fragment;
        if (!f.isAdded()) return;
        f.swipeRefresh.setRefreshing(false);
        f.setConnectionState(DashboardFragment.ConnectionState.OFFLINE);
        DashboardFragment.loadCachedDashboard(f, this.period);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        DashboardFragment f = this.fragment;
        if (!f.isAdded()) return;
        f.swipeRefresh.setRefreshing(false);
        if (response.isSuccessful() && response.body() != null && ((Models.DashboardMetricsResponse) response.body()).success) {
            f.setConnectionState(DashboardFragment.ConnectionState.LIVE);
            Models.DashboardData data = ((Models.DashboardMetricsResponse) response.body()).data;
            // The cache key uses the period, or all when it is null, so a period of 30 is stored
            // as dashboard_30; loadCachedDashboard receives the same period.
            String key = "dashboard_" + (this.period == null ? "all" : this.period);
            f.sessionStore.putCachedValue(key, new Gson().toJson(data));
            f.bindDashboard(data);
        } else {
            f.setConnectionState(DashboardFragment.ConnectionState.OFFLINE);
            DashboardFragment.loadCachedDashboard(f, this.period);
        }
    }
}
