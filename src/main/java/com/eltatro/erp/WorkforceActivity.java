/*
 * Labour-log screen. onCreate checks the workforce view permission, sets up the list with an empty
 * adapter, shows the add button only to managers and calls loadLogs. loadLogs asks the API for
 * logs of the selected project, or for all projects when none is selected, and passes that same
 * project id to WorkforceCallback. loadCachedLogs is a static fallback that reads the cached JSON
 * stored under a key derived from the project id, and it fills the list or reports failure. The
 * print menu builds an HTML voucher from whatever the adapter currently holds.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClientFactory;
import unnamed.DateFormatter;
import unnamed.FileShareHelper;
import unnamed.ViewHandler;
import unnamed.WorkforceAdapter;
import unnamed.WorkforceCallback;
import unnamed.WorkforceClickListener;

/**
 * Workforce & labour logs.
 *
 * Lists the labour logs across all projects, or only those of the selected
 * project when one is set.
 */
public class WorkforceActivity extends AppCompatActivity {

    public static final int ZERO = 0;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView logList;
    public TextView emptyView;
    public SessionManager repository;
    public WorkforceAdapter adapter;
    /** Labour types (labour heads) of the last load, offered by the add-entry form. */
    public List<Models.SimpleItem> logs = new java.util.ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workforce);

        repository = new SessionManager(this);
        // A denied user gets a toast and the activity finishes before any view is wired or any
        // request is sent.
        if (!repository.canView("workforce")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new WorkforceClickListener(this, 0));
        }

        refreshLayout = findViewById(R.id.swipe_refresh);
        logList = findViewById(R.id.rv_workforce);
        emptyView = findViewById(R.id.tv_empty);
        logList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkforceAdapter();
        // The adapter list starts empty, never null, because printing copies adapter.items and may
        // run before any load.
        adapter.items = new ArrayList<>();
        logList.setAdapter(adapter);

        // Add labour entry; shown only to users who can manage workforce.
        ExtendedFloatingActionButton fabWorkforce = findViewById(R.id.fab_add_workforce);
        // The null check covers a layout without this view. Visibility follows canManage, but the
        // click listener is attached either way.
        if (fabWorkforce != null) {
            fabWorkforce.setVisibility(repository.canManage("workforce") ? View.VISIBLE : View.GONE);
            fabWorkforce.setOnClickListener(new WorkforceClickListener(this, 1));
        }

        // ViewHandler receives this activity and code 17.
        refreshLayout.setOnRefreshListener(new ViewHandler(this, 17));
        loadLogs();
    }

    public final void loadLogs() {
        refreshLayout.setRefreshing(true);
        // If a project is selected, filter by it.
        Integer projectId = null;
        // A selected id of 0 or less leaves projectId null, which means all projects; an id of 7
        // filters to project 7.
        int selId = repository.getSelectedProjectId();
        if (selId > 0) projectId = selId;
        Integer finalProjectId = projectId;
        // WorkforceCallback receives the same id that was sent with the request.
        ApiClientFactory.getApi(repository).getWorkforce(finalProjectId).enqueue(new WorkforceCallback(this, finalProjectId));
    }

    /**
     * Static, so it works through the activity passed in; repository, adapter, logList and
     * emptyView must already be set by onCreate. The cache key is "workforce_all" when projectId
     * is null, and for example "workforce_12" for project 12.
     */
    public static void loadCachedLogs(WorkforceActivity activity, Integer projectId) {
        String cacheKey = "workforce_" + (projectId == null ? "all" : projectId);
        String cachedData = activity.repository.getCachedValue(cacheKey);
        if (cachedData != null) {
            TypeToken<List<Models.LaborLogItem>> listType = new LaborLogListType();
            // LaborLogListType supplies the generic list type, so Gson builds LaborLogItem objects
            // rather than untyped maps.
            List cachedLogs = (List) new Gson().fromJson(cachedData, listType.getType());
            // A missing, null or empty cached list falls through to the failure toast and leaves
            // the current adapter contents unchanged.
            if (cachedLogs != null && !cachedLogs.isEmpty()) {
                // The cached list replaces the adapter's list as a whole, and the empty view is
                // hidden.
                activity.adapter.items = cachedLogs;
                activity.adapter.notifyDataSetChanged();
                activity.logList.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                Toast.makeText(activity, "Showing offline cached workforce logs", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(activity, "Unable to load workforce logs", Toast.LENGTH_SHORT).show();
    }

    // ── Global print ─────────────────────────────────────────────
    private static final int MENU_PRINT = 1;
    /**
     * Adds a single "Print" action, always shown in the toolbar, with its icon tinted white when
     * the drawable loads.
     */
    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        android.view.MenuItem p = menu.add(0, MENU_PRINT, 0, "Print");
        p.setIcon(R.drawable.ic_action_print);
        if (p.getIcon() != null) p.getIcon().setTint(getColor(R.color.white));
        p.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
    @Override public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == MENU_PRINT) {
            // Prints a copy of whatever the adapter shows now, whether from the network or from
            // the cache.
            java.util.List<Models.LaborLogItem> list = new java.util.ArrayList<>(adapter.items);
            String proj = repository.getSelectedProjectId() > 0 ? repository.getSelectedProjectName() : "All projects";
            // The project name is printed in each row only for the all-projects view; a filtered
            // view shows the project once, in the header.
            boolean showProjCol = repository.getSelectedProjectId() <= 0;
            double mo = 0; int keyHead = 0;
            // mo sums the amounts and keyHead sums the worker counts. For example, logs of 5
            // workers totalling 1000 and 3 workers totalling 600 give mo 1600 and keyHead 8.
            for (Models.LaborLogItem l : list) { mo += l.totalDailyAmount; keyHead += l.workerCount; }
            StringBuilder rows = new StringBuilder();
            for (Models.LaborLogItem l : list) {
                rows.append("<tr><td>").append(DateFormatter.format(l.date)).append("</td><td>");
                // The project name goes inside the supervisor cell, so every row keeps the same
                // six columns as the header.
                if (showProjCol && l.project != null) rows.append("<b>").append(FileShareHelper.htmlEscapeOrEmpty(l.project.name)).append("</b><br>");
                // Text fields are escaped before being put into the markup, with "—" for a missing
                // supervisor and an empty cell for a missing note.
                rows.append(FileShareHelper.htmlEscapeOrEmpty(l.supervisorName != null ? l.supervisorName : "—")).append("</td>")
                    .append("<td class='num'>").append(l.workerCount).append("</td>")
                    .append("<td class='num'>").append(FileShareHelper.formatRupees(l.dailyWagePerHead)).append("</td>")
                    .append("<td class='num'><b>").append(FileShareHelper.formatRupees(l.totalDailyAmount)).append("</b></td>")
                    .append("<td class='small'>").append(FileShareHelper.htmlEscapeOrEmpty(l.description != null ? l.description : "")).append("</td></tr>");
            }
            // colspan 6 matches the six header columns, so the placeholder row spans the whole
            // table.
            if (list.isEmpty()) rows.append("<tr><td colspan='6' class='muted'>No labour recorded yet.</td></tr>");
            // The voucher is built in order: header, three summary boxes, the table with a totals
            // row that repeats keyHead and mo, and the signature footer.
            String html = FileShareHelper.buildVoucherHtml(this, "Workforce & labour", "Daily labour", FileShareHelper.htmlEscapeOrEmpty(proj))
                    + "<div class='boxes'>" + FileShareHelper.buildInfoBox("Total wages", FileShareHelper.formatRupees(mo), null)
                    + FileShareHelper.buildInfoBox("Worker-days", String.valueOf(keyHead), null)
                    + FileShareHelper.buildInfoBox("Entries", String.valueOf(list.size()), null) + "</div>"
                    + "<table><thead><tr><th>Date</th><th>Supervisor</th><th class='num'>Workers</th><th class='num'>Wage / head</th>"
                    + "<th class='num'>Amount</th><th>Note</th></tr></thead><tbody>" + rows
                    + "<tr class='total'><td></td><td>Total</td><td class='num'>" + keyHead + "</td><td></td><td class='num'>"
                    + FileShareHelper.formatRupees(mo) + "</td><td></td></tr></tbody></table>"
                    + FileShareHelper.buildSignatureFooter(this, "Site supervisor", proj);
            FileShareHelper.loadHtmlInWebView(this, "Workforce", html);
            return true;
        }
        // Any other item, such as the home button, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
