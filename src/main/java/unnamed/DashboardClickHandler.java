/*
 * Routes clicks on the dashboard to a DashboardFragment action chosen by the integer id fixed at
 * construction, so one class can serve many buttons. Depending on the id, a click switches the
 * bottom navigation, starts an activity directly, passes an intent to launchIfAllowed with a
 * permission flag read from the fragment's sessionStore, reloads the dashboard, or opens a dialog.
 * The two dialog cases read fragment state (dashboardData, projects, the selected project id) when
 * the click happens and pass it to other listener classes that act on the choice. Any id without
 * its own case falls to the ledger tab.
 */
package unnamed;

import com.eltatro.erp.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click listener for the dashboard; {@code id} selects the action.
 */
public final class DashboardClickHandler implements android.view.View.OnClickListener {
    /**
     * Fragment that every case calls into; it is held for as long as this listener lives.
     */
    public final DashboardFragment f;
    /**
     * Action selector, read only by the switch in onClick. Values 0 to 20 have cases; any other
     * value, negative included, takes the default branch.
     */
    public final int id;
    public DashboardClickHandler(DashboardFragment f, int id) {
        this.f = f;
        this.id = id;
    }
    public void onClick(android.view.View view) {
        DashboardFragment d = this.f;
        switch (this.id) {
            case 0:
                {
                    d.loadDashboard();
                    return;
                }
            // Ids 1 and 11 both select the projects tab. Ids 2, 3, 20 and the default all select
            // the ledger tab.
            case 1:
                {
                    d.selectNavItem(R.id.nav_projects);
                    return;
                }
            case 2:
                {
                    d.selectNavItem(R.id.nav_ledger);
                    return;
                }
            case 3:
                {
                    d.selectNavItem(R.id.nav_ledger);
                    return;
                }
            case 4:
                {
                    // The permission flag is computed from the session store when the click
                    // happens and passed along with the intent. Cases 4 and 14 are identical.
                    d.launchIfAllowed(new android.content.Intent(d.requireContext(), com.eltatro.erp.CategoriesActivity.class), d.sessionStore.canView("categories"));
                    return;
                }
            case 5:
                {
                    // Case 15 opens the same vendors screen but only needs canView. This case adds
                    // the extra_pay_mode extra and requires the manage permission instead.
                    d.launchIfAllowed(new android.content.Intent(d.requireContext(), com.eltatro.erp.VendorsActivity.class).putExtra("extra_pay_mode", true), d.sessionStore.canManage("vendors"));
                    return;
                }
            case 6:
                {
                    d.launchIfAllowed(new android.content.Intent(d.requireContext(), com.eltatro.erp.InventoryActivity.class), d.sessionStore.canView("inventory"));
                    return;
                }
            case 7:
                {
                    d.launchIfAllowed(new android.content.Intent(d.requireContext(), com.eltatro.erp.WorkforceActivity.class), d.sessionStore.canView("workforce"));
                    return;
                }
            case 8:
                {
                    // Cases 8, 9, 10 and 19 call startActivity with no permission flag. Case 19
                    // opens the categories screen, which cases 4 and 14 gate on canView.
                    d.startActivity(new android.content.Intent(d.requireContext(), com.eltatro.erp.ProjectCreateActivity.class));
                    return;
                }
            case 9:
                {
                    d.startActivity(new android.content.Intent(d.requireContext(), com.eltatro.erp.RecordDebitActivity.class));
                    return;
                }
            case 10:
                {
                    d.startActivity(new android.content.Intent(d.requireContext(), com.eltatro.erp.RecordCreditActivity.class));
                    return;
                }
            case 11:
                {
                    d.selectNavItem(R.id.nav_projects);
                    return;
                }
            case 12:
                {
                    d.launchIfAllowed(new android.content.Intent(d.requireContext(), com.eltatro.erp.InvestorsActivity.class), d.sessionStore.canView("investors"));
                    return;
                }
            case 13:
                {
                    d.launchIfAllowed(new android.content.Intent(d.requireContext(), com.eltatro.erp.ClientPaymentsActivity.class), d.sessionStore.canView("credit"));
                    return;
                }
            case 14:
                {
                    d.launchIfAllowed(new android.content.Intent(d.requireContext(), com.eltatro.erp.CategoriesActivity.class), d.sessionStore.canView("categories"));
                    return;
                }
            case 15:
                {
                    d.launchIfAllowed(new android.content.Intent(d.requireContext(), com.eltatro.erp.VendorsActivity.class), d.sessionStore.canView("vendors"));
                    return;
                }
            case 16:
                {
                    com.eltatro.erp.data.Models.DashboardData data = d.dashboardData;
                    // Until dashboard data with cash-flow options is present there is nothing to
                    // choose from, so the click is ignored.
                    if (data == null || data.cashFlow == null || data.cashFlow.options == null) {
                        return;
                    }
                    java.util.List<com.eltatro.erp.data.Models.DurationOption> options = data.cashFlow.options;
                    // labels is indexed in step with options, so a position chosen in the dialog
                    // maps back to the option at that index.
                    String[] labels = new String[options.size()];
                    // Stays at the first option when no option's value matches the cached value.
                    int checked = 0;
                    for (int i = 0; i < options.size(); i++) {
                        labels[i] = options.get(i).label;
                        // Find current mapped selection
                        int currentVal = options.get(i).value;
                        // The cached duration is a string, so it is parsed before it is compared
                        // with each option's integer value.
                        String curStr = d.sessionStore.getCachedValue("dash_cashflow_duration");
                        // Used when nothing is cached or the cached text does not parse. For
                        // example, with options valued 7, 30 and 90 and a cached "30", checked
                        // becomes 1; with no cache, checked stays 0 unless some option's value is
                        // -15.
                        int curInt = -15;

                        if (curStr != null) {
                            try {
                                curInt = Integer.parseInt(curStr);
                            } catch (NumberFormatException ignore) {
                            }
                        }
                        // When several options share the cached value, the last of them is
                        // checked.
                        if (currentVal == curInt) {
                            checked = i;
                        }
                    }

                    // The clicked item is handled by DialogClickHandler, which gets the same
                    // options list the labels were built from.
                    new androidx.appcompat.app.AlertDialog.Builder(d.requireContext())
                            .setTitle("Cash flow period")
                            .setSingleChoiceItems(labels, checked, new DialogClickHandler(4, d, options)).show();
                    return;
                }
            case 17:
                {
                    com.eltatro.erp.data.Models.UserDto me = d.sessionStore.getUserDto();
                    // A user locked to one project gets a toast and no sheet. A null user falls
                    // through and can switch projects.
                    if (me != null && me.lockedProjectId != null) {
                        android.widget.Toast.makeText(d.getContext(), "Your account is limited to this project.", android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BottomSheetDialog sheet = new BottomSheetDialog(d.requireContext());
                    android.view.View sv = android.view.LayoutInflater.from(d.requireContext()).inflate(R.layout.sheet_project_switcher, null);
                    sheet.setContentView(sv);
                    // Clearing the background of the view that holds the inflated layout, when
                    // there is one, leaves only the layout's own background visible.
                    android.view.View bg = (android.view.View) sv.getParent();
                    if (bg != null) bg.setBackgroundColor(android.graphics.Color.TRANSPARENT);

                    // A selected id of zero or below counts as no project, which marks the Global
                    // overview row as current.
                    int cur = d.sessionStore.getSelectedProjectId();
                    // "Global overview" row
                    android.widget.FrameLayout globalRow = (android.widget.FrameLayout) sv.findViewById(R.id.ps_global_slot);
                    android.view.View g = d.buildProjectRow(globalRow, null, "Global overview", "All projects together", cur <= 0);
                    globalRow.addView(g);
                    g.setOnClickListener(new ActionClickListener(2, d, sheet));

                    android.widget.LinearLayout list = (android.widget.LinearLayout) sv.findViewById(R.id.ps_list);
                    android.widget.TextView empty = (android.widget.TextView) sv.findViewById(R.id.ps_empty);
                    android.view.View searchWrap = sv.findViewById(R.id.ps_search_layout);
                    android.widget.EditText search = (android.widget.EditText) sv.findViewById(R.id.ps_search);

                    // The same runnable is given to the search watcher and to the fetch callback.
                    // It is also run once here, so the sheet opens showing the projects the
                    // fragment already holds.
                    ReloadRunnable filterAndRender = new ReloadRunnable(d, search, list, cur, sheet, empty, searchWrap);
                    search.addTextChangedListener(new MultiTextWatcher(filterAndRender, 1));
                    filterAndRender.run();
                    // Projects are fetched only when the fragment holds none; otherwise the list
                    // already held is used as it is.
                    if (d.projects.isEmpty()) {
                        ApiClientFactory.getApi(d.sessionStore).getProjects().enqueue(new DashboardProjectsCallback(d, empty, filterAndRender));
                    }

                    sheet.setOnShowListener(new BottomSheetShowListener(sheet, 0));
                    sheet.show();
                    return;
                }
            case 18:
                {
                    // The dashboard reloads only when isLive is false; when it is true, the click
                    // does nothing.
                    if (!d.isLive) {
                        d.loadDashboard();
                    }
                    return;
                }
            case 19:
                {
                    d.startActivity(new android.content.Intent(d.requireContext(), com.eltatro.erp.CategoriesActivity.class));
                    return;
                }
            case 20:
                {
                    d.selectNavItem(R.id.nav_ledger);
                    return;
                }
            default:
                {
                    d.selectNavItem(R.id.nav_ledger);
                    return;
                }
        }
    }
}
