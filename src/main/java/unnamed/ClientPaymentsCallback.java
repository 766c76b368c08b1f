/*
 * Retrofit callback that fills a ClientPaymentsActivity from a client-payments reply. On a
 * successful body it replaces the activity's payment list, refreshes the adapter and sets the
 * total, receipt count and empty-message views. On a network failure, a null body or success set
 * to false, it shows a toast instead. Both paths first stop the swipe-refresh spinner.
 */
package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClientPaymentsCallback extends Object implements Callback {

    public final ClientPaymentsActivity activity;

    public ClientPaymentsCallback(ClientPaymentsActivity clientPaymentsActivity) {
        super();
        activity = clientPaymentsActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        ClientPaymentsActivity clientPaymentsActivity = activity;
        // Stop the spinner here too, or it keeps turning after a failed request.
        clientPaymentsActivity.swipeRefresh.setRefreshing(false);
        clientPaymentsActivity.showToast("Network error: " + th.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Models.ClientPaymentsResponse clientPaymentsResponse;
        ClientPaymentsActivity clientPaymentsActivity = activity;
        ArrayList arrayList = clientPaymentsActivity.payments;
        SwipeRefreshLayout swipeRefreshLayout = clientPaymentsActivity.swipeRefresh;
        int visibility = View.VISIBLE;
        int count;
        // Stopped before the body is checked, so the spinner ends for error replies as well.
        swipeRefreshLayout.setRefreshing(false);
        clientPaymentsResponse = (Models.ClientPaymentsResponse) response.body();
        if (clientPaymentsResponse != null && clientPaymentsResponse.success) {
            arrayList.clear();
            Models.PaginatedClientPayments paginatedClientPayments = clientPaymentsResponse.data;
            if (paginatedClientPayments != null) {
                List<Models.ClientPayment> list = paginatedClientPayments.data;
                if (list != null) {
                    arrayList.addAll(list);
                }
            }
            PaymentAdapter paymentAdapter = clientPaymentsActivity.adapter;
            // The adapter is given the activity's own list, so the clear and addAll above are what
            // it shows.
            paymentAdapter.payments = (arrayList != null) ? arrayList : new ArrayList<Models.ClientPayment>();
            paymentAdapter.notifyDataSetChanged();
            // Formats totalReceived under Locale.US with grouping and no decimals, so 1234567.8
            // becomes 1,234,568, passed on with "PKR ".
            StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{clientPaymentsResponse.totalReceived}, "PKR ", clientPaymentsActivity.totalText);
            Models.PaginatedClientPayments page = clientPaymentsResponse.data;
            if (page != null) {
                // The server's total across all pages wins when a page object came back, so a
                // total of 42 with 20 rows loaded reads "42 receipts recorded".
                count = page.total;
            } else {
                count = arrayList.size();
            }
            clientPaymentsActivity.countText.setText(count + " receipts recorded");
            // The empty message shows only when no payments were loaded.
            if (!arrayList.isEmpty()) {
                visibility = View.GONE;
            }
            clientPaymentsActivity.emptyText.setVisibility(visibility);
            return;
        }
        // Reached when the body is null or success is false.
        clientPaymentsActivity.showToast(ClientPaymentsActivity.extractErrorMessage(response, "Could not load client payments."));
    }
}
