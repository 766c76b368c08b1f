/*
 * Exercises the project lifecycle screen and the agreement screen against projects and records
 * seeded into the server's tables. Helpers seed a project with a client name, attach rows to it by
 * project_id, and walk from sign-in through the projects tab and the project's details to the
 * screen under test. Dialog fields are filled by their position among the dialog's EditTexts,
 * sections and records are found by their visible text, and each save waits until the reloaded
 * screen shows an expected string. Tests then check screen text, toasts and server rows, many of
 * them figures the screen derives: balances, margins, profit shares, certified amounts.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A project's lifecycle screen (its money and records, activation, status, sale, handover) and its agreement. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest extends AppTest {

    // ── Helpers ──

    JsonObject seedProject(String name, String type, String status, double budget) {
        // project() returns the new id; the row fetched back is returned so tests can add fields
        // to it and later read what the app wrote, as with actual_start_date after activation.
        JsonObject p = server.find("projects", project(name, type, status, budget));
        // The client name shows later in the agreement's parties and the handover record.
        p.addProperty("client_name", "Mr. Khan");
        return p;
    }

    JsonObject seed(String table, JsonObject project, String... keyValues) {
        JsonObject row = new JsonObject();
        // The id is copied as a JSON element, keeping its numeric type.
        row.add("project_id", project.get("id"));
        // Arguments go in key, value pairs, and each value is stored as a JSON string, so a
        // numeric field a screen computes with is added afterwards with addProperty on the
        // returned row; an odd count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) row.addProperty(keyValues[i], keyValues[i + 1]);
        // The inserted row is returned so callers can add numeric fields to it.
        return server.insert(table, row);
    }

    void money(JsonObject project, String type, double amount) {
        // Every seeded transaction gets the same date; only its type and amount enter the checks.
        JsonObject t = seed("transactions", project, "type", type, "date", "2026-01-10");
        // The amount is added as a number rather than through seed's strings.
        t.addProperty("amount", amount);
    }

    /** From the start: sign in, the projects tab, the project's details, its lifecycle screen. */
    ProjectLifecycleActivity openLifecycle(String name) {
        // The lifecycle button on the details starts the screen that next() returns.
        openDetails(name).findViewById(R.id.btn_pd_lifecycle).performClick();
        ProjectLifecycleActivity lc = (ProjectLifecycleActivity) next();
        // project is set once the project has loaded; the pass then lets the sections render
        // before they are read.
        waitFor("the project", () -> lc.project != null);
        pass(100);
        return lc;
    }

    /** From the start: sign in, the projects tab, the project's details. */
    Activity openDetails(String name) {
        MainActivity main = (MainActivity) signInAsAdmin();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_projects);
        // The projects load after the tab is selected, so this waits for both the list and the
        // named row.
        waitFor("the project list", () -> main.findViewById(R.id.rv_projects) != null
                && rowWith(main.findViewById(R.id.rv_projects), name) != null);
        rowWith(main.findViewById(R.id.rv_projects), name).performClick();
        return next();
    }

    static View withText(View root, String text) {
        // Hidden views and everything under them are skipped, so a hidden view with the same text
        // is never returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The whole text must match, not a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // Children are searched depth first in order, so the first match in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View root, String text) {
        View v = withText(root, text);
        // The failure message carries the searched screen's text to show what was there instead.
        assertNotNull("no \"" + text + "\" in\n" + screenText(root), v);
        v.performClick();
    }

    /** The card of a section, found by its title. */
    static View section(ProjectLifecycleActivity lc, String title) {
        for (int i = 0; i < lc.sectionsContainer.getChildCount(); i++) {
            View card = lc.sectionsContainer.getChildAt(i);
            // Matching the title followed by a newline keeps a title that only begins another
            // card's title from matching it.
            if (screenText(card).startsWith(title + "\n")) return card;
        }
        throw new AssertionError("no section " + title);
    }

    /** The row of a record in a section's list. */
    static View record(ProjectLifecycleActivity lc, String sectionTitle, String text) {
        View v = section(lc, sectionTitle);
        // A section's records are in the first RecyclerView inside its card.
        View row = rowWith(views(v, RecyclerView.class).get(0), text);
        assertNotNull("no record " + text + " in " + sectionTitle, row);
        return row;
    }

    static List<EditText> fields(Dialog d) {
        // EditTexts come in view order, the order fill uses to match values to fields.
        return views(decor(d), EditText.class);
    }

    static Spinner spinner(Dialog d) {
        return views(decor(d), Spinner.class).get(0);
    }

    static void fill(Dialog d, String... values) {
        List<EditText> f = fields(d);
        // Values match fields by index and null leaves a field as it is, so a retry can change one
        // field and keep the rest; more values than fields throws.
        for (int i = 0; i < values.length; i++) if (values[i] != null) f.get(i).setText(values[i]);
    }

    /** Presses the dialog's positive button once the dialog has been shown, and lets its click land. */
    void positive(Dialog d) {
        press(d, DialogInterface.BUTTON_POSITIVE);
        // The pass lets the click handler run, so a toast or the next dialog can be read right
        // after.
        pass(100);
    }

    /** Presses the dialog's positive button and waits for the saved reply's reload. */
    void save(ProjectLifecycleActivity lc, Dialog d, String shown) {
        positive(d);
        // Saving reloads the screen from the server, so this waits for the activity's text to show
        // the new value.
        waitFor(shown, () -> screenText(lc).contains(shown));
    }

    // ── The lifecycle screen ──

    @Test
    public void lifecycleScreenShowsTheProjectAsTheServerComputesIt() {
        JsonObject p = seedProject("House 14", "External Client", "Planning", 9_000_000);
        money(p, "Credit", 2_500_000);
        money(p, "Debit", 1_000_000);
        seed("milestones", p, "name", "Roof slab", "percentage", "30", "status", "Pending");
        seed("progress_logs", p, "log_date", "2026-01-05", "overall_progress_pct", "12.5", "planned_progress_pct", "20");

        ProjectLifecycleActivity lc = openLifecycle("House 14");
        String screen = screenText(lc);
        // Spent is the 1,000,000 debit, and the progress is the log's 12.5.
        assertTrue(screen, screen.contains("House 14\nPLANNING\nProgress 12.5% · Budget PKR 9,000,000 · Spent PKR 1,000,000"));
        // Still owed 6,500,000 = 9,000,000 − the 2,500,000 credit received; with no approved
        // change orders the revised value equals the contract value.
        assertTrue(screen, screen.contains("Contract value\nRs 9,000,000\nRevised contract value\nRs 9,000,000"
                + "\nReceived from the client\nRs 2,500,000\nStill owed by the client\nRs 6,500,000"));
        // The milestone's share: 30% × 9,000,000 = 2,700,000.
        assertTrue(screen, screen.contains("Roof slab\nPending\n30% · PKR 2,700,000"));
        // The variance is 12.5 − 20 = −7.5.
        assertTrue(screen, screen.contains("Actual 12.50% · Planned 20% · Var -7.50%"));
        assertTrue(screen, screen.contains("No stakeholders registered."));
        assertTrue(screen, screen.contains("Handover not executed yet."));
        // A Planning project shows the activate button.
        assertEquals(View.VISIBLE, lc.activateButton.getVisibility());
    }

    // ── Activation and status ──

    @Test
    public void activatesWithAStartDateThenChangesStatusButNotToTheCurrentOne() {
        JsonObject p = seedProject("House 14", "External Client", "Agreement Approved", 6_000_000);
        ProjectLifecycleActivity lc = openLifecycle("House 14");

        lc.activateButton.performClick();
        Dialog form = latestDialog();
        // An empty start date is tried first.
        fill(form, "");
        positive(form);
        assertEquals("Actual start date is required.", latestToast());
        // The refused form stays open, so it is refilled and reused below.
        assertTrue(form.isShowing());
        // The second field is the project manager.
        fill(form, "2026-02-01", "Eng. Ali");
        save(lc, form, "ACTIVE SITE");
        assertEquals(View.GONE, lc.activateButton.getVisibility());
        // The values the app saved are read from the stored row p.
        assertEquals("2026-02-01", p.get("actual_start_date").getAsString());
        assertEquals("Eng. Ali", p.get("project_manager").getAsString());

        lc.findViewById(R.id.btn_lc_transition).performClick();
        Dialog status = latestDialog();
        // The status dialog opens with the current status selected.
        assertEquals("Active Site", spinner(status).getSelectedItem());
        positive(status);
        // Choosing the current status is refused, and the same dialog is used for the next choice.
        assertEquals("Project is already in 'Active Site'.", latestToast());
        // The index comes from projectPhases, so the selection follows that list's order.
        spinner(status).setSelection(ProjectLifecycleActivity.projectPhases.indexOf("On Hold"));
        fill(status, "Monsoon rains");
        save(lc, status, "ON HOLD");
        // The first transition row keeps the status left and the notes entered.
        JsonObject change = server.table("status_transitions").get(0);
        assertEquals("Active Site", change.get("from_status").getAsString());
        assertEquals("Monsoon rains", change.get("transition_notes").getAsString());
    }

    // ── Sale and settlement of a company project ──

    @Test
    public void completingACompanyProjectRecordsItsSaleAndSettlesTheInvestors() {
        JsonObject p = seedProject("Plaza 9", "Internal Asset", "Finishing", 10_000_000);
        p.addProperty("land_cost", 2_000_000);
        p.addProperty("land_source", "capital");
        JsonObject investor = new JsonObject();
        investor.addProperty("name", "Ahmed");
        server.insert("investors", investor);
        // The stake is linked to the project by seed; investor id and figures are added as
        // numbers.
        JsonObject stake = seed("investor_stakes", p);
        stake.add("investor_id", investor.get("id"));
        stake.addProperty("share_percentage", 40);
        stake.addProperty("investment_amount", 4_000_000);
        money(p, "Credit", 6_000_000);
        money(p, "Debit", 5_000_000);

        ProjectLifecycleActivity lc = openLifecycle("Plaza 9");
        String screen = screenText(lc);
        // Cost so far 7,000,000 = 2,000,000 plot + 5,000,000 debits; money left 1,000,000 =
        // 6,000,000 credited − 5,000,000 debited.
        assertTrue(screen, screen.contains("Ownership & plot\nPlot\nRs 2,000,000 — Bought with the project capital"
                + "\nCost so far\nRs 7,000,000 of budget Rs 10,000,000\nMoney left in the project\nRs 1,000,000"
                + "\nAhmed · 40%\ncapital Rs 4,000,000\n"));
        // The company holds the other 60%, and its capital 3,000,000 is the 7,000,000 cost less
        // Ahmed's 4,000,000.
        assertTrue(screen, screen.contains("(company) · 60%\ncapital Rs 3,000,000"));

        lc.findViewById(R.id.btn_lc_transition).performClick();
        Dialog status = latestDialog();
        spinner(status).setSelection(ProjectLifecycleActivity.projectPhases.indexOf("Completed"));
        // Choosing Completed for this project first asks whether it was sold.
        positive(status);
        Dialog sold = latestDialog();
        assertTrue(screenText(sold.getWindow().getDecorView()).contains("Has the project been sold?"));
        positive(sold);
        Dialog sale = latestDialog();
        // Price 10,000,000, the second field kept, sale costs 500,000 and a note.
        fill(sale, "10000000", null, "500000", "Buyer: Mr. Zaman");
        positive(sale);
        // The summary replaces the sale form, so this waits for a different dialog that is
        // showing.
        waitFor("the summary", () -> latestDialog() != sale && latestDialog().isShowing());
        String summary = screenText(latestDialog().getWindow().getDecorView());
        // Profit 10,000,000 − 500,000 − 7,000,000 = 2,500,000, and 2,500,000 / 7,000,000 = 35.7%.
        assertTrue(summary, summary.contains("Total cost Rs 7,000,000\n  plot Rs 2,000,000 + construction Rs 5,000,000\n"
                + "Profit Rs 2,500,000 (35.7% on the cost)"));
        // Ahmed's 40% of 2,500,000 is 1,000,000, added to his 4,000,000 capital.
        assertTrue(summary, summary.contains("• Ahmed — 40%\n   capital Rs 4,000,000 + Rs 1,000,000 = Rs 5,000,000"));
        // The company's 60% of 2,500,000 is 1,500,000, taking its 3,000,000 to 4,500,000.
        assertTrue(summary, summary.contains("• Company → company account — 60%\n   capital Rs 3,000,000 → Rs 4,500,000"));

        // Confirming the summary saves the sale, and the reloaded screen gains its Sale settlement
        // section.
        save(lc, latestDialog(), "Sale settlement");
        screen = screenText(lc);
        assertTrue(screen, screen.contains("Plaza 9\nCOMPLETED"));
        assertTrue(screen, screen.contains("Sold for\nRs 10,000,000  (sale costs Rs 500,000)\nTotal cost\nRs 7,000,000"
                + "\nProfit\nRs 2,500,000  (35.7% on the cost)\nAhmed · 40%\ncapital Rs 4,000,000 → gets Rs 5,000,000"));
        assertTrue(screen, screen.contains("(company) → company account\nRs 4,500,000\nNote\nBuyer: Mr. Zaman"));
        JsonObject entry = server.table("investor_entries").get(0);
        // The first investor entry is Ahmed's return of capital plus profit, 5,000,000.
        assertEquals("return", entry.get("kind").getAsString());
        assertEquals(5_000_000, entry.get("amount").getAsDouble(), 0.001);
    }

    // ── The record lists ──

    @Test
    public void recordsAreAddedChangedAndRemovedFromTheirSections() {
        JsonObject p = seedProject("House 14", "External Client", "Active Site", 8_000_000);
        seed("material_specifications", p, "material_name", "Cement", "brand", "Maple Leaf", "model_grade", "OPC");
        JsonObject milestone = seed("milestones", p, "name", "Mobilization", "status", "Pending");
        // A numeric percentage lets certification value this milestone at 25% × 8,000,000 =
        // 2,000,000.
        milestone.addProperty("percentage", 25);
        p.addProperty("retention_percentage", 5);
        ProjectLifecycleActivity lc = openLifecycle("House 14");

        click(section(lc, "Stakeholders (Parties)"), "+ Add");
        Dialog party = latestDialog();
        // Saving without a name is refused.
        positive(party);
        assertEquals("Name is required.", latestToast());
        // Name, company and role; the party type stays at its default, shown as Client.
        fill(party, "Eng. Saad", "Saad Associates", "Structural engineer");
        save(lc, party, "Eng. Saad");
        assertTrue(screenText(record(lc, "Stakeholders (Parties)", "Eng. Saad")).contains("Client · Saad Associates\nStructural engineer"));

        click(section(lc, "Document Register"), "+ Add");
        Dialog doc = latestDialog();
        fill(doc, "Site Survey Report", "Report");
        save(lc, doc, "Site Survey Report");
        // The first document is numbered DOC-001 and starts as Registered.
        assertTrue(screenText(record(lc, "Document Register", "Site Survey Report")).contains("Registered\nReport · DOC-001"));

        click(record(lc, "Stakeholders (Parties)", "Eng. Saad"), "Remove");
        // Remove asks for confirmation, and the emptied section shows its empty message.
        save(lc, latestDialog(), "No stakeholders registered.");

        click(section(lc, "Snag List (Defects)"), "+ Add");
        Dialog snag = latestDialog();
        fill(snag, "Flat 301", "Paint", "Peeling wall");
        save(lc, snag, "Flat 301");
        click(record(lc, "Snag List (Defects)", "Flat 301"), "Update");
        Dialog snagStatus = latestDialog();
        spinner(snagStatus).setSelection(ProjectLifecycleActivity.issueStatuses.indexOf("Resolved"));
        save(lc, snagStatus, "Resolved");
        // The first snag is numbered SNG-001, and its severity left at default shows as Medium.
        assertTrue(screenText(record(lc, "Snag List (Defects)", "Flat 301")).startsWith("SNG-001 · Flat 301\nResolved\nPaint · Severity: Medium"));

        click(section(lc, "Material Substitutions"), "+ Add");
        Dialog sub = latestDialog();
        // Brand, reason and a cost impact of −20000, against the project's only spec, Cement Maple
        // Leaf OPC.
        fill(sub, "Bestway", "Out of stock", "-20000");
        save(lc, sub, "Bestway");
        assertTrue(screenText(record(lc, "Material Substitutions", "Bestway")).contains("Under Review\nCement · Maple Leaf OPC"));
        click(record(lc, "Material Substitutions", "Bestway"), "Update");
        Dialog decision = latestDialog();
        // The decision is saved as opened, and approving it writes the new brand into the spec
        // row.
        save(lc, decision, "Bestway\nApproved");
        assertEquals("Bestway", server.table("material_specifications").get(0).get("brand").getAsString());

        click(record(lc, "Milestones & Certification", "Mobilization"), "Certify");
        Dialog certify = latestDialog();
        // Certifying 40% of the 2,000,000 milestone gives 800,000.
        fill(certify, "40");
        // Less than the whole milestone leaves it Partially Certified.
        save(lc, certify, "Partially Certified");
        JsonObject c = server.table("certifications").get(0);
        assertEquals(800_000, c.get("amount_certified").getAsDouble(), 0.001);
        // 760,000 = 800,000 − the 5% retention of 40,000.
        assertEquals(760_000, c.get("net_certified_amount").getAsDouble(), 0.001);
    }

    @Test
    public void boqItemAmountIsQuantityTimesRate() {
        seedProject("House 14", "External Client", "Active Site", 8_000_000);
        ProjectLifecycleActivity lc = openLifecycle("House 14");

        click(section(lc, "Bill of Quantities"), "+ Add");
        Dialog boq = latestDialog();
        // The first field keeps its default, shown later as General Works; then description,
        // quantity 0, unit, client rate 85 and cost rate 60.
        fill(boq, null, "Excavation", "0", "Cft", "85", "60");
        positive(boq);
        // A zero quantity is refused.
        assertEquals("Enter a valid quantity.", latestToast());
        // Only the quantity changes; the other fields keep what was entered.
        fill(boq, null, null, "120");
        save(lc, boq, "Excavation");
        // Client 120 × 85 = 10,200, cost 120 × 60 = 7,200, margin (10,200 − 7,200) / 10,200 =
        // 29.41%.
        assertTrue(screenText(lc), screenText(record(lc, "Bill of Quantities", "Excavation")).contains(
                "BOQ-001 · General Works · Qty 120 Cft\nClient PKR 10,200 · Cost PKR 7,200 · Margin 29.41%"));

        click(record(lc, "Bill of Quantities", "Excavation"), "Remove");
        // Removal asks for confirmation before the section empties.
        save(lc, latestDialog(), "No BOQ items yet.");
    }

    @Test
    public void approvedChangeOrderRevisesTheContractValue() {
        JsonObject p = seedProject("House 14", "External Client", "Active Site", 5_000_000);
        money(p, "Credit", 1_000_000);
        ProjectLifecycleActivity lc = openLifecycle("House 14");

        click(section(lc, "Change Orders"), "+ Add");
        Dialog co = latestDialog();
        // Title, type, description, an empty fourth field, cost 150,000 and 7 in the sixth.
        fill(co, "Upgrade flooring", "Variation", "Marble instead of tiles", "", "150000", "7");
        save(lc, co, "CO-001 · Upgrade flooring");
        // A change order not yet decided leaves the revised value at 5,000,000.
        assertTrue(screenText(lc).contains("Revised contract value\nRs 5,000,000"));

        click(record(lc, "Change Orders", "Upgrade flooring"), "Update");
        Dialog decision = latestDialog();
        // The decision dialog opens on Approved.
        assertEquals("Approved", spinner(decision).getSelectedItem());
        save(lc, decision, "Approved variations");
        // Revised 5,150,000 = 5,000,000 + 150,000, and still owed 4,150,000 = 5,150,000 − the
        // 1,000,000 received.
        assertTrue(screenText(lc), screenText(lc).contains("Contract value\nRs 5,000,000\nApproved variations\nRs 150,000"
                + "\nRevised contract value\nRs 5,150,000\nReceived from the client\nRs 1,000,000\nStill owed by the client\nRs 4,150,000"));
    }

    @Test
    public void progressLogMovesTheProjectProgress() {
        seedProject("House 14", "External Client", "Active Site", 5_000_000);
        ProjectLifecycleActivity lc = openLifecycle("House 14");
        // With no logs the progress is 0.0%.
        assertTrue(screenText(lc).contains("Progress 0.0%"));

        click(section(lc, "Site Progress Logs"), "+ Add");
        Dialog log = latestDialog();
        // Date, actual 120 and planned 50.
        fill(log, "2026-03-01", "120", "50");
        positive(log);
        // An actual of 120 is outside 0 to 100 and is refused.
        assertEquals("Enter a date and progress values between 0 and 100.", latestToast());
        // Only the actual and the remarks change; date and planned are kept.
        fill(log, null, "45", null, "Slab cast");
        // The saved log moves the project's progress to 45.0%.
        save(lc, log, "Progress 45.0%");
        // The variance is 45 − 50 = −5.
        assertTrue(screenText(lc).contains("2026-03-01\nActual 45% · Planned 50% · Var -5%\nSlab cast"));
    }

    @Test
    public void handoverNeedsADateAndAConfirmation() {
        JsonObject p = seedProject("House 14", "External Client", "Snagging", 5_000_000);
        p.addProperty("defect_liability_months", 6);
        ProjectLifecycleActivity lc = openLifecycle("House 14");

        click(section(lc, "Handover & DLP"), "+ Record");
        Dialog form = latestDialog();
        fill(form, "");
        positive(form);
        // An empty handover date is refused.
        assertEquals("Handover date is required.", latestToast());
        fill(form, "2026-06-30");
        positive(form);
        // A valid date opens a confirmation instead of saving.
        Dialog confirm = latestDialog();
        assertTrue(screenText(confirm.getWindow().getDecorView()).contains("Confirm Handover"));
        // Nothing is written until the confirmation is accepted.
        assertEquals(0, server.table("handovers").size());
        save(lc, confirm, "Handover 2026-06-30");
        // The handover moves the project's status to HANDOVER.
        assertTrue(screenText(lc), screenText(lc).contains("House 14\nHANDOVER"));
        // The DLP ends 6 months after the handover: 2026-06-30 gives 2026-12-30.
        assertTrue(screenText(record(lc, "Handover & DLP", "Handover 2026-06-30")).contains(
                "Executed\n2026-06-30 · HOC-1-1\nClient: Mr. Khan · Contractor: Administrator · DLP till 2026-12-30"));
    }

    // ── The agreement ──

    @Test
    @Config(shadows = PrintCapture.class)
    public void agreementIsShownPrintedEditedAndSavedAsDraftAndNewVersion() {
        JsonObject p = seedProject("House 14", "External Client", "Agreement Pending", 9_000_000);
        p.addProperty("contract_number", "PRJ-2026-0007");
        // A BOQ row whose amount 10,200 = 120 × 85 appears in the agreement's table.
        JsonObject boq = seed("boq_items", p, "boq_number", "BOQ-001", "description", "Excavation", "unit", "Cft");
        boq.addProperty("quantity", 120);
        boq.addProperty("client_rate", 85);
        boq.addProperty("amount", 10_200);
        Activity details = openDetails("House 14");
        details.findViewById(R.id.btn_pd_agreement).performClick();
        AgreementActivity ag = (AgreementActivity) next();
        // agreementRef is set once the agreement loads; its preview HTML has already reached
        // PrintCapture by then.
        waitFor("the agreement", () -> ag.agreementRef != null);
        // Meta shows version, status and contract number.
        assertEquals("v1 · Draft · PRJ-2026-0007", ag.metaText.getText().toString());
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("<h2>Construction Agreement PRJ-2026-0007</h2>"
                + "<p>Between <b>Stand-in Builders</b> (the Contractor) and <b>Mr. Khan</b> (the Client).</p>"));
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("<td>Excavation</td><td>120 Cft</td><td>85</td><td>10,200</td>"));

        // Clearing the capture makes the next check prove the print button produced the HTML.
        PrintCapture.lastHtml = null;
        ag.findViewById(R.id.btn_print_agreement).performClick();
        // Printing renders wrapHtml of the current agreement text.
        assertEquals(AgreementActivity.wrapHtml(ag.agreementRef), PrintCapture.lastHtml);

        ag.findViewById(R.id.btn_edit_agreement).performClick();
        Dialog editor = latestDialog();
        fill(editor, "<h2>Agreement</h2><p>Retention 5%</p>");
        // Applying the edit only updates the preview; nothing is saved yet.
        positive(editor);
        assertEquals("Preview updated — tap Save Draft to persist.", latestToast());
        assertTrue(PrintCapture.lastHtml.contains("<p>Retention 5%</p>"));

        // Index 1 is Under Review, as the meta text confirms after saving.
        ag.statusSpinner.setSelection(1);
        ag.saveButton.performClick();
        waitFor("the draft", () -> "Draft saved.".equals(latestToast()));
        assertEquals("v1 · Under Review", ag.metaText.getText().toString());
        // A draft save writes the HTML into the project row and keeps version 1.
        assertEquals("<h2>Agreement</h2><p>Retention 5%</p>", p.get("agreement_html").getAsString());

        // With the new-version box checked, saving first asks for a change summary.
        ag.newVersionCheck.setChecked(true);
        ag.statusSpinner.setSelection(2);
        ag.saveButton.performClick();
        Dialog version = latestDialog();
        fill(version, "Retention clause");
        positive(version);
        waitFor("the new version", () -> "Saved as version 2.".equals(latestToast()));
        assertEquals("v2 · Approved", ag.metaText.getText().toString());
        // The box is unchecked after a version save.
        assertFalse(ag.newVersionCheck.isChecked());
        // The archived row is version 1 with its Under Review status, paired with the new
        // version's change summary.
        JsonObject old = server.table("agreement_versions").get(0);
        assertEquals("1", old.get("version").getAsString());
        assertEquals("Under Review", old.get("status").getAsString());
        assertEquals("Retention clause", old.get("change_summary").getAsString());
    }
}
