/*
 * Handles the reply to a workforce request for one project, or for all projects when the project
 * id is null. Either way the refresh spinner stops. A successful reply fills the list, updates the
 * activity's logs and caches the list as JSON, while a failure or rejected reply shows the cached
 * copy instead.
 */
package unnamed;

import android.view.View;
import com.eltatro.erp.WorkforceActivity;
import com.eltatro.erp.data.Models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WorkforceCallback implements Callback {
    public final WorkforceActivity activity;
    public final Integer projectId;

    public WorkforceCallback(WorkforceActivity activity, Integer projectId) {
        this.activity = activity;
        this.projectId = projectId;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        WorkforceActivity activity = this.activity;
        activity.refreshLayout.setRefreshing(false);
        WorkforceActivity.loadCachedLogs(activity, this.projectId);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        WorkforceActivity activity = this.activity;
        activity.refreshLayout.setRefreshing(false);
        Integer projectId = this.projectId;
        // A 2xx response whose body is not flagged success is treated like a failure and falls
        // through to the cache.
        if (response.isSuccessful() && response.body() != null && ((Models.WorkforceResponse) response.body()).success) {
            // A missing data wrapper or inner list becomes an empty list, which then shows the
            // empty view.
            List list = (((Models.WorkforceResponse) response.body()).data != null && ((Models.WorkforceResponse) response.body()).data.data != null ? ((Models.WorkforceResponse) response.body()).data.data : new ArrayList());
            // Logs are replaced only when the reply carries labour heads, so older logs survive a
            // reply without them.
            if (((Models.WorkforceResponse) response.body()).labourHeads != null) {
                activity.logs = ((Models.WorkforceResponse) response.body()).labourHeads;
            }
            WorkforceAdapter workforceAdapter = activity.adapter;
            workforceAdapter.items = list;
            workforceAdapter.notifyDataSetChanged();
            // One key per project, e.g. "workforce_7", or "workforce_all" with no project; an
            // empty list is cached too.
            activity.repository.putCachedValue("workforce_" + (projectId != null ? projectId : "all"), new Gson().toJson(list));

            if (list.isEmpty()) {
                activity.logList.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                activity.logList.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                return;
            }
        }
        WorkforceActivity.loadCachedLogs(activity, projectId);
    }
}
