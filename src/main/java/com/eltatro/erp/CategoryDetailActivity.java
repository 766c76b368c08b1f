/*
 * Shows the debit entries of one category for the selected project, or for all projects, and
 * offers a printable statement and a jump to the main ledger. onCreate first checks permissions
 * and then reads the category id, name and icon from the intent extras. It then sets up the
 * toolbar and the list and calls refreshEntries. refreshEntries empties the shared entries list
 * and asks loadPage for page 1. loadPage sends each page number along with CategoryDetailCallback.
 * The Print action builds its statement from entries.
 */
package com.eltatro.erp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;

import unnamed.ApiClientFactory;
import unnamed.CategoryDetailCallback;
import unnamed.DateFormatter;
import unnamed.DialogClickDispatcher;
import unnamed.FileShareHelper;
import unnamed.IconResolver;
import unnamed.RecentActivityAdapter;
import unnamed.MultiCallback;
import unnamed.ViewHandler;

/**
 * The ledger behind one expense category: every debit entry posted against
 * this category inside the current project scope.
 */
public class CategoryDetailActivity extends AppCompatActivity {

    /** Category id used when the intent carries none. */
    public static final int noCategoryId = 0;

    public SessionManager store;
    /**
     * This falls back to noCategoryId when the intent has no extra_category_id.
     */
    public int categoryId;
    /**
     * This is replaced by extra_category_name when that extra is present. The toolbar title, the
     * ledger intent and the statement all use it.
     */
    public String categoryName = "Category";

    public TextView spentText;
    public TextView countText;
    public TextView suppliersText;
    public TextView emptyText;
    /**
     * Row taps go to the MultiCallback set in onCreate.
     */
    public RecentActivityAdapter entriesAdapter;
    public SwipeRefreshLayout swipeRefresh;

    /** Loaded entries, used for the printable statement. */
    public final java.util.ArrayList<Models.TransactionDto> entries = new java.util.ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        store = new SessionManager(this);

        // Mirror backend category access: categories and debit ledgers can open this.
        if (!store.canView("categories") && !store.canView("debit")) {
            android.widget.Toast.makeText(this, "You don't have permission to open categories.",
                    android.widget.Toast.LENGTH_SHORT).show();
            // finish() does not stop onCreate by itself. The return keeps the views and the fetch
            // from being set up for a user without permission.
            finish();
            return;
        }

        // When the extra is missing, 0 is still used as the category filter in every ledger
        // request.
        categoryId = getIntent().getIntExtra("extra_category_id", noCategoryId);
        String name = getIntent().getStringExtra("extra_category_name");
        if (name != null) {
            categoryName = name;
        }
        // When the key resolves to null, the title has no symbol prefix.
        String iconKey = IconResolver.resolve(getIntent().getStringExtra("extra_category_icon"));

        Toolbar toolbar = findViewById(R.id.toolbar_category_detail);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String symbol = iconKey != null ? iconKey + "  " : "";
            // The title is the symbol, two spaces and then the name. It falls back to "Category"
            // when no name extra was given.
            getSupportActionBar().setTitle(symbol + (name != null ? name : "Category"));
            // The same project scope rule as loadPage decides whether the subtitle shows the
            // project name or "All projects".
            getSupportActionBar().setSubtitle(store.getSelectedProjectId() > 0
                    ? store.getSelectedProjectName() : "All projects");
        }
        toolbar.setNavigationOnClickListener(new DialogClickDispatcher(this, 1));

        spentText = findViewById(R.id.tv_cd_spent);
        countText = findViewById(R.id.tv_cd_count);
        suppliersText = findViewById(R.id.tv_cd_suppliers);
        emptyText = findViewById(R.id.tv_cd_empty);
        swipeRefresh = findViewById(R.id.swipe_category_detail);

        RecyclerView list = findViewById(R.id.rv_category_entries);
        list.setLayoutManager(new LinearLayoutManager(this));
        entriesAdapter = new RecentActivityAdapter();
        entriesAdapter.itemListener = new MultiCallback(this, 3);
        list.setAdapter(entriesAdapter);

        swipeRefresh.setOnRefreshListener(new ViewHandler(this, 2));
        refreshEntries();
    }

    /** Re-run the whole paged fetch from scratch, resetting the ledger. */
    public final void refreshEntries() {
        // The entries list is emptied before page 1 is requested, so a pull-to-refresh starts
        // again from an empty ledger.
        swipeRefresh.setRefreshing(true);
        entries.clear();
        loadPage(1);
    }

    /** Fetch one page of this category's debit entries. */
    public final void loadPage(int page) {
        // The scope is read again for each page. A selected id above zero filters by that project,
        // and otherwise null asks across all projects.
        Integer projectId = store.getSelectedProjectId() > 0 ? store.getSelectedProjectId() : null;
        // Only "Debit" entries for categoryId are requested. The page number is given to the
        // callback so it knows which page arrived.
        ApiClientFactory.getApi(store)
                .getProjectLedger(projectId, "Debit", categoryId, page)
                .enqueue(new CategoryDetailCallback(this, page));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is Print and id 2 is "Open in ledger", matching the checks in
        // onOptionsItemSelected.
        MenuItem print = menu.add(0, 1, 0, "Print");
        print.setIcon(R.drawable.ic_action_print);
        if (print.getIcon() != null) {
            print.getIcon().setTint(getColor(R.color.white));
        }
        print.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 2, 0, "Open in ledger");
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            // MainActivity opens its ledger tab filtered by this category when it receives these extras.
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes
            // the activities above it, instead of stacking a new copy. finish() then closes this
            // screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("extra_open_tab", "ledger");
            intent.putExtra("extra_expense_head_id", categoryId);
            intent.putExtra("extra_expense_head_name", categoryName);
            startActivity(intent);
            finish();
            return true;
        }
        if (item.getItemId() == 1) {
            String name = categoryName;
            // The statement works from a copy of entries, so the ledger's list is not touched
            // while the HTML is built.
            java.util.List<Models.TransactionDto> shown = new java.util.ArrayList<>(entries);
            String project = store.getSelectedProjectId() > 0
                    ? store.getSelectedProjectName() : "All projects";
            // With no project selected, rows can come from several projects, so each row also
            // prints its project name.
            boolean multiProject = store.getSelectedProjectId() <= 0;

            double total = 0;
            // Amounts are summed with their signs, so negative entries lower the total.
            for (Models.TransactionDto e : shown) total += e.amount;

            StringBuilder html = new StringBuilder(FileShareHelper.buildVoucherHtml(this,
                    "Category statement", name, project));
            html.append("<div class='boxes'>");
            html.append(FileShareHelper.buildInfoBox("Total spend", FileShareHelper.formatRupees(total), null));
            html.append(FileShareHelper.buildInfoBox("Entries", String.valueOf(shown.size()), null));
            html.append("</div><table><thead><tr><th>Date</th><th>Details</th>"
                    + "<th class='num'>Amount</th><th class='num'>Running total</th></tr></thead><tbody>");
            double running = 0;
            for (Models.TransactionDto e : shown) {
                // For example, amounts of 500, 300 and -100 print running totals of 500, 800 and
                // 700.
                running += e.amount;
                html.append("<tr><td>").append(DateFormatter.format(e.date)).append("</td>")
                        .append("<td>");
                if (multiProject && e.project != null) {
                    html.append("<b>").append(FileShareHelper.htmlEscapeOrEmpty(e.project.name)).append("</b><br>");
                }
                // A null or empty description prints as a dash. Every description is escaped
                // before it is inserted.
                html.append(FileShareHelper.htmlEscapeOrEmpty(e.description == null || e.description.isEmpty() ? "—" : e.description))
                        .append("</td>")
                        .append("<td class='num'>").append(e.amount < 0
                                ? "<span class='pos'>− " + FileShareHelper.formatRupees(e.amount) + "</span>"
                                : FileShareHelper.formatRupees(e.amount)).append("</td>")
                        .append("<td class='num'><b>").append(FileShareHelper.formatRupees(running)).append("</b></td>")
                        .append("</tr>");
            }
            if (shown.isEmpty()) {
                // The placeholder row spans the four columns of the statement.
                html.append("<tr><td colspan='4' class='muted'>No entries in this category yet.</td></tr>");
            }
            html.append("<tr class='total'><td></td><td>Total</td>"
                            + "<td class='num'>").append(FileShareHelper.formatRupees(total)).append("</td><td></td></tr>")
                    .append("</tbody></table>");
            // The signature footer is given the category name, while the categories report passes
            // the project there.
            html.append(FileShareHelper.buildSignatureFooter(this, "Prepared by", name));
            FileShareHelper.loadHtmlInWebView(this, "Category_Statement", html.toString());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
