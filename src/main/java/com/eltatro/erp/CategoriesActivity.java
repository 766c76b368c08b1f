/*
 * Shows the expense categories for the selected project, or for all projects when none is chosen,
 * with a totals strip, search, pull-to-refresh, a create/edit dialog and a printable spend report.
 * onCreate builds the views and ends by calling fetchCategories, which requests the heads for
 * currentProjectId() and passes the response to CategoriesCallback. loadOfflineCategories is the
 * fallback path: it reads a cached JSON list stored under the same project scope and fills the
 * adapter from it. showCategories recomputes the totals and stores the list in currentCategories,
 * which the Print menu action later turns into HTML. The "categories" manage permission controls
 * both the add button and the adapter's row actions.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.Locale;

import unnamed.ApiClientFactory;
import unnamed.CategoriesAdapter;
import unnamed.CategoriesCallback;
import unnamed.ActionRunner;
import unnamed.ExpenseComparator;
import unnamed.FormFields;
import unnamed.FileShareHelper;
import unnamed.IconResolver;
import unnamed.MultiTextWatcher;
import unnamed.SpinnerItem;
import unnamed.ViewHandler;

public class CategoriesActivity extends AppCompatActivity {

    /**
     * Any selected project id at or below this value means no project is chosen. In that case
     * currentProjectId returns null, so both the request and the cache key cover all projects.
     */
    public static final int noProjectId = 0;

    /**
     * Holds the project selection, the permission checks and the cached values. It is created in
     * onCreate before any of those are read.
     */
    public SessionManager store;
    public SwipeRefreshLayout swipeRefresh;
    public TextView countText;
    public TextView spentText;
    public TextView emptyText;
    public RecyclerView categoriesList;
    public EditText searchInput;
    /**
     * Keeps allHeads and visibleItems. Either the network callback or loadOfflineCategories fills
     * it, and onResume checks visibleItems.
     */
    public CategoriesAdapter adapter;
    /** The list last shown — used for Print. */
    public ArrayList<Models.ExpenseHead> currentCategories = new ArrayList<>();


    public ExtendedFloatingActionButton addButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // This must exist before the calls to currentProjectId() and canManage below, since both
        // read from it.
        store = new SessionManager(this);

        // Back arrow and toolbar header setup
        Toolbar toolbar = findViewById(R.id.toolbar_categories);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        if (getSupportActionBar() != null) {
            // A subtitle is set only when a specific project is selected. For the all-projects
            // scope the toolbar shows no subtitle.
            if (currentProjectId() != null) {
                getSupportActionBar().setSubtitle(store.getSelectedProjectName());
            }
        }

        swipeRefresh = findViewById(R.id.swipe_refresh_categories);
        categoriesList = findViewById(R.id.rv_categories);
        searchInput = findViewById(R.id.et_category_search);
        countText = findViewById(R.id.tv_total_categories_count);
        spentText = findViewById(R.id.tv_total_categories_spent);
        emptyText = findViewById(R.id.tv_categories_empty);
        addButton = findViewById(R.id.fab_add_category);

        // Users without manage rights on "categories" never see the add button.
        addButton.setVisibility(store.canManage("categories") ? View.VISIBLE : View.GONE);

        categoriesList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoriesAdapter(this);
        // Row actions follow the same permission as the add button, so the adapter shows edit
        // controls only to managers.
        adapter.showActions = store.canManage("categories");
        adapter.notifyDataSetChanged();
        categoriesList.setAdapter(adapter);

        searchInput.addTextChangedListener(new MultiTextWatcher(this, 0));

        swipeRefresh.setOnRefreshListener(new ViewHandler(this, 1));
        if (addButton != null) {
            addButton.setOnClickListener(v -> showCategoryDialog(null));
        }

        // This first load always runs on creation. onResume reloads only once the adapter already
        // shows rows.
        fetchCategories();
    }

    /**
     * Maps the stored id to a nullable scope. For example, 7 returns 7, while 0 or -1 returns
     * null.
     */
    public final Integer currentProjectId() {
        int projectId = store.getSelectedProjectId();
        return projectId > noProjectId ? projectId : null;
    }

    public final void fetchCategories() {
        // The refresh indicator is switched on before the asynchronous request. CategoriesCallback
        // receives the result with this activity.
        swipeRefresh.setRefreshing(true);
        ApiClientFactory.getApi(store).getExpenseHeadsForProject(currentProjectId())
                .enqueue(new CategoriesCallback(this));
    }

    /** Fall back to the cached categories of the current scope. */
    public static void loadOfflineCategories(CategoriesActivity activity) {
        // The key follows the current scope. Project 7 gives "categories_7", and no selected
        // project gives "categories_all".
        String key = "categories_" + (activity.currentProjectId() != null ? activity.currentProjectId() : "all");
        String json = activity.store.getCachedValue(key);
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic List<ExpenseHead> type, so Gson
            // builds ExpenseHead objects instead of plain maps.
            TypeToken typeToken = new TypeToken<List<Models.ExpenseHead>>() {};
            List<Models.ExpenseHead> heads = (List<Models.ExpenseHead>) new Gson().fromJson(json, typeToken.getType());
            // A missing cache, a null parse or an empty list all end at the failure toast below.
            // Only a non-empty cached list is shown.
            if (heads != null && !heads.isEmpty()) {
                CategoriesAdapter adapter = activity.adapter;
                // The adapter's full list is replaced first, so rebuildItems recomputes the
                // visible rows from it. The totals strip is then refreshed from the same list.
                adapter.allHeads = heads;
                adapter.rebuildItems();
                activity.showCategories(heads);
                Toast.makeText(activity, "Showing offline cached categories",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(activity, "Failed to load categories", Toast.LENGTH_SHORT).show();
    }


    /** Render the totals strip and the empty state from a fresh list. */
    public final void showCategories(List<Models.ExpenseHead> heads) {
        // A null list becomes an empty one, so the Print action never iterates over null. The
        // ArrayList copy keeps later changes to the caller's list out of the report.
        currentCategories = heads != null ? new ArrayList<>(heads) : new ArrayList<>();
        double totalSpent = 0;
        int usedCount = 0;
        if (heads != null) {
            for (Models.ExpenseHead head : heads) {
                totalSpent += head.totalSpent;
                // A head counts as in use only when its transactionCount is above zero. Spend is
                // summed over every head, including unused ones.
                if (head.transactionCount > 0) usedCount++;
            }
        }
        int total = heads != null ? heads.size() : 0;
        // For example, 10 heads with 7 in use give "7 in use · 3 unused".
        countText.setText(usedCount + " in use · " + (total - usedCount) + " unused");
        // The US locale adds grouping and prints no decimals, so 1234567.8 shows as "PKR
        // 1,234,568".
        spentText.setText(String.format(java.util.Locale.US, "PKR %,.0f", totalSpent));
        // The empty state appears only when there are zero heads, and a null list counts as zero.
        emptyText.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null editHead means create. A non-null one pre-fills the name, material flag and icon, and
     * changes the title and button to edit wording.
     */
    public final void showCategoryDialog(Models.ExpenseHead editHead) {
        LinearLayout form = FormFields.createFormLayout(this);

        EditText nameField = FormFields.createTextField(form, "Category name *",
                "e.g. Concrete, Site Electricity, Sanitary",
                editHead != null ? editHead.name : "");

        TextView hint = new TextView(this);
        hint.setText("Shown in project ledgers, supplier bills and reports.");
        hint.setTextSize(11.5f);
        hint.setTextColor(getColor(R.color.text_secondary));
        form.addView(hint);

        // Stock-material flag: purchases of these are logged from
        // Inventory → Log Material.
        CheckBox materialCheck = new CheckBox(this);
        materialCheck.setText("This is a stock material\ne.g. Cement, Bricks, Sand. "
                + "Purchases are then logged from Inventory → Log Material "
                + "instead of a debit entry.");
        materialCheck.setTextSize(12.5f);
        // A new category always starts unchecked.
        materialCheck.setChecked(editHead != null && editHead.isMaterial);
        int mpad = FormFields.dpToPx(this, 10);
        // The left padding is half of the 10dp used for top and bottom.
        materialCheck.setPadding(mpad / 2, mpad, 0, mpad);
        form.addView(materialCheck);

        // Icon picker as a dropdown
        List<String> iconLabels = new ArrayList<>();
        // The labels are added in the same order as IconResolver.icons, so a spinner position maps
        // to the icon at that index.
        for (SpinnerItem item : IconResolver.icons) {
            iconLabels.add(item.toString());
        }

        int selectedIconIndex = 0;
        // New categories preselect the "construction" icon. An edited head whose icon is null or
        // unknown matches nothing, because equals(null) is false, so index 0 stays selected.
        String activeIconKey = (editHead != null) ? editHead.icon : "construction";
        for (int i = 0; i < IconResolver.icons.size(); i++) {
            if (IconResolver.icons.get(i).icon.equals(activeIconKey)) {
                selectedIconIndex = i;
                break;
            }
        }

        Spinner iconSpinner = FormFields.createSpinnerField(form, "Symbol",
                iconLabels, selectedIconIndex);

        // The name field, icon spinner, material checkbox and editHead are all handed to
        // ActionRunner, which is passed as the dialog's confirm action.
        FormFields.showFormDialog(this,
                editHead == null ? "New Category" : "Edit Category",
                form,
                editHead == null ? "Create Category" : "Save",
                new ActionRunner(this, nameField, iconSpinner, editHead, materialCheck));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected checks for Print.
        MenuItem print = menu.add(0, 1, 0, "Print");
        print.setIcon(R.drawable.ic_action_print);
        if (print.getIcon() != null) {
            print.getIcon().setTint(getColor(R.color.white));
        }
        print.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Print only the categories with spend; the unused ones are counted.
            List<Models.ExpenseHead> shown = currentCategories;
            // This uses the same rule as currentProjectId: an id above zero uses the project name,
            // and anything else prints "All projects".
            String project = store.getSelectedProjectId() > 0
                    ? store.getSelectedProjectName() : "All projects";
            List<Models.ExpenseHead> used = new ArrayList<>();
            double totalSpent = 0;
            int entries = 0;
            int unused = 0;
            // Only heads with entries add to the list, spend and entry count. The rest are only
            // counted. For example, heads with 3, 0 and 5 entries give used = 2, unused = 1 and
            // entries = 8.
            for (Models.ExpenseHead head : shown) {
                if (head.transactionCount > 0) {
                    used.add(head);
                    totalSpent += head.totalSpent;
                    entries += head.transactionCount;
                } else {
                    unused++;
                }
            }
            used.sort(new ExpenseComparator(2));

            StringBuilder html = new StringBuilder(FileShareHelper.buildVoucherHtml(this,
                    "Expense categories", "Category spend", project));
            html.append("<div class='boxes'>");
            html.append(FileShareHelper.buildInfoBox("Total spend", FileShareHelper.formatRupees(totalSpent), null));
            html.append(FileShareHelper.buildInfoBox("Categories used", String.valueOf(used.size()), null));
            html.append(FileShareHelper.buildInfoBox("Entries", String.valueOf(entries), null));
            html.append(FileShareHelper.buildInfoBox("Not used", String.valueOf(unused), null));
            html.append("</div><table><thead><tr><th>#</th><th>Category</th>"
                    + "<th class='num'>Entries</th><th class='num'>Spent</th>"
                    + "<th class='num'>Share</th></tr></thead><tbody>");

            int rank = 1;
            for (Models.ExpenseHead head : used) {
                // The share is each head's spend as a percentage of the used total. For example,
                // 25000 of 100000 prints "25.0%". When the total is zero the share becomes 0
                // rather than dividing by zero.
                double share = totalSpent > 0
                        ? (head.totalSpent * 100.0 / totalSpent) : 0;
                html.append("<tr><td>").append(rank++).append("</td>"
                        + "<td><b>").append(FileShareHelper.htmlEscapeOrEmpty(head.name)).append("</b>")
                        .append(head.isMaterial ? " <span class='small'>· stock</span>" : "")
                        .append("</td>")
                        .append("<td class='num'>").append(head.transactionCount).append("</td>")
                        .append("<td class='num'>").append(FileShareHelper.formatRupees(head.totalSpent)).append("</td>")
                        .append("<td class='num'>").append(String.format(Locale.US, "%.1f%%", share)).append("</td>")
                        .append("</tr>");
            }
            // The placeholder row spans all five columns of the table.
            if (used.isEmpty()) {
                html.append("<tr><td colspan='5' class='muted'>No spending recorded yet.</td></tr>");
            }
            // The total row always prints 100% for the share, even when nothing was spent.
            html.append("<tr class='total'><td></td><td>Total</td><td class='num'>")
                    .append(entries).append("</td>"
                            + "<td class='num'>").append(FileShareHelper.formatRupees(totalSpent))
                    .append("</td><td class='num'>100%</td></tr>")
                    .append("</tbody></table>");
            html.append(FileShareHelper.buildSignatureFooter(this, "Prepared by", project));
            FileShareHelper.loadHtmlInWebView(this, "Expense_Categories", html.toString());
            return true;
        }
        // Any other item, including home, is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The list is reloaded on return only when rows are already visible. With no visible rows,
        // onResume does not request again.
        if (adapter != null && adapter.visibleItems.size() > 0) {
            fetchCategories();
        }
    }
}
