/*
 * Handles the users list response for UsersActivity: both outcomes stop the swipe-refresh spinner,
 * a successful body fills the adapter, the empty message and the summary counts, and anything else
 * shows an error toast and the empty message.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UsersCallback2 implements Callback {
    public final UsersActivity activity;

    public UsersCallback2(UsersActivity activityArg) {
        this.activity = activityArg;
    }

    @Override
    // retrofit2.Callback
    public final void onFailure(Call call, Throwable throwable) {
        UsersActivity activityArg = this.activity;
        activityArg.swipeRefresh.setRefreshing(false);
        activityArg.showToast("Network error: " + throwable.getMessage());
    }

    @Override
    // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        Models.UsersResponse body;
        List<Models.UserItem> users;
        UsersActivity activityArg = this.activity;
        activityArg.swipeRefresh.setRefreshing(false);
        // Success needs a non-null body with success set and non-null data; a non-2xx response has
        // a null body in Retrofit and so takes the error branch.
        if ((body = (Models.UsersResponse) response.body()) != null && body.success
                && body.data != null) {
            // Missing users or page data becomes an empty list, so the adapter is cleared and the
            // empty message shows instead of failing on null.
            if (body.data.users == null || body.data.users.data == null) {
                users = new ArrayList<>();
            } else {
                users = body.data.users.data;
            }
            activityArg.adapter.items = users;
            activityArg.adapter.notifyDataSetChanged();
            activityArg.txtEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            // Shown as, for example, 12 users · 10 active · 2 admins.
            activityArg.txtSummary.setText(
                    body.data.totalUsers + " users \u00b7 " + body.data.activeCount + " active \u00b7 "
                            + body.data.adminCount + " admins");
        } else {
            activityArg.showToast(ClientPaymentsActivity.extractErrorMessage(response, "Admin access required."));
            activityArg.txtEmpty.setVisibility(View.VISIBLE);
        }
    }
}
