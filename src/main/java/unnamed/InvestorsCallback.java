/*
 * Handles the result of the investor list request for InvestorsActivity. Both outcomes stop the
 * swipe-refresh spinner. A network failure, an unsuccessful HTTP status, an empty body or success
 * set to false only shows a toast and leaves the current list. A good response refreshes the
 * adapter, the total invested, the partner count and the empty view.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.InvestorsActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InvestorsCallback implements Callback {

    public final InvestorsActivity activity;

    public InvestorsCallback(InvestorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        activity.swipeRefresh.setRefreshing(false);
        Toast.makeText(activity, "Network error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        activity.swipeRefresh.setRefreshing(false);
        // The body is null-checked before it is cast, so the cast never sees null.
        if (!response.isSuccessful() || response.body() == null
                || !((Models.InvestorListResponse) response.body()).success) {
            Toast.makeText(activity, "Failed to load investors", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Models.InvestorDto> investors = ((Models.InvestorListResponse) response.body()).data;
        InvestorAdapter adapter = activity.investorsAdapter;
        adapter.backingList = investors != null ? investors : new ArrayList<>();
        // investors is a fresh copy of backingList, so the adapter holds two separate lists with
        // the same items.
        adapter.investors = new ArrayList<>(adapter.backingList);
        adapter.notifyDataSetChanged();

        Models.InvestorTotals totals = ((Models.InvestorListResponse) response.body()).totals;
        double invested = totals != null ? totals.invested : 0;
        // With "%,.0f" in Locale.US, an invested value of 1234567.8 formats as "1,234,568";
        // missing totals show 0.
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{invested}, "PKR ", activity.totalRaisedView);

        int count = investors != null ? investors.size() : 0;
        // A count of 1 reads "1 Partner"; any other count, including 0, takes "Partners".
        activity.countView.setText(count + (count == 1 ? " Partner" : " Partners"));
        activity.emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
