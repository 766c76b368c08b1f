/*
 * Lists activity log entries in a pull-to-refresh RecyclerView, filtered by a search text and a
 * date. onCreate checks the viewer's permission, looks up and wires the views, then calls loadLogs
 * once. The refresh gesture, the apply button and the search field's editor action each get a
 * listener built with this activity, and each request's reply goes to a LogsResponseCallback that
 * is also given the activity. The public view fields and the SessionManager are set in onCreate
 * and must exist before loadLogs runs.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;

import unnamed.ActivityEditorActionListener;
import unnamed.ActivityLogAdapter;
import unnamed.ActivityLogsClickListener;
import unnamed.ApiClientFactory;
import unnamed.LogsResponseCallback;
import unnamed.StringHelper;
import unnamed.ViewHandler;

public class ActivityLogsActivity extends AppCompatActivity {

    public SwipeRefreshLayout refreshLayout;
    public ActivityLogAdapter logsAdapter;
    public EditText searchField;
    public EditText dateField;
    public TextView emptyView;
    public SessionManager permissions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_logs);
        permissions = new SessionManager(this);
        // A user without view rights is shown a toast and the screen closes. The return keeps the
        // rest of onCreate from running, so the view fields stay null.
        if (!permissions.canView("activity_logs")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_activity_logs);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ActivityLogsClickListener(this, 0));

        searchField = findViewById(R.id.et_log_search);
        dateField = findViewById(R.id.et_log_date);
        emptyView = findViewById(R.id.tv_empty_logs);
        refreshLayout = findViewById(R.id.swipe_activity_logs);
        RecyclerView recyclerView = findViewById(R.id.rv_activity_logs);
        MaterialButton applyButton = findViewById(R.id.btn_apply_log_filters);

        logsAdapter = new ActivityLogAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(logsAdapter);

        refreshLayout.setOnRefreshListener(new ViewHandler(this, 0));
        applyButton.setOnClickListener(new ActivityLogsClickListener(this, 1));
        searchField.setOnEditorActionListener(new ActivityEditorActionListener(this, 0));

        loadLogs();
    }

    /**
     * Turns on the refresh spinner and then sends both filters. An empty field is sent as null
     * instead of an empty string. The reply is handled by a callback that holds this activity.
     */
    public final void loadLogs() {
        refreshLayout.setRefreshing(true);
        // A null Editable is read as an empty string, so that filter is sent as null.
        String search = searchField.getText() == null ? "" : StringHelper.getTrimmedText(searchField);
        String date = dateField.getText() == null ? "" : StringHelper.getTrimmedText(dateField);
        ApiService api = ApiClientFactory.getApi(permissions);
        api.getActivityLogs(search.isEmpty() ? null : search, date.isEmpty() ? null : date)
                .enqueue(new LogsResponseCallback(this));
    }
}
