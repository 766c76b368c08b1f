/*
 * Runs the main dashboard screen: it binds widgets, loads metrics for the selected project or the
 * whole organization, and draws them as KPI cards, a cash-flow chart, progress-bar lists and a
 * recent-activity list. onCreateView wires views, hides quick actions by permission, attaches
 * click handlers and starts a one-off project-list fetch into projects. onResume, refresh taps,
 * swipe and period changes all call loadDashboard, which reads the focus and saved chart duration
 * from SessionManager and hands the request to DashboardCallback. bindDashboard fills every widget
 * and stores the data so the period popup can read its options. onStart and onStop register and
 * release a network callback between them.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.AddTransactionActivity;
import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.InvestorsActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.VendorsActivity;
import com.eltatro.erp.WorkforceActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.eltatro.erp.ui.CashFlowChartView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Widget references are public fields filled in onCreateView; until then they are null, so
 * anything that touches them must run after the view exists.
 */
public class DashboardFragment extends Fragment {
    /**
     * Read only by selectNavItem, which does nothing while this is null.
     */
    public MainActivityHolder mainBinding;

    // Header live/offline indicator
    public TextView liveStatusBadge;

    /**
     * Created in onStart and cleared in onStop; it stays null when the ConnectivityManager is
     * missing or registration throws.
     */
    public NetworkStateCallback networkCallback;
    /**
     * Last data passed to bindDashboard. The cash-flow period popup takes its options from here,
     * so before the first bind that button does nothing.
     */
    public Models.DashboardData dashboardData;

    // Hero section
    public TextView heroGreeting;
    public TextView heroDate;
    public TextView contextProject;

    // KPI cards
    public TextView cashInHandView;
    public TextView capitalExecutedView;
    public TextView budgetPercentView;
    public TextView expectedBudgetView;
    public TextView remainingBudgetView;
    public TextView plotCostView;
    public TextView constructionCostView;
    public TextView totalCreditsView;
    public TextView totalDebitsView;
    public TextView activeSitesView;
    public TextView vendorDueView;

    // Recent activity
    public TextView recentEmptyView;

    /**
     * Receives the budget utilization clamped to 0..100 by bindDashboard.
     */
    public ProgressBar budgetProgress;

    // Charts + categories
    public CashFlowChartView cashFlowChart;
    /**
     * Emptied and rebuilt on every bind, so rows never pile up across refreshes.
     */
    public LinearLayout topCategoriesContainer;

    public ImageButton refreshButton;
    public View focusSwitchButton;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recentActivitiesList;
    /**
     * Created in onCreateView and fed with items by bindDashboard when the recent widget is
     * enabled.
     */
    public RecentActivityAdapter recentAdapter;
    /**
     * Created in onCreateView. It supplies the selected project, cached values and the
     * canView/canManage permission checks that most handlers read at click time.
     */
    public SessionManager sessionStore;

    public View investorsButton;

    /**
     * Starts empty and is replaced only by a successful getProjects call. bindDashboard looks up
     * the focused project's status here, so a bind before that call returns shows the default "In
     * focus".
     */
    public List<Models.Project> projects = new ArrayList<>();

    // True only while the header badge shows LIVE.
    public boolean isLive = false;

    /** Current connectivity shown in the header badge. */
    public enum ConnectionState { CONNECTING, LIVE, OFFLINE }

    /**
     * Fallback for a failed load. It reads the cached JSON for the same project scope, binds it
     * and says so with a toast. When no entry exists or Gson yields null, it shows the failure
     * toast and leaves the screen unchanged.
     */
    public static void loadCachedDashboard(DashboardFragment fragment, Integer projectId) {
        // A null id gives "dashboard_all" and id 42 gives "dashboard_42". This is the same
        // null-or-positive scope that loadDashboard sends to the API.
        String cacheKey = "dashboard_" + (projectId == null ? "all" : projectId);
        String cachedDataStr = fragment.sessionStore.getCachedValue(cacheKey);

        if (cachedDataStr != null) {
            Models.DashboardData cachedData = new Gson().fromJson(cachedDataStr, Models.DashboardData.class);
            if (cachedData != null) {
                fragment.bindDashboard(cachedData);
                Toast.makeText(fragment.getContext(), "Showing offline cached dashboard", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached only when there is no cached entry or it did not parse to an object.
        Toast.makeText(fragment.getContext(), "Failed to load dashboard metrics", Toast.LENGTH_SHORT).show();
    }

    /**
     * Ids missing from the layout are skipped silently. Hidden views use GONE, so they also give
     * up their layout space.
     */
    public static void setViewVisible(@NonNull View root, int id, boolean visible) {
        View view = root.findViewById(id);

        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Entry point for every reload. It shows the spinner and a Connecting badge, labels the
     * context line, then sends the metrics request asynchronously; binding happens later from
     * DashboardCallback.
     */
    public final void loadDashboard() {
        // Refresh triggers can fire after the fragment is detached. Returning here keeps them from
        // touching views or requiring a context.
        if (!isAdded()) return;

        // Only starts the spinner; nothing in this method stops it.
        swipeRefresh.setRefreshing(true);
        // Also sets isLive to false for the length of the request.
        setConnectionState(ConnectionState.CONNECTING);

        final int selectedProjectId = sessionStore.getSelectedProjectId();
        final String selectedProjectName = sessionStore.getSelectedProjectName();

        // A stored id above zero means one project is in focus; zero or below means the
        // organization-wide view.
        if (selectedProjectId > 0) {
            contextProject.setText("Active Focus: " + selectedProjectName);
        } else {
            contextProject.setText("Global Organization Overview");
        }

        ApiService api = ApiClientFactory.getApi(sessionStore);

        // Sends null rather than 0 or a negative id, so the server receives the organization-wide
        // scope.
        Integer projectId = selectedProjectId > 0 ? selectedProjectId : null;

        // Written as a string by the period popup in onCreateView, holding the chosen option's
        // value.
        String durationStr = sessionStore.getCachedValue("dash_cashflow_duration");

        // Default window. bindDashboard reads negative values as days, so -15 is labeled "Last 15
        // days" unless the server supplies its own label.
        int duration = -15;

        // An unparsable stored value keeps the -15 default instead of failing the load.
        if (durationStr != null) {
            try {
                duration = Integer.parseInt(durationStr);
            } catch (NumberFormatException ignored) {}
        }

        // DashboardCallback gets this fragment and the same projectId, so it can bind the result
        // or fall back to the cache for this scope.
        api.getDashboardMetrics(projectId, duration)
                .enqueue(new DashboardCallback(this, projectId));
    }

    /** Selects the bottom-nav destination with the given item id. */
    public final void selectNavItem(int itemId) {
        // No-op when the fragment has no host binding.
        if (mainBinding != null) {
            mainBinding.activity.bottomNav.setSelectedItemId(itemId);
        }
    }

    /** Opens a drill-through only if the signed-in role grants [allowed]. */
    public final void launchIfAllowed(Intent intent, boolean allowed) {
        // Callers compute allowed inside their click lambdas, so the permission is checked at tap
        // time, not when the view was built.
        if (allowed) {
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the screen in this order: money KPIs, project status tile, budget, chart,
     * capital-by-project bars, widget visibility, top categories, recent activity. A null argument
     * returns early and keeps the previous figures.
     */
    public final void bindDashboard(Models.DashboardData data) {
        if (data == null) {
            return;
        }

        // The "%,.0f" pattern under Locale.US groups thousands and rounds half up, so 1234567.5
        // becomes "1,234,568".
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { data.cashInHand }, "PKR ", cashInHandView);

        // Fall back to debits plus land cost when no capital executed figure is reported
        double displayCapitalExecuted = data.capitalExecuted;
        // The test !(x > 0) also catches zero, negatives and NaN. For example, capitalExecuted 0
        // with debits 500,000 and land cost 200,000 shows 700,000.
        if (!(displayCapitalExecuted > 0)) {
            displayCapitalExecuted = data.totalDebits + data.totalLandCost;
        }

        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { displayCapitalExecuted }, "PKR ", capitalExecutedView);
        // Optional in the layout, so the view may be null.
        if (plotCostView != null) {
            StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { data.totalLandCost }, "PKR ", plotCostView);
        }

        if (constructionCostView != null) {
            double displayConstructionCost = data.constructionCost;
            // Same fallback rule: a zero or missing construction cost shows total debits instead.
            if (!(displayConstructionCost > 0)) {
                displayConstructionCost = data.totalDebits;
            }

            StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { displayConstructionCost }, "PKR ", constructionCostView);
        }

        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { data.totalCredits }, "PKR ", totalCreditsView);
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { data.totalDebits }, "PKR ", totalDebitsView);
        TextView projectStatusLabel;

        // Looked up on every bind. It is null when the view is gone or the layout lacks this id.
        projectStatusLabel = getView() != null ? (TextView) getView().findViewById(R.id.tv_active_sites_label) : null;

        // In project focus the tile shows that project's status instead of a site count.
        if (sessionStore.getSelectedProjectId() > 0) {
            // Display status instead of active sites number
            if (projectStatusLabel != null) {
                projectStatusLabel.setText("Project status");
            }

            // Kept when the project is not in projects or has no status text.
            String status = "In focus";
            int selectedId = sessionStore.getSelectedProjectId();

            // Linear scan by id. It stops only at a match with a non-empty status, so a match with
            // an empty status lets the scan continue.
            for (Models.Project proj : projects) {
                if (proj.id == selectedId) {
                    if (proj.status != null && !proj.status.isEmpty()) {
                        status = StatusThemes.normalizeStatus(proj.status);

                        break;
                    }
                }
            }
            activeSitesView.setText(status);
        } else {
            // Restore active sites display
            if (projectStatusLabel != null) {
                projectStatusLabel.setText("Active sites");
            }
            // A count of 3 reads "3 Active Sites".
            activeSitesView.setText(data.activeProjectsCount + " Active Sites");
        }
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { data.vendorDueTotal }, "PKR ", vendorDueView);
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { data.expectedBudget }, "PKR ", expectedBudgetView);
        StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { data.remainingBudget }, "PKR ", remainingBudgetView);
        // One decimal place, so 72.46 reads "72.5% Utilized".
        budgetPercentView.setText(String.format(Locale.US, "%.1f%% Utilized", data.budgetUsedPercent));
        // The value is rounded, then clamped to the bar's 0..100 range: 104.6 becomes 100, -3
        // becomes 0 and 72.46 becomes 72. NaN rounds to 0.
        int utilization = (int) Math.min(100, Math.max(0, Math.round(data.budgetUsedPercent)));
        budgetProgress.setProgress(utilization);
        // Stored once the KPIs are bound, so the period popup then sees this response's options.
        dashboardData = data;

        // CASH FLOW
        // Series charted against its own label (day or month); without a cashFlow block
        // the monthlyChart data is used instead.
        if (data.cashFlow != null && data.cashFlow.points != null) {
            // Copies each point into a ChartItem, with money in as credits and money out as
            // debits. The point's label goes into the month field even when points are per day.
            List<Models.ChartItem> chartData = new ArrayList<>();
            for (Models.CashFlowPoint point : data.cashFlow.points) {
                Models.ChartItem item = new Models.ChartItem();
                item.month = point.month;

                item.credits = point.moneyIn;
                item.debits = point.moneyOut;

                chartData.add(item);
            }

            // Replaces the chart's whole series with the new list.
            cashFlowChart.setChartData(chartData);

            TextView periodBtn;

            periodBtn = getView() != null ? (TextView) getView().findViewById(R.id.btn_cashflow_period) : null;

            if (periodBtn != null) {
                // Label derived from the duration sign: -30 gives "Last 30 days", 0 gives
                // "Lifetime", 6 gives "Last 6 months".
                String currentLabel = data.cashFlow.duration < 0 ? "Last " + Math.abs(data.cashFlow.duration) + " days"
                        : data.cashFlow.duration == 0 ? "Lifetime" : "Last " + data.cashFlow.duration + " months";

                if (data.cashFlow != null && data.cashFlow.options != null) {
                    // A server option whose value equals the current duration overrides the
                    // derived label; the first match wins.
                    for (Models.DurationOption opt : data.cashFlow.options) {
                        if (opt.value == data.cashFlow.duration) {
                            currentLabel = opt.label;

                            break;
                        }
                    }
                }

                // Adds a small down-pointing triangle so the label reads as a dropdown.
                periodBtn.setText(currentLabel + " \u25be");
            }
            TextView caption;

            caption = getView() != null ? (TextView) getView().findViewById(R.id.tv_cashflow_caption) : null;

            if (caption != null) {
                // Only the exact string "day" gives "per day"; any other value, including null,
                // gives "per month".
                caption.setText("Receipts vs expenses · per " + (data.cashFlow != null && "day".equals(data.cashFlow.per) ? "day" : "month"));
            }
        } else if (data.monthlyChart != null) {
            // Used only when the cashFlow block or its points are absent. With neither source, the
            // chart keeps whatever it showed before.
            cashFlowChart.setChartData(data.monthlyChart);
        }

        // MONEY IN RUNNING PROJECTS (capital-by-project bars)
        View tempRoot;
        LinearLayout capitalProjectContainer;
        TextView capitalProjectTotal;

        // Null once the view is destroyed, in which case the capital-by-project section is
        // skipped.
        tempRoot = getView();

        if (tempRoot != null) {
            capitalProjectContainer = tempRoot.findViewById(R.id.layout_capital_by_project);
            capitalProjectTotal = tempRoot.findViewById(R.id.tv_capital_by_project_total);

            // Cleared before rebuilding, so each bind shows only the current projects.
            capitalProjectContainer.removeAllViews();

            if (data.capitalByProject != null && data.capitalByProject.projects != null && !data.capitalByProject.projects.isEmpty()) {
                // Header line carrying the overall total, formatted like the other money figures.
                StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { data.capitalByProject.total }, "Money working in running projects now · PKR ", capitalProjectTotal);

                // The floor of 1.0 prevents division by zero. For amounts 200,000 and 50,000 the
                // bars read 100 and 25; if every amount is at most 1, such as 0.5, the bar reads
                // 50 against the floor.
                double maxCapitalProject = 1.0;

                for (Models.CapitalProject capitalProject : data.capitalByProject.projects) {
                    maxCapitalProject = Math.max(maxCapitalProject, capitalProject.amount);
                }

                LayoutInflater capitalProjectInflater = LayoutInflater.from(requireContext());

                for (Models.CapitalProject capitalProject : data.capitalByProject.projects) {
                    View row;

                    // Reuses the top-category row layout, so these rows share its name, amount and
                    // progress ids.
                    row = capitalProjectInflater.inflate(R.layout.item_top_category_progress, capitalProjectContainer, false);

                    ((TextView) row.findViewById(R.id.tv_top_category_name)).setText(capitalProject.name);

                    TextView capitalProjectAmount = row.findViewById(R.id.tv_top_category_amount);

                    StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { capitalProject.amount }, "PKR ", capitalProjectAmount);

                    ProgressBar capitalProjectProgress = row.findViewById(R.id.progress_top_category);

                    // Each bar is its share of the largest amount, rounded to a whole percent.
                    capitalProjectProgress.setProgress((int) Math.round((capitalProject.amount / maxCapitalProject) * 100.0));

                    capitalProjectContainer.addView(row);
                }
            } else {
                // Empty or missing data leaves the container empty and shows this line in place of
                // the total.
                capitalProjectTotal.setText("No money in a running project right now");
            }
        }

        // Widget visibility
        tempRoot = getView();

        if (tempRoot != null) {
            // Fund figures are shown unless canSeeFunds is explicitly false.
            boolean showsFunds = data.canSeeFunds == null || data.canSeeFunds;

            // Cash, inflow and outflow cards need both fund visibility and the "kpis" widget. The
            // capital-executed card below needs only "kpis".
            setViewVisible(tempRoot, R.id.card_cash_in_hand, showsFunds && data.showsWidget("kpis"));
            setViewVisible(tempRoot, R.id.card_inflow, showsFunds && data.showsWidget("kpis"));
            setViewVisible(tempRoot, R.id.card_outflow, showsFunds && data.showsWidget("kpis"));
            setViewVisible(tempRoot, R.id.card_capital_executed, data.showsWidget("kpis"));
            setViewVisible(tempRoot, R.id.card_cashflow, data.showsWidget("cashflow"));
            // The capital-by-project card appears only in the organization-wide view.
            setViewVisible(tempRoot, R.id.card_capital_by_project, sessionStore.getSelectedProjectId() <= 0 && data.showsWidget("expenses"));
            // Narrows the permission-only visibility set in onCreateView: the new-project shortcut
            // is also hidden while a project is in focus.
            setViewVisible(tempRoot, R.id.qa_new_project, sessionStore.getSelectedProjectId() <= 0 && sessionStore.canManage("projects"));
            setViewVisible(tempRoot, R.id.card_top_categories, data.showsWidget("expense_heads"));

            boolean showsRecent = data.showsWidget("recent");

            setViewVisible(tempRoot, R.id.header_recent, showsRecent);
            // Hides the list and its empty text too. The recent block at the end is skipped in
            // this case, so both stay hidden.
            if (!showsRecent) {
                recentActivitiesList.setVisibility(View.GONE);
                recentEmptyView.setVisibility(View.GONE);
            }

            // The payables card is the vendor-due text's grandparent when both ancestors are
            // Views; otherwise only the text itself is toggled.
            View exposureCard = vendorDueView.getParent() instanceof View && ((View) vendorDueView.getParent()).getParent() instanceof View
                    ? (View) ((View) vendorDueView.getParent()).getParent()
                    : vendorDueView;

            exposureCard.setVisibility(data.showsWidget("payables") ? View.VISIBLE : View.GONE);
        }

        // TOP CATEGORIES WITH PROGRESS

        topCategoriesContainer.removeAllViews();

        // Unlike the sections above, this part uses fields bound in onCreateView and does not
        // depend on getView.
        if (data.topCategories != null && !data.topCategories.isEmpty()) {
            // Same 1.0 floor as the capital bars. For amounts 80,000 and 20,000 the bars read 100
            // and 25.
            double maxCategoryAmount = 1.0;

            for (Models.TopCategoryItem item : data.topCategories) {
                if (item.amount > maxCategoryAmount) {
                    maxCategoryAmount = item.amount;
                }
            }

            LayoutInflater inflater = LayoutInflater.from(requireContext());

            for (Models.TopCategoryItem item : data.topCategories) {
                View row;

                row = inflater.inflate(R.layout.item_top_category_progress, topCategoriesContainer, false);

                TextView nameView = row.findViewById(R.id.tv_top_category_name);
                TextView amountView = row.findViewById(R.id.tv_top_category_amount);
                ProgressBar progressBar = row.findViewById(R.id.progress_top_category);

                nameView.setText(item.name);
                StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[] { item.amount }, "PKR ", amountView);

                // Rounded share of the largest category; for 20,000 against 80,000, 0.25 × 100
                // gives 25.
                int progress = (int) Math.round((item.amount / maxCategoryAmount) * 100.0);

                progressBar.setProgress(progress);
                topCategoriesContainer.addView(row);
            }
        }

        // RECENT ACTIVITY / LEDGER

        if (data.showsWidget("recent")) {
            // An empty or missing list swaps the list for the empty-state text.
            if (data.recentActivities != null && !data.recentActivities.isEmpty()) {
                recentActivitiesList.setVisibility(View.VISIBLE);
                recentEmptyView.setVisibility(View.GONE);
                recentAdapter.setItems(data.recentActivities);
            } else {
                recentActivitiesList.setVisibility(View.GONE);
                recentEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isLive is updated before the badge null check, so the flag follows the state even when no
     * badge is bound.
     */
    public final void setConnectionState(@NonNull ConnectionState state) {
        isLive = (state == ConnectionState.LIVE);

        if (liveStatusBadge == null) {
            return;
        }

        int bg;
        int fg;
        String text;

        // Each state picks its own start drawable, text color and label; the color ints are full
        // ARGB values passed straight to setTextColor.
        if (state == ConnectionState.LIVE) {
            bg = R.drawable.bg_badge_green;
            fg = 0xFFA7F3D0;
            text = "Live";
        } else if (state == ConnectionState.OFFLINE) {
            bg = R.drawable.bg_badge_red;
            fg = 0xFFFECACA;
            text = "Offline";
        } else {
            bg = R.drawable.bg_badge_amber;
            fg = 0xFFFDE68A;
            text = "Connecting";
        }

        liveStatusBadge.setText(text);
        liveStatusBadge.setTextColor(fg);
        // The drawable goes in the start slot only; 0 leaves the other three slots empty.
        liveStatusBadge.setCompoundDrawablesRelativeWithIntrinsicBounds(bg, 0, 0, 0);

        // Screen-reader announcement: an offline state also tells the user that a tap retries.
        liveStatusBadge.setContentDescription(state == ConnectionState.OFFLINE
                ? "Offline, showing saved figures. Tap to try again."
                : text);
    }

    /**
     * Inside MainActivity the switch is handed to the activity and no reload happens here. In any
     * other host, an id above zero is saved and anything else clears the focus, then the dashboard
     * reloads.
     */
    public final void selectProject(int projectId, String projectName) {
        // Inside MainActivity the activity handles the switch; standalone: persist + reload.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).switchProject(projectId, projectName);
        } else {
            if (projectId > 0) {
                sessionStore.saveSelectedProject(projectId, projectName);
            } else {
                // Removes both stored keys, the organization-wide path for ids of zero or below.
                sessionStore.prefs.edit().remove("selected_project_id").remove("selected_project_name").apply();
            }
            loadDashboard();
        }
    }

    /** Builds one row of the project switcher. A null badge shows the globe icon instead of an initial. */
    public final View buildProjectRow(ViewGroup group, String badge, String name, String meta, boolean selected) {
        // Inflated without attaching, so the caller adds the row to its group.
        View row = LayoutInflater.from(requireContext()).inflate(R.layout.item_project_switch, group, false);
        TextView letter = row.findViewById(R.id.ps_initial);
        ImageView tileIcon = row.findViewById(R.id.ps_tile_icon);
        ImageView check = row.findViewById(R.id.ps_trailing);
        ((TextView) row.findViewById(R.id.ps_name)).setText(name);
        ((TextView) row.findViewById(R.id.ps_meta)).setText(meta);
        // A null badge swaps the letter tile for the globe icon.
        if (badge == null) {
            letter.setVisibility(View.GONE);
            tileIcon.setVisibility(View.VISIBLE);
            tileIcon.setImageResource(R.drawable.ic_public);
        } else {
            String b = badge.trim();
            // The first character of the trimmed badge, upper-cased: "  alpha" gives "A", and a
            // blank badge gives "#".
            letter.setText(b.isEmpty() ? "#" : b.substring(0, 1).toUpperCase(Locale.US));
        }
        // Only selected rows are restyled; other rows keep the layout's defaults.
        if (selected) {
            row.setBackgroundResource(R.drawable.bg_ps_row_selected);
            check.setImageResource(R.drawable.ic_action_check);
            check.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.brand_blue)));
        }
        return row;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds and wires the whole screen, but loads no metrics; the first load comes from
        // onResume.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Created before any binding, because the greeting, permissions and click handlers all
        // read it.
        sessionStore = new SessionManager(requireContext());

        // Hero bindings
        heroGreeting = view.findViewById(R.id.tv_hero_greeting);
        heroDate = view.findViewById(R.id.tv_hero_date);
        contextProject = view.findViewById(R.id.tv_context_project);
        refreshButton = view.findViewById(R.id.btn_hero_refresh);

        // Project focus
        focusSwitchButton = view.findViewById(R.id.btn_switch_project_focus);

        // KPI card bindings
        cashInHandView = view.findViewById(R.id.tv_cash_in_hand);
        capitalExecutedView = view.findViewById(R.id.tv_capital_executed);
        plotCostView = view.findViewById(R.id.tv_plot_cost);
        constructionCostView = view.findViewById(R.id.tv_construction_cost);
        budgetPercentView = view.findViewById(R.id.tv_budget_percent);
        budgetProgress = view.findViewById(R.id.progress_budget_utilized);
        expectedBudgetView = view.findViewById(R.id.tv_expected_budget);
        remainingBudgetView = view.findViewById(R.id.tv_remaining_budget);
        totalCreditsView = view.findViewById(R.id.tv_total_credits);
        totalDebitsView = view.findViewById(R.id.tv_total_debits);
        activeSitesView = view.findViewById(R.id.tv_active_sites);
        vendorDueView = view.findViewById(R.id.tv_vendor_due);
        recentEmptyView = view.findViewById(R.id.tv_recent_empty);
        cashFlowChart = view.findViewById(R.id.chart_monthly_cashflow);
        topCategoriesContainer = view.findViewById(R.id.layout_top_categories_container);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        recentActivitiesList = view.findViewById(R.id.rv_recent_activities);

        // Greeting
        String greetingName = sessionStore.getUserName().isEmpty() ? "Executive Admin" : sessionStore.getUserName();
        // An empty stored user name falls back to "Executive Admin".
        heroGreeting.setText(greetingName);

        // Date
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.US);
        // Full weekday, two-digit day, full month name and four-digit year, always in English
        // because of Locale.US.
        heroDate.setText(sdf.format(new Date()));

        // Refresh button
        refreshButton.setOnClickListener(v -> loadDashboard());
        focusSwitchButton.setOnClickListener(new DashboardClickHandler(this, 17));

        // Live/offline badge
        liveStatusBadge = view.findViewById(R.id.tv_live_status);
        // Tapping the badge retries the load, matching its offline content description.
        liveStatusBadge.setOnClickListener(v -> loadDashboard());

        // Charts & navigation
        TextView btnViewAllCategories = view.findViewById(R.id.btn_all_categories_link);
        // The permission is read when the link is tapped, so a denied role gets the toast from
        // launchIfAllowed.
        btnViewAllCategories.setOnClickListener(v -> {
            launchIfAllowed(new Intent(requireContext(), CategoriesActivity.class), sessionStore.canView("categories"));
        });
        TextView btnViewAllLedger = view.findViewById(R.id.btn_view_all_ledger);
        btnViewAllLedger.setOnClickListener(v -> selectNavItem(R.id.nav_ledger));
        View cardCashInHand = view.findViewById(R.id.card_cash_in_hand);
        if (cardCashInHand != null) {
            // These cards switch bottom-navigation tabs through selectNavItem rather than starting
            // activities.
            cardCashInHand.setOnClickListener(v -> selectNavItem(R.id.nav_reports));
        }
        View cardCapitalExecuted = view.findViewById(R.id.card_capital_executed);
        if (cardCapitalExecuted != null) {
            cardCapitalExecuted.setOnClickListener(v -> selectNavItem(R.id.nav_ledger));
        }
        View cardInflow = view.findViewById(R.id.card_inflow);
        if (cardInflow != null) {
            cardInflow.setOnClickListener(v -> selectNavItem(R.id.nav_ledger));
        }
        View cardOutflow = view.findViewById(R.id.card_outflow);
        if (cardOutflow != null) {
            cardOutflow.setOnClickListener(v -> selectNavItem(R.id.nav_ledger));
        }
        View cardTopCategories = view.findViewById(R.id.card_top_categories);
        if (cardTopCategories != null) {
            cardTopCategories.setOnClickListener(v -> selectNavItem(R.id.nav_ledger));
        }
        // Without projects view permission the tap is ignored, with no toast.
        activeSitesView.setOnClickListener(v -> {
            // The projects list is the main screen's Projects tab.
            if (sessionStore.canView("projects")) selectNavItem(R.id.nav_projects);
        });
        vendorDueView.setOnClickListener(v -> {
            // Opens the vendors screen with the pay-mode extra set, gated at tap time by vendors
            // view permission.
            launchIfAllowed(new Intent(requireContext(), VendorsActivity.class).putExtra("extra_pay_mode", true), sessionStore.canView("vendors"));
        });

        // Quick actions — visibility is permission-gated
        View qaNewProject = view.findViewById(R.id.qa_new_project);
        View qaRecordDebit = view.findViewById(R.id.qa_record_debit);
        View qaRecordCredit = view.findViewById(R.id.qa_record_credit);
        investorsButton = view.findViewById(R.id.qa_investors);
        View qaClientPayments = view.findViewById(R.id.qa_client_payments);
        View qaCategories = view.findViewById(R.id.qa_categories);
        // Initial visibility by role. bindDashboard later also hides the new-project shortcut
        // while a project is in focus.
        qaNewProject.setVisibility(sessionStore.canManage("projects") ? View.VISIBLE : View.GONE);
        qaRecordDebit.setVisibility(sessionStore.canManage("debit") ? View.VISIBLE : View.GONE);
        qaRecordCredit.setVisibility(sessionStore.canManage("credit") ? View.VISIBLE : View.GONE);
        investorsButton.setVisibility(sessionStore.canView("investors") ? View.VISIBLE : View.GONE);
        qaClientPayments.setVisibility(sessionStore.canView("credit") ? View.VISIBLE : View.GONE);
        qaCategories.setVisibility(sessionStore.canView("categories") ? View.VISIBLE : View.GONE);

        View qaVendorPayment = view.findViewById(R.id.qa_vendor_payment);
        View qaSiteInventory = view.findViewById(R.id.qa_site_inventory);
        View qaWorkforce = view.findViewById(R.id.qa_workforce);
        qaVendorPayment.setVisibility(sessionStore.canManage("vendors") ? View.VISIBLE : View.GONE);
        qaSiteInventory.setVisibility(sessionStore.canView("inventory") ? View.VISIBLE : View.GONE);
        qaWorkforce.setVisibility(sessionStore.canView("workforce") ? View.VISIBLE : View.GONE);
        // Each quick action checks its permission again on tap through launchIfAllowed, in
        // addition to being hidden above.
        qaVendorPayment.setOnClickListener(v -> launchIfAllowed(new Intent(requireContext(), VendorsActivity.class).putExtra("extra_pay_mode", true), sessionStore.canView("vendors")));
        qaSiteInventory.setOnClickListener(v -> launchIfAllowed(new Intent(requireContext(), InventoryActivity.class), sessionStore.canView("inventory")));
        qaWorkforce.setOnClickListener(v -> launchIfAllowed(new Intent(requireContext(), WorkforceActivity.class), sessionStore.canView("workforce")));
        qaNewProject.setOnClickListener(v -> launchIfAllowed(new Intent(requireContext(), ProjectCreateActivity.class), sessionStore.canManage("projects")));
        // Passes the selected project id, which is zero or below when no project is in focus.
        qaRecordDebit.setOnClickListener(v -> launchIfAllowed(AddTransactionActivity.getLaunchIntent(requireContext(), "debit", sessionStore.getSelectedProjectId()), sessionStore.canManage("debit")));
        qaRecordCredit.setOnClickListener(v -> launchIfAllowed(AddTransactionActivity.getLaunchIntent(requireContext(), "credit", sessionStore.getSelectedProjectId()), sessionStore.canManage("credit")));
        investorsButton.setOnClickListener(v -> launchIfAllowed(new Intent(requireContext(), InvestorsActivity.class), sessionStore.canView("investors")));
        qaClientPayments.setOnClickListener(v -> launchIfAllowed(new Intent(requireContext(), ClientPaymentsActivity.class), sessionStore.canView("credit")));
        qaCategories.setOnClickListener(v -> launchIfAllowed(new Intent(requireContext(), CategoriesActivity.class), sessionStore.canView("categories")));

        // Range selector -> persist + re-fetch
        view.findViewById(R.id.btn_cashflow_period).setOnClickListener(v -> {
            // Options come from the last bound response, so before the first bind the tap returns
            // with nothing shown.
            List<Models.DurationOption> options = dashboardData != null && dashboardData.cashFlow != null && dashboardData.cashFlow.options != null
                    ? dashboardData.cashFlow.options
                    : null;

            if (options == null) {
                return;
            }

            PopupMenu popupMenu = new PopupMenu(requireContext(), v);
            for (int i = 0; i < options.size(); i++) {
                Models.DurationOption opt = options.get(i);
                // The item id carries the option's value and the order keeps list order, so the
                // clicked id is the duration to request.
                popupMenu.getMenu().add(0, opt.value, i, opt.label);
            }
            popupMenu.setOnMenuItemClickListener(item -> {
                // Choosing value 6 stores "6"; loadDashboard parses it back and the reload uses
                // that window.
                sessionStore.putCachedValue("dash_cashflow_duration", String.valueOf(item.getItemId()));
                loadDashboard();
                return true;
            });
            popupMenu.show();
        });
        recentActivitiesList.setLayoutManager(new LinearLayoutManager(requireContext()));
        recentAdapter = new RecentActivityAdapter();
        recentActivitiesList.setAdapter(recentAdapter);

        // Pull-to-refresh uses the same load path as the refresh button.
        swipeRefresh.setOnRefreshListener(this::loadDashboard);

        // Fetched once per view creation. projects is replaced only when the call succeeds with
        // non-null data and is left unchanged otherwise.
        ApiClientFactory.getApi(sessionStore).getProjects().enqueue(new Callback<Models.ProjectResponse>() {
            @Override
            public void onResponse(@NonNull Call<Models.ProjectResponse> call, @NonNull Response<Models.ProjectResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    projects = response.body().data;
                }
            }

            @Override
            public void onFailure(@NonNull Call<Models.ProjectResponse> call, @NonNull Throwable t) {
                // Projects are only used for the project switcher; fail silently.
            }
        });
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including the first display after onCreateView.
        loadDashboard();
    }

    @Override
    public final void onStart() {
        super.onStart();

        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return;
        }

        // Paired with onStop, which unregisters this same instance.
        networkCallback = new NetworkStateCallback(this, cm);

        try {
            // Registration can throw, for example a SecurityException without network-state
            // permission. The catch leaves the field null, so onStop skips unregistering.
            cm.registerDefaultNetworkCallback(networkCallback);
        } catch (Exception e) {
            networkCallback = null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // The field is checked for null first, so a failed or skipped registration is never
        // unregistered.
        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        if (cm != null && networkCallback != null) {
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                // already unregistered
            }
        }
        // Always cleared, so the next onStart builds and registers a new callback.
        networkCallback = null;
    }
}
