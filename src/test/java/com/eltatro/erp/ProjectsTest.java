/*
 * Drives the project screens end to end under Robolectric: each test signs in as admin, seeds data
 * either by posting through the app's own API client or by inserting rows into the server's
 * tables, then works the activities by clicks and typed text. Results are checked two ways: by the
 * text a screen shows and by the rows the server ends up holding. Wizard pages are moved with
 * forward, which clicks and then waits briefly, so a toast or page title read right after it
 * reflects that click. The session's selected project is state shared between the app and the
 * assertions, and switching focus is checked through it.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.eltatro.erp.data.Models;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiClientFactory;

/**
 * Projects: the list, the new-project wizard for both kinds, editing, details and deleting. A tall
 * screen lets every row of a short list be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProjectsTest extends AppTest {

    // ── Helpers ──

    static void positive(Dialog d) {
        // Only the positive button is pressed, so this serves confirmations such as applying a
        // package or deleting a project.
        button(d, DialogInterface.BUTTON_POSITIVE);
    }

    static void pickItem(Dialog d, int which) {
        // The cast means this only works on an androidx AlertDialog that shows a list; any other
        // dialog fails with a ClassCastException.
        ListView list = ((androidx.appcompat.app.AlertDialog) d).getListView();
        // The view argument is null and the row id is the position, so the dialog's listener sees
        // the same index twice; the wizard's first dialog takes 0 for a contracted project and 1
        // for a company project.
        list.performItemClick(null, which, which);
    }

    static void field(ProjectCreateActivity w, String key, String text) {
        // The key must be one the wizard put in fieldInputs; an unknown key gives null and a
        // NullPointerException here.
        w.fieldInputs.get(key).setText(text);
    }

    void forward(ProjectCreateActivity w) {
        // The wait that follows lets a validation toast or the next page's title be read right
        // after this returns.
        w.findViewById(R.id.btn_wizard_forward).performClick();
        pass(100);
    }

    /** Opens the Projects tab and waits until its list shows the project; returns the list. */
    View projectList(MainActivity main, String name) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_projects);
        // Both conditions matter: the list view may not exist yet after the tab switch, and once
        // it does its rows load later, so the wait holds until the named project is in its text.
        waitFor("the project list", () -> main.findViewById(R.id.rv_projects) != null
                && screenText(main.findViewById(R.id.rv_projects)).contains(name));
        return main.findViewById(R.id.rv_projects);
    }

    List<JsonObject> rows(String table, int projectId) {
        List<JsonObject> out = new ArrayList<>();
        // Rows are matched on project_id alone; a row without that key would throw, and rows whose
        // project_id is JSON null are skipped rather than compared.
        for (JsonObject row : server.table(table)) {
            // The result keeps the table's order, which later assertions rely on when they index
            // milestones or stakes by position.
            if (!row.get("project_id").isJsonNull() && row.get("project_id").getAsInt() == projectId) out.add(row);
        }
        return out;
    }

    /** Posts a project through the app's client, as the wizard would. */
    int project(String name, String type, String status, double budget, double sale) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", name);
        body.put("location", "Site of " + name);
        body.put("project_type", type);
        body.put("status", status);
        body.put("total_budget", budget);
        // A sale of 0 or less leaves sale_amount out of the body altogether, so contracted
        // projects are created with no sale figure.
        if (sale > 0) body.put("sale_amount", sale);
        // The call is synchronous, and the new project's id is read from the response's data, so a
        // failed create surfaces here as a NullPointerException.
        return ApiClientFactory.getApi(session).createProject(body).execute().body().data.id;
    }

    void money(int projectId, String type, double amount) throws Exception {
        // With no expense head, the entry type is reused as its description.
        money(projectId, type, amount, null, type);
    }

    void money(int projectId, String type, double amount, Integer headId, String description) throws Exception {
        // The assertion makes the calling test stop at once if the server refuses the entry,
        // instead of failing later on a figure.
        assertTrue(ApiClientFactory.getApi(session).submitTransaction(new Models.SubmitTransactionRequest(
                "2025-01-10", amount, type, projectId, headId, description)).execute().body().success);
    }

    // ── The project list ──

    @Test
    public void listsProjectsFilteredAndSortedWithWhatTheyReceivedAndEarned() throws Exception {
        MainActivity main = (MainActivity) signInAsAdmin();
        int alpha = project("Alpha", "External Client", "Planning", 1_000_000, 0);
        int beta = project("Beta", "Internal Asset", "Completed", 5_000_000, 6_000_000);
        project("Gamma", "External Client", "Active Site", 2_000_000, 0);
        money(alpha, "credit", 250_000);
        money(beta, "debit", 4_000_000);
        View list = projectList(main, "Beta");
        String shown = screenText(list);
        // The order asserted, Gamma then Alpha then Beta, is neither the order of creation nor its
        // reverse; it follows the statuses, active before planning before completed.
        assertTrue(shown, shown.indexOf("Gamma") < shown.indexOf("Alpha") && shown.indexOf("Alpha") < shown.indexOf("Beta"));
        // 25% is the 250,000 credited out of Alpha's 1,000,000 budget.
        assertTrue(screenText(row(list, "Alpha")).contains("PKR 250,000\n25% collected"));
        // The ROI fits a profit on what was spent: (6,000,000 sale − 4,000,000 debited) /
        // 4,000,000 = +50.0%.
        assertTrue(screenText(row(list, "Beta")).contains("Project sale amount\nPKR 6,000,000\nROI +50.0%"));

        main.findViewById(R.id.btn_filter_projects).performClick();
        Dialog sheet = latestDialog();
        click(sheet.getWindow().getDecorView(), "Completed");
        sheet.findViewById(R.id.pf_apply).performClick();
        pass(100);
        // Only Beta has the Completed status, hence 1 of the 3 projects.
        assertEquals("Completed — 1 of 3   ✕ Clear", ((TextView) main.findViewById(R.id.tv_projects_filter)).getText().toString());
        assertFalse(screenText(list).contains("Alpha"));
        // Tapping the filter line clears it, so the Contracted filter below starts from the full
        // list.
        main.findViewById(R.id.tv_projects_filter).performClick();
        main.findViewById(R.id.btn_filter_projects).performClick();
        sheet = latestDialog();
        click(sheet.getWindow().getDecorView(), "Contracted");
        sheet.findViewById(R.id.pf_apply).performClick();
        pass(100);
        // Alpha and Gamma are both External Client projects, so Contracted matches them and leaves
        // Beta out.
        assertEquals("Contracted — 2 of 3   ✕ Clear", ((TextView) main.findViewById(R.id.tv_projects_filter)).getText().toString());
        assertFalse(screenText(list).contains("Beta"));

        row(list, "Alpha").performClick();
        Activity details = next();
        assertTrue(details instanceof ProjectDetailsActivity);
        assertEquals("Alpha", ((TextView) details.findViewById(R.id.tv_pd_name)).getText().toString());

        // The switch button focuses the project; the app goes back to its home tab, and the row
        // shows the focus when the list is opened again.
        row(list, "Alpha").findViewById(R.id.btn_switch_project).performClick();
        // Focusing makes the app return to its home tab first, so the test waits before reading
        // the session.
        pass(3000);
        assertEquals(alpha, session.getSelectedProjectId());
        assertEquals("In focus", ((TextView) row(projectList(main, "Alpha"), "Alpha")
                .findViewById(R.id.btn_switch_project)).getText().toString());
    }

    // ── A contracted project through the wizard ──

    @Test
    public void createsContractedProjectFromTheDashboard() {
        JsonObject pkg = new JsonObject();
        pkg.addProperty("key", "grey");
        pkg.addProperty("name", "Grey Structure");
        pkg.addProperty("default_rate_sqft", 3000);
        pkg.addProperty("contract_duration_months", 10);
        pkg.addProperty("defect_liability_months", 6);
        pkg.addProperty("retention_percentage", 7.5);
        // The template carries a 7.5% retention and two milestones that total only 90%, which the
        // later pages must catch.
        pkg.add("scope_items", JsonParser.parseString(
                "[{\"category\":\"Structure\",\"item_name\":\"RCC frame\",\"status\":\"Included\"}]"));
        pkg.add("material_specs", JsonParser.parseString(
                "[{\"category\":\"Structure\",\"material_name\":\"Steel rebars\",\"brand\":\"Mughal 60\"}]"));
        pkg.add("milestones", JsonParser.parseString(
                "[{\"name\":\"Mobilization\",\"percentage\":30},{\"name\":\"Roof slab\",\"percentage\":60}]"));
        // The template is in the server's table before sign-in, so the wizard can offer it in its
        // package spinner.
        server.insert("package_templates", pkg);

        MainActivity main = (MainActivity) signInAsAdmin();
        pass(500);
        main.findViewById(R.id.qa_new_project).performClick();
        ProjectCreateActivity w = (ProjectCreateActivity) next();
        // Item 0 of the first dialog starts the contracted kind of project.
        pickItem(latestDialog(), 0);
        pass(300);
        settle();
        assertEquals("Project details", w.titleView.getText().toString());

        forward(w);
        assertEquals("Enter the project name.", latestToast());
        field(w, "name", "House 14");
        field(w, "location", "F-11/3");
        field(w, "covered_area_sqft", "2000");
        field(w, "construction_rate_sqft", "4000");
        forward(w);
        // The first forward passes the details page; the second reaches the client page and is
        // stopped there because the legal name is empty.
        forward(w);
        assertEquals("Enter the client's legal name.", latestToast());
        field(w, "client_name", "Ahmed Khan");
        field(w, "client_cnic", "61101-1234567-1");
        field(w, "client_phone", "0300-1234567");
        ((EditText) w.partyRows.get(0)[2]).setText("Sara Ali");
        forward(w);

        assertEquals("Scope & package", w.titleView.getText().toString());
        // Position 1 selects the one inserted template, and applying it asks for confirmation
        // before its scope, specs, milestones and retention are copied in.
        w.packageSpinner.setSelection(1);
        click(w.getWindow().getDecorView(), "Apply package");
        positive(latestDialog());
        pass(100);
        assertEquals("Applied Grey Structure.", latestToast());
        forward(w);
        forward(w);

        assertEquals("Project BOQ", w.titleView.getText().toString());
        ((EditText) w.boqRows.get(0)[2]).setText("Grey structure works");
        ((EditText) w.boqRows.get(0)[3]).setText("2000");
        ((EditText) w.boqRows.get(0)[5]).setText("5000");
        // The BOQ row's amount is 2,000 × 5,000 = 10,000,000, and using it as the contract value
        // sets the rate to 10,000,000 / 2,000 sqft = 5,000.
        click(w.getWindow().getDecorView(), "Use the BOQ total as the contract value");
        assertEquals("5000", w.fieldInputs.get("construction_rate_sqft").getText().toString());
        forward(w);

        assertEquals("Payment schedule", w.titleView.getText().toString());
        forward(w);
        // The template's milestones give 30 + 60 = 90%, so the page blocks until the second is
        // raised to 70.
        assertEquals("Payment milestones must add up to exactly 100%. Now 90.00%.", latestToast());
        ((EditText) w.milestoneRows.get(1)[2]).setText("70");
        forward(w);

        assertEquals("Legal terms", w.titleView.getText().toString());
        // Retention comes from the applied package, shown with two decimals.
        assertEquals("7.50", w.fieldInputs.get("retention_percentage").getText().toString());
        field(w, "witness1_name", "Bilal");
        forward(w);
        assertEquals("Review & create", w.titleView.getText().toString());
        forward(w);
        waitFor("the project to be saved", w::isFinishing);
        assertEquals("Project created.", latestToast());

        JsonObject p = server.table("projects").get(0);
        int id = p.get("id").getAsInt();
        // The budget is the covered area times the rate set from the BOQ, 2,000 × 5,000.
        assertEquals(10_000_000, p.get("total_budget").getAsDouble(), 0.01);
        assertEquals("Grey Structure", p.get("contract_scope_type").getAsString());
        // Milestone amounts are their percentages of the 10,000,000 contract: 30% is 3,000,000 and
        // 70% is 7,000,000.
        assertEquals(3_000_000, rows("milestones", id).get(0).get("amount").getAsDouble(), 0.01);
        assertEquals(7_000_000, rows("milestones", id).get(1).get("amount").getAsDouble(), 0.01);
        // The BOQ row amount is 2,000 × 5,000 = 10,000,000, the same as the contract.
        assertEquals(10_000_000, rows("boq_items", id).get(0).get("amount").getAsDouble(), 0.01);
        assertEquals("Sara Ali", rows("project_parties", id).get(0).get("name").getAsString());
        assertEquals("RCC frame", rows("scope_items", id).get(0).get("item_name").getAsString());
        assertEquals("Steel rebars", rows("material_specifications", id).get(0).get("material_name").getAsString());

        // The list row shows the new contract value once the project is saved.
        assertTrue(screenText(row(projectList(main, "House 14"), "House 14")).contains("PKR 10,000,000"));
    }

    // ── A company project with a plot, investors and first deposits ──

    JsonObject investor(String name) {
        JsonObject i = new JsonObject();
        i.addProperty("name", name);
        i.addProperty("phone", "0300");
        // Investors get ids in insertion order, which the spinner positions and investor_id checks
        // in the next test rely on.
        return server.insert("investors", i);
    }

    @Test
    public void createsCompanyProjectWithInvestors() {
        investor("Asad");
        investor("Bina");
        investor("Chand");
        MainActivity main = (MainActivity) signInAsAdmin();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_projects);
        pass(300);
        main.findViewById(R.id.fab_add_project).performClick();
        ProjectCreateActivity w = (ProjectCreateActivity) next();
        // Item 1 of the first dialog starts the company kind of project, stored as Internal Asset.
        pickItem(latestDialog(), 1);
        pass(300);
        settle();
        field(w, "name", "Villa 7");
        field(w, "location", "DHA-2");
        forward(w);

        assertEquals("Land & plot", w.titleView.getText().toString());
        field(w, "land_cost", "3000000");
        field(w, "land_transfer_charges", "200000");
        // With this plot source chosen the wizard asks which investor owns the plot, as the next
        // toast shows.
        w.plotSourceGroup.check(102);
        forward(w);
        assertEquals("Choose the investor whose plot it is.", latestToast());
        // Position 1 of the owner spinner is the investor with id 1, which is the owner checked in
        // the stakes below.
        w.plotOwnerSpinner.setSelection(1);
        forward(w);

        field(w, "covered_area_sqft", "1000");
        field(w, "construction_rate_sqft", "5000");
        field(w, "contingency_cost", "800000");
        // 3,000,000 land + 200,000 transfer + 1,000 × 5,000 construction + 800,000 contingency =
        // 9,000,000.
        assertTrue(w.landSummary.getText().toString().contains("Total feasibility budget: Rs 9,000,000"));
        forward(w);

        assertEquals("Sale & ROI", w.titleView.getText().toString());
        field(w, "saleable_area_sqft", "1000");
        field(w, "avg_sale_rate_sqft", "12000");
        // The sale amount is filled in from 1,000 saleable sqft × 12,000.
        assertEquals("12000000", w.fieldInputs.get("sale_amount").getText().toString());
        // (12,000,000 − 9,000,000) / 9,000,000 = 33.3%.
        assertTrue(w.revenueSummary.getText().toString().contains("Estimated ROI: 33.3%"));
        forward(w);

        assertEquals("Investors", w.titleView.getText().toString());
        View[] first = w.investorRows.get(0);
        ((Spinner) first[1]).setSelection(2);
        ((EditText) first[2]).setText("20");
        ((EditText) first[3]).setText("2000000");
        forward(w);
        // Capital for a share is that share of the 9,000,000 budget: 20% is 1,800,000, below the
        // 2,000,000 deposit typed.
        assertEquals("The first deposit of Bina (Rs 2,000,000) is more than the capital for 20% (Rs 1,800,000).", latestToast());
        ((EditText) first[3]).setText("1000000");
        click(w.getWindow().getDecorView(), "+ Add investor");
        View[] second = w.investorRows.get(1);
        ((Spinner) second[1]).setSelection(2);
        // The second row still has position 2, the same investor as the first row, so it is
        // refused.
        forward(w);
        assertEquals("The same investor cannot be added twice.", latestToast());
        ((Spinner) second[1]).setSelection(3);
        ((EditText) second[2]).setText("90");
        forward(w);
        // The plot owner's stake is not part of this sum: 20 + 90 = 110%.
        assertEquals("Investors' shares cannot be more than 100%. Now 110.00%.", latestToast());
        ((EditText) second[2]).setText("30");
        forward(w);
        assertEquals("Review & create", w.titleView.getText().toString());
        forward(w);
        waitFor("the project to be saved", w::isFinishing);

        JsonObject p = server.table("projects").get(0);
        int id = p.get("id").getAsInt();
        assertEquals("Internal Asset", p.get("project_type").getAsString());
        assertEquals(9_000_000, p.get("total_budget").getAsDouble(), 0.01);
        assertEquals(12_000_000, p.get("sale_amount").getAsDouble(), 0.01);
        // Three stakes: the two chosen investors plus one for the plot owner.
        List<JsonObject> stakes = rows("investor_stakes", id);
        assertEquals(3, stakes.size());
        // Bina's investment is the full capital for 20% of 9,000,000, not the 1,000,000 deposit.
        assertEquals(1_800_000, stakes.get(0).get("investment_amount").getAsDouble(), 0.01);
        assertEquals(30, stakes.get(1).get("share_percentage").getAsDouble(), 0.01);
        assertEquals(1, stakes.get(2).get("investor_id").getAsInt());
        assertEquals(3_200_000, stakes.get(2).get("investment_amount").getAsDouble(), 0.01);
        // The plot owner's share is the plot's cost over the budget: 3,200,000 / 9,000,000 × 100 ≈
        // 35.56%.
        assertEquals(3_200_000 / 9_000_000.0 * 100, stakes.get(2).get("share_percentage").getAsDouble(), 0.001);
        // The first deposit, and the plot, are paid into the project.
        List<JsonObject> paid = rows("investor_entries", id);
        // Chand has no first deposit, so only Bina's deposit and the plot become entries.
        assertEquals(2, paid.size());
        assertEquals(2, paid.get(0).get("investor_id").getAsInt());
        assertEquals(1_000_000, paid.get(0).get("amount").getAsDouble(), 0.01);
        assertEquals(3_200_000, paid.get(1).get("amount").getAsDouble(), 0.01);

        // Its details show the equity that the stand-in stored for the plot and the investors.
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_dashboard);
        pass(300);
        row(projectList(main, "Villa 7"), "Villa 7").performClick();
        Activity details = next();
        // 20 + 30 + 35.56 = 85.56% for the investors, leaving 14.44% to the company.
        waitFor("the investors' shares", () -> screenText(details).contains("Investors 85.56% · Company 14.44%"));
    }

    // ── A project's details and its buttons ──

    @Test
    public void showsProjectDetailsFromTheStandInsFigures() throws Exception {
        investor("Asad");
        MainActivity main = (MainActivity) signInAsAdmin();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", "Tower 3");
        body.put("project_type", "Internal Asset");
        body.put("total_budget", 5_000_000.0);
        body.put("sale_amount", 7_000_000.0);
        body.put("investors", Arrays.asList(ProjectCreateActivity.mapOf("investor_id", 1, "share_percentage", 25.0,
                "equity_type", "percentage", "deposit_amount", 0.0, "notes", "")));
        // The investor is given a percentage equity with no deposit, so its invested figure can
        // only come from its share of the budget.
        int id = ApiClientFactory.getApi(session).createProject(body).execute().body().data.id;
        // The expense head created here is the one the next debit refers to by id 1, which is what
        // makes that debit count as plot cost.
        ApiClientFactory.getApi(session).createExpenseHead(new Models.CreateExpenseHeadRequest("Plot purchase", null)).execute();
        money(id, "debit", 1_000_000, 1, "Plot deed");
        money(id, "debit", 500_000, null, "Cement");
        money(id, "credit", 800_000, null, "Buyer advance");

        row(projectList(main, "Tower 3"), "Tower 3").performClick();
        Activity details = next();
        // Spent is both debits, 1,000,000 + 500,000; waiting on it ensures the figures have loaded
        // before the other fields are read.
        waitFor("the project's figures", () -> ((TextView) details.findViewById(R.id.tv_pd_spent)).getText().toString().equals("PKR 1,500,000"));
        assertEquals("PKR 5,000,000", ((TextView) details.findViewById(R.id.tv_pd_budget)).getText().toString());
        assertEquals("PKR 800,000", ((TextView) details.findViewById(R.id.tv_pd_received)).getText().toString());
        // Remaining is the budget less what was spent: 5,000,000 − 1,500,000.
        assertEquals("PKR 3,500,000", ((TextView) details.findViewById(R.id.tv_pd_remaining)).getText().toString());
        assertEquals("PKR 1,000,000", ((TextView) details.findViewById(R.id.tv_pd_plot_cost)).getText().toString());
        assertEquals("PKR 500,000", ((TextView) details.findViewById(R.id.tv_pd_construction_cost)).getText().toString());
        // 1,500,000 spent of 5,000,000 is 30.0%.
        assertEquals("30.0% Utilized", ((TextView) details.findViewById(R.id.tv_pd_budget_percent)).getText().toString());
        assertEquals("Investors 25.00% · Company 75.00%", ((TextView) details.findViewById(R.id.tv_pd_equity_summary)).getText().toString());
        String shares = screenText(details.findViewById(R.id.rv_pd_investors));
        // Invested is 25% of the 5,000,000 budget, and projected profit is 25% of 7,000,000 −
        // 5,000,000 = 500,000.
        assertTrue(shares, shares.contains("25.0% Equity\nPLANNING\nInvested\nPKR 1,250,000\nProjected profit\nPKR 500,000"));

        details.findViewById(R.id.btn_pd_lifecycle).performClick();
        // The button starts the screen directly, so the intent is read from the details activity's
        // started-activity queue rather than from a running activity.
        Intent lifecycle = shadowOf(details).getNextStartedActivity();
        assertEquals(ProjectLifecycleActivity.class.getName(), lifecycle.getComponent().getClassName());
        assertEquals(id, lifecycle.getIntExtra("extra_project_id", 0));
        details.findViewById(R.id.btn_pd_agreement).performClick();
        Intent agreement = shadowOf(details).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(id, agreement.getIntExtra("extra_project_id", 0));

        // The ledger opens on this project.
        details.findViewById(R.id.btn_pd_view_ledger).performClick();
        // Opening the ledger finishes the details screen and starts the main activity, which shows
        // the project's entries.
        assertTrue(details.isFinishing());
        MainActivity ledger = (MainActivity) next();
        waitFor("the project's ledger", () -> screenText(ledger).contains("Plot deed") && screenText(ledger).contains("Buyer advance"));
        // Opening the ledger also makes this project the session's focus.
        assertEquals(id, session.getSelectedProjectId());

        // Set focus, from the details of another project.
        int other = project("Annex", "External Client", "Planning", 1_000_000, 0);
        row(projectList(ledger, "Annex"), "Annex").performClick();
        Activity annex = next();
        annex.findViewById(R.id.btn_pd_set_focus).performClick();
        next();
        // As with the list's switch button, focus goes through the main activity before the
        // session is read.
        pass(3000);
        assertEquals(other, session.getSelectedProjectId());
    }

    /** Opens a project's lifecycle screen from the project list, through its details. */
    ProjectLifecycleActivity openLifecycle(MainActivity main, String name) {
        row(projectList(main, name), name).performClick();
        Activity details = next();
        details.findViewById(R.id.btn_pd_lifecycle).performClick();
        ProjectLifecycleActivity lifecycle = (ProjectLifecycleActivity) next();
        // The lifecycle screen loads its project after it starts, so its buttons are used only
        // once the project is set.
        waitFor("the project", () -> lifecycle.project != null);
        return lifecycle;
    }

    // ── Editing a project whose books are closed ──

    @Test
    public void editsProjectWithItsMoneyLockedOnceBooksAreClosed() throws Exception {
        MainActivity main = (MainActivity) signInAsAdmin();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", "House 9");
        body.put("location", "G-13");
        body.put("project_type", "External Client");
        body.put("covered_area_sqft", 1000.0);
        body.put("construction_rate_sqft", 4000.0);
        body.put("total_budget", 4_000_000.0);
        body.put("client_name", "Nadia");
        body.put("client_cnic", "61101-7654321-0");
        body.put("client_phone", "0311-1111111");
        body.put("milestones", Arrays.asList(ProjectCreateActivity.mapOf("name", "Advance", "percentage", 40.0, "due_condition", ""),
                ProjectCreateActivity.mapOf("name", "Handover", "percentage", 60.0, "due_condition", "")));
        int id = ApiClientFactory.getApi(session).createProject(body).execute().body().data.id;
        // The closed-books flag is set on the server row directly; the app sees it only when it
        // loads the project.
        server.find("projects", id).addProperty("books_closed", true);

        ProjectLifecycleActivity lifecycle = openLifecycle(main, "House 9");
        lifecycle.findViewById(R.id.btn_lc_edit).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() still opens the wizard and
        // the same intent can be handed back with a result below.
        Intent edit = shadowOf(lifecycle).peekNextStartedActivity();
        ProjectCreateActivity w = (ProjectCreateActivity) next();
        // The wizard in edit mode builds its pages only after the project loads, so fields are
        // read after both are ready.
        waitFor("the project in the wizard", () -> w.existingProject != null && !w.pageSections.isEmpty());
        assertEquals("House 9", w.fieldInputs.get("name").getText().toString());
        assertEquals("1000", w.fieldInputs.get("covered_area_sqft").getText().toString());
        // With the books closed, the area and rate fields are disabled while the name stays
        // editable.
        assertFalse(w.fieldInputs.get("covered_area_sqft").isEnabled());
        assertFalse(w.fieldInputs.get("construction_rate_sqft").isEnabled());
        assertTrue(w.fieldInputs.get("name").isEnabled());
        assertEquals("Handover", ((EditText) w.milestoneRows.get(1)[1]).getText().toString());

        field(w, "name", "House 9 (revised)");
        // Text can still be set on a disabled field; the save below shows that this value is not
        // sent.
        field(w, "construction_rate_sqft", "9000");
        while (!"Review & save".contentEquals(w.titleView.getText())) forward(w);
        // The review page states that the money figures are locked.
        assertTrue(w.reviewView.getText().toString().contains("money figures are locked"));
        forward(w);
        waitFor("the changes to be saved", w::isFinishing);
        assertEquals("Project updated.", latestToast());

        JsonObject p = server.find("projects", id);
        assertEquals("House 9 (revised)", p.get("name").getAsString());
        // The rate stays at 4,000 and the budget at 4,000,000 despite the 9,000 typed.
        assertEquals(4000, p.get("construction_rate_sqft").getAsDouble(), 0.01);
        assertEquals(4_000_000, p.get("total_budget").getAsDouble(), 0.01);
        assertEquals(2, rows("milestones", id).size());
        // Returning RESULT_OK for the edit intent makes the lifecycle screen reload and show the
        // new name.
        shadowOf(lifecycle).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor("the lifecycle screen to reload", () -> screenText(lifecycle).contains("House 9 (revised)"));
    }

    // ── Deleting a project ──

    @Test
    public void deletesProjectAndClosesItsScreen() throws Exception {
        MainActivity main = (MainActivity) signInAsAdmin();
        int id = project("Old shed", "External Client", "Planning", 1_000_000, 0);
        // The project has a transaction, so the delete must also remove its money, as the last
        // check shows.
        money(id, "credit", 100_000);
        ProjectLifecycleActivity lifecycle = openLifecycle(main, "Old shed");
        lifecycle.findViewById(R.id.btn_lc_delete).performClick();
        positive(latestDialog());
        waitFor("the screen to close", lifecycle::isFinishing);
        assertEquals("Project deleted", latestToast());
        assertTrue(server.table("projects").isEmpty());
        // The project's credit is gone along with the project.
        assertTrue(server.table("transactions").isEmpty());
    }
}
