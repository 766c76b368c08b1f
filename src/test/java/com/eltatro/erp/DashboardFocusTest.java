/*
 * Checks the dashboard against money seeded by seed: two projects, five ledger entries and a
 * vendor with a bill. One test traces each figure, the recent list and the cash-flow chart, then
 * changes the chart period and starts a new main screen to find the period kept. Another feeds a
 * widget layout from the server and stops the server to see the saved copy. The last two cover the
 * project switcher, the focus it stores in the session, and a user held to one project.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.DashboardFragment;

/** The dashboard's figures, its widgets and offline copy, and the project focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DashboardFocusTest extends LedgerScreens {

    /**
     * Ids of the two seeded projects, set by seed and used by the focus tests.
     */
    int tower, villa;

    /** Two projects, one running and one done, with money in and out under two heads. */
    void seed() {
        // Budgets of 1,000,000 and 500,000 make the 1,500,000 expected budget; only Tower A is
        // Active.
        tower = project("Tower A", "Active", 1_000_000);
        villa = project("Villa B", "Completed", 500_000);
        int plot = head("Plot purchase"), cement = head("Cement");
        // Credits 300,000 + 50,000 = 350,000 and debits 100,000 + 40,000 + 10,000 = 150,000, so
        // cash in hand is 200,000.
        entry(tower, "Credit", 300_000, null, TODAY, "Client advance");
        entry(villa, "Credit", 50_000, null, TODAY, "Final bill");
        entry(tower, "Debit", 100_000, plot, TODAY, "Plot 14");
        entry(tower, "Debit", 40_000, cement, TODAY, "Cement 200 bags");
        entry(villa, "Debit", 10_000, cement, TODAY, "Cement touch-up");
        JsonObject vendor = new JsonObject();
        vendor.addProperty("name", "Steel Co");
        vendor.addProperty("opening_balance", 20_000);
        server.insert("vendors", vendor);
        JsonObject bill = new JsonObject();
        // The bill takes its vendor_id from the vendor object after the insert; the 20,000 opening
        // balance plus this 5,000 bill gives the 25,000 due.
        bill.add("vendor_id", vendor.get("id"));
        bill.addProperty("kind", "bill");
        bill.addProperty("amount", 5_000);
        bill.addProperty("project_id", tower);
        server.insert("vendor_entries", bill);
    }

    static DashboardFragment dashboard(MainActivity main) {
        return main.dashboardFragment;
    }

    @Test
    public void dashboardShowsTheStandInsFiguresAndKeepsTheChosenPeriod() {
        seed();
        MainActivity main = (MainActivity) signInAsAdmin();
        View dash = dashboard(main).requireView();
        waitFor("the figures", () -> text(dash, R.id.tv_cash_in_hand).equals("PKR 200,000"));
        assertEquals("PKR 350,000", text(dash, R.id.tv_total_credits));
        assertEquals("PKR 150,000", text(dash, R.id.tv_total_debits));
        // Plot cost is the Plot purchase head; construction is the two Cement debits, 40,000 +
        // 10,000.
        assertEquals("PKR 100,000", text(dash, R.id.tv_plot_cost));
        assertEquals("PKR 50,000", text(dash, R.id.tv_construction_cost));
        assertEquals("PKR 150,000", text(dash, R.id.tv_capital_executed));
        // 150,000 spent out of the 1,500,000 budget is 10.0%, which leaves 1,350,000.
        assertEquals("10.0% Utilized", text(dash, R.id.tv_budget_percent));
        assertEquals("PKR 1,500,000", text(dash, R.id.tv_expected_budget));
        assertEquals("PKR 1,350,000", text(dash, R.id.tv_remaining_budget));
        assertEquals("PKR 25,000", text(dash, R.id.tv_vendor_due));
        assertEquals("1 Active Sites", text(dash, R.id.tv_active_sites));
        assertEquals("Live", text(dash, R.id.tv_live_status));
        // Capital of the running project only; categories by spend; the newest entries.
        assertEquals("Money working in running projects now · PKR 140,000", text(dash, R.id.tv_capital_by_project_total));
        // Tower A's 140,000 is its two debits; Villa B is Completed, so it is left out.
        assertEquals("Tower A\nPKR 140,000\n", screenText(dash.findViewById(R.id.layout_capital_by_project)));
        assertEquals("Plot purchase\nPKR 100,000\nCement\nPKR 50,000\n", screenText(dash.findViewById(R.id.layout_top_categories_container)));
        String recent = screenText(dash.findViewById(R.id.rv_recent_activities));
        // Villa B's cement touch-up was entered last and heads the list.
        assertTrue(recent, recent.startsWith("Villa B\nCement\nCement touch-up\n− PKR 10,000\n" + TODAY));
        assertTrue(recent, recent.contains("Tower A\nCredit / Capital Inflow\nClient advance\n+ PKR 300,000"));

        // The chart: the last 15 days by default, today's money in and out on the last bar.
        assertEquals("Last 15 days ▾", text(dash, R.id.btn_cashflow_period));
        assertEquals(15, dashboard(main).cashFlowChart.chartData.size());
        // Index 14 is the last of 15 daily bars, today's; it holds all the seeded money because
        // every entry is dated TODAY.
        assertEquals(350_000, dashboard(main).cashFlowChart.chartData.get(14).credits, 0);
        assertEquals(150_000, dashboard(main).cashFlowChart.chartData.get(14).debits, 0);

        dash.findViewById(R.id.btn_cashflow_period).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup item with id 6 is the six-month choice.
        MenuItem sixMonths = menu.getMenu().findItem(6);
        assertEquals("Last 6 months", sixMonths.getTitle().toString());
        // The click goes through the listener the popup holds, as a tap on the item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(sixMonths);
        waitFor("the monthly chart", () -> text(dash, R.id.btn_cashflow_period).equals("Last 6 months ▾"));
        assertEquals("Receipts vs expenses · per month", text(dash, R.id.tv_cashflow_caption));
        assertEquals(6, dashboard(main).cashFlowChart.chartData.size());
        // The bars become months, and the last one is TODAY's year and month.
        assertEquals(TODAY.substring(0, 7), dashboard(main).cashFlowChart.chartData.get(5).month);

        // The period is kept: the next start of the main screen asks for it again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dash2 = dashboard(again).requireView();
        waitFor("the kept period", () -> text(dash2, R.id.btn_cashflow_period).equals("Last 6 months ▾"));
    }

    @Test
    public void theServersWidgetLayoutHidesWhatItOmitsAndAFailedLoadShowsTheSavedCopy() throws Exception {
        seed();
        JsonObject widgets = new JsonObject();
        // Only kpis, cashflow and recent are named, with cashflow hidden; the checks below expect
        // the widgets left unnamed to be hidden as well.
        widgets.add("layout", JsonParser.parseString(
                "[{\"key\":\"kpis\",\"visible\":true},{\"key\":\"cashflow\",\"visible\":false},{\"key\":\"recent\",\"visible\":true}]"));
        server.insert("dashboard_widgets", widgets);
        MainActivity main = (MainActivity) signInAsAdmin();
        View dash = dashboard(main).requireView();
        waitFor("the figures", () -> text(dash, R.id.tv_cash_in_hand).equals("PKR 200,000"));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.card_cash_in_hand).getVisibility());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.header_recent).getVisibility());
        for (int hidden : new int[]{R.id.card_cashflow, R.id.card_capital_by_project, R.id.card_top_categories}) {
            assertEquals(View.GONE, dash.findViewById(hidden).getVisibility());
        }
        // The vendor due figure is hidden through the view two levels above its text.
        assertEquals(View.GONE, ((View) dash.findViewById(R.id.tv_vendor_due).getParent().getParent()).getVisibility());

        // The server goes away: a reload shows the last figures it sent, marked offline.
        int port = Integer.parseInt(main.getString(R.string.server_url).replaceAll(".*:(\\d+)/.*", "$1"));
        server.stop();
        try {
            dash.findViewById(R.id.btn_hero_refresh).performClick();
            waitFor("the offline badge", () -> text(dash, R.id.tv_live_status).equals("Offline"));
            assertEquals("Showing offline cached dashboard", latestToast());
            assertEquals("PKR 200,000", text(dash, R.id.tv_cash_in_hand));
        } finally {
            server.start(port);
        }
        // Tapping the badge reloads, and with the server back the badge reads Live again.
        dash.findViewById(R.id.tv_live_status).performClick();
        waitFor("the live badge", () -> text(dash, R.id.tv_live_status).equals("Live"));
    }

    @Test
    public void theSwitcherSetsTheFocusThatTheDashboardLedgerAndTitleFollow() {
        seed();
        MainActivity main = (MainActivity) signInAsAdmin();
        View dash = dashboard(main).requireView();
        waitFor("the figures", () -> text(dash, R.id.tv_cash_in_hand).equals("PKR 200,000"));

        dash.findViewById(R.id.btn_switch_project_focus).performClick();
        Dialog sheet = latestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        String listed = screenText(decor(sheet));
        assertTrue(listed, listed.contains("Global overview\nAll projects together\n"));
        // Typing vil leaves only Villa B in the list.
        type(decor(sheet), R.id.ps_search, "vil");
        LinearLayout rows = sheet.findViewById(R.id.ps_list);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        pass(2000);
        assertFalse(sheet.isShowing());
        // The chosen focus is stored in the session as Villa B's id.
        assertEquals(villa, session.getSelectedProjectId());
        // Villa B on its own: 50,000 in less 10,000 out.
        waitFor("the focused figures", () -> text(dash, R.id.tv_cash_in_hand).equals("PKR 40,000"));
        assertEquals("Active Focus: Villa B", text(dash, R.id.tv_context_project));
        assertEquals("PKR 50,000", text(dash, R.id.tv_total_credits));
        // With one project in focus, the sites figure shows that project's status.
        assertEquals("Completed", text(dash, R.id.tv_active_sites));
        assertEquals("Villa B", main.getSupportActionBar().getSubtitle().toString());

        tab(main, R.id.nav_ledger);
        View ledger = main.ledgerFragment.requireView();
        waitFor("the focused ledger", () -> screenText(ledger.findViewById(R.id.rv_ledger)).contains("Final bill"));
        assertEquals("Active Focus: Villa B", text(ledger, R.id.tv_ledger_focus));
        // The ledger follows the same focus, so Tower A's entries are gone.
        assertFalse(screenText(ledger.findViewById(R.id.rv_ledger)).contains("Tower A"));

        // Back on the dashboard, the global row leaves the focus.
        tab(main, R.id.nav_dashboard);
        View dash2 = dashboard(main).requireView();
        waitFor("the dashboard", () -> text(dash2, R.id.tv_cash_in_hand).equals("PKR 40,000"));
        dash2.findViewById(R.id.btn_switch_project_focus).performClick();
        click(decor(latestDialog()), "Global overview");
        pass(2000);
        waitFor("the global figures", () -> text(dash2, R.id.tv_cash_in_hand).equals("PKR 200,000"));
        assertEquals("Global Organization Overview", text(dash2, R.id.tv_context_project));
        assertEquals("Global Organization", main.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void aUserLockedToOneProjectMayNotSwitch() {
        seed();
        // A manager tied to Tower A.
        user("site@erp.local", "manager", tower);
        MainActivity main = (MainActivity) signIn("site@erp.local", "secret123");
        View dash = dashboard(main).requireView();
        // The stand-in counts only the project open to this user.
        waitFor("the figures", () -> text(dash, R.id.tv_cash_in_hand).equals("PKR 160,000"));
        Dialog before = latestDialog();
        dash.findViewById(R.id.btn_switch_project_focus).performClick();
        assertEquals("Your account is limited to this project.", latestToast());
        // The latest dialog is unchanged, so no switcher sheet opened, and the session keeps -1,
        // meaning no focus.
        assertEquals(before, latestDialog());
        assertEquals(-1, session.getSelectedProjectId());
    }
}
