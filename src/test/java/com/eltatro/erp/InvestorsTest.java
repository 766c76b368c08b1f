/*
 * Drives the investors screens against the test server. Investors and money are seeded through the
 * app's API client with the signed-in session, and then the list, the add form and an investor's
 * details screen are worked. Form fields are found by their label text and rows by their text, so
 * the helpers fail if a label or a row's text changes. The tests follow the money: received money
 * waits with the company, investing moves it into a share of a project's budget, taking back
 * returns it, and paying out removes it. Each move is checked in the summary, the steps, the
 * shared text, the print and the CSV export.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ApiClientFactory;

/** Investors: the list with its totals, adding one, an investor's journey and its money moves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintCapture.class)
public class InvestorsTest extends AppTest {

    /** The field under a form label of a dialog. */
    static EditText field(Dialog dialog, String label) {
        // Casts whatever follows the label to EditText, so a label followed by another kind of
        // view throws ClassCastException.
        return (EditText) after(decor(dialog), label);
    }

    /**
     * Walks the view tree depth first and returns the child that comes right after the first
     * matching label under the same parent, or null when no label matches. It returns at that
     * label without checking the next child, so a label placed last in its group yields whatever
     * getChildAt gives for that index.
     */
    static View after(View root, String label) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // EditTexts are skipped, so a field whose typed text equals a label is never taken
                // for the label itself.
                if (child instanceof TextView && !(child instanceof EditText) && label.equals(((TextView) child).getText().toString())) {
                    return group.getChildAt(i + 1);
                }
                View found = after(child, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the dialog's positive button, once its show listener has run. */
    void save(Dialog dialog) {
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps the row of a list that shows the text. */
    void tapRow(RecyclerView list, String text, boolean longPress) {
        // Only rows attached to the RecyclerView are searched, and only the first row that matches
        // is tapped.
        pass(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!screenText(row).contains(text)) continue;
            if (longPress) row.performLongClick(); else row.performClick();
            return;
        }
        throw new AssertionError("no row with " + text);
    }

    /** The investors screen, opened from the dashboard. */
    InvestorsActivity openInvestors(MainActivity main) {
        main.findViewById(R.id.qa_investors).performClick();
        InvestorsActivity investors = (InvestorsActivity) next();
        // The list counts as ready once the adapter holds as many investors as the server's table.
        waitFor("the investors", () -> investors.investorsAdapter.backingList.size() == server.table("investors").size());
        return investors;
    }

    int project(String name, double budget) {
        // Fills in Internal Asset as the kind and Active as the status.
        return project(name, "Internal Asset", "Active", budget);
    }

    /** An investor posted through the app's API, with money received on a date. */
    int investor(String name, double deposit) throws Exception {
        ApiService api = ApiClientFactory.getApi(session);
        // Only name and phone are given; the WhatsApp link checked later is built from this phone.
        api.createInvestor(new Models.CreateInvestorRequest(name, "0300-7654321", null, null, null, null)).execute();
        // The new investor's id is read from the last row of the server's table.
        int id = server.table("investors").get(server.table("investors").size() - 1).get("id").getAsInt();
        // A deposit of 0 or less posts no money, so the investor starts with nothing received.
        if (deposit > 0) {
            Models.InvestorMoneyRequest m = new Models.InvestorMoneyRequest();
            m.amount = deposit;
            m.date = "2026-01-10";
            m.paymentMethod = "Cash";
            api.depositInvestor(id, m).execute();
        }
        return id;
    }

    InvestorDetailsActivity openJourney(InvestorsActivity investors, String name) {
        // Searching by name first narrows the list, so the row is among those tapRow can find.
        type(investors, R.id.et_search_investor, name);
        tapRow(investors.findViewById(R.id.rv_investors), name, false);
        InvestorDetailsActivity journey = (InvestorDetailsActivity) next();
        // The screen counts as ready once its details response has arrived.
        waitFor("the journey", () -> journey.detailsResponse != null);
        return journey;
    }

    @Test
    public void addedInvestorIsListedWithEachFieldInItsPlace() throws Exception {
        MainActivity main = (MainActivity) signInAsAdmin();
        investor("Bilal", 100000);
        InvestorsActivity investors = openInvestors(main);
        // One investor with 100,000 received shows as 1 Partner and PKR 100,000.
        waitFor("the list", () -> screen(investors).contains("1 Partner\n"));
        assertTrue(screen(investors).contains("PKR 100,000"));

        investors.findViewById(R.id.fab_add_investor).performClick();
        Dialog form = latestDialog();
        field(form, "Name").setText("Asad Khan");
        field(form, "Phone (optional)").setText("0300-1234567");
        field(form, "CNIC (optional)").setText("35202-1234567-1");
        field(form, "Email (optional)").setText("asad@mail.com");
        field(form, "Address (optional)").setText("12 Mall Road");
        field(form, "Notes (optional)").setText("Met at expo");
        save(form);
        waitFor("the new investor", () -> screen(investors).contains("2 Partners"));
        // Row 1 is the investor added through the form, after Bilal at row 0; each form field must
        // land in its own column.
        JsonObject row = server.table("investors").get(1);
        assertEquals("Asad Khan", row.get("name").getAsString());
        assertEquals("0300-1234567", row.get("phone").getAsString());
        assertEquals("35202-1234567-1", row.get("cnic").getAsString());
        assertEquals("asad@mail.com", row.get("email").getAsString());
        assertEquals("12 Mall Road", row.get("address").getAsString());
        assertEquals("Met at expo", row.get("notes").getAsString());

        // The search matches the name whatever its case, and it also matches the CNIC.
        type(investors, R.id.et_search_investor, "asad");
        assertTrue(screen(investors).contains("Asad Khan"));
        assertFalse(screen(investors).contains("Bilal"));
        type(investors, R.id.et_search_investor, "35202");
        assertTrue(screen(investors).contains("Asad Khan"));
    }

    @Test
    public void journeyShowsTheAccountAndItsMenuEditsExportsAndDeletes() throws Exception {
        int tower = project("Tower B", 200000);
        MainActivity main = (MainActivity) signInAsAdmin();
        int bilal = investor("Bilal", 100000);
        investor("Dawood", 0);
        Models.InvestorMoneyRequest m = new Models.InvestorMoneyRequest();
        m.amount = 50000;
        m.date = "2026-02-01";
        m.projectId = tower;
        // Bilal's 100,000 is received first, then 50,000 of it goes into Tower B; 50,000 of the
        // 200,000 budget is a 25% share.
        ApiClientFactory.getApi(session).investInvestor(bilal, m).execute();
        InvestorsActivity investors = openInvestors(main);

        InvestorDetailsActivity journey = openJourney(investors, "Bilal");
        String screen = screen(journey);
        // Half the money waits with the company and half works in Tower B, while total put in
        // stays at 100,000.
        assertTrue(screen, screen.contains("Total put in\nRs 100,000\nNet profit\nRs 0\nWaiting with company\nRs 50,000\n"
                + "Working in projects\nRs 50,000"));
        assertTrue(screen, screen.contains("Tower B  ·  25%\nCapital Rs 50,000\n2026-02-01 → now"));
        // Steps run newest first; investing only moves money, so the total stays at 100,000.
        assertTrue(screen, screen.contains("Invested — Tower B (25%)\n2026-02-01\nWith company Rs 50,000 · In projects Rs 50,000\n"
                + "↔ moved\nTotal Rs 100,000\nReceived\n2026-01-10 · Cash\nWith company Rs 100,000 · In projects Rs 0\n+ Rs 100,000"));

        journey.findViewById(R.id.btn_share_whatsapp).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String text = URLDecoder.decode(share.getData().toString(), "UTF-8");
        // The phone 0300-7654321 appears in the link as 923007654321, with the leading 0 replaced
        // by 92.
        assertTrue(text, text.startsWith("https://wa.me/923007654321?text=*Bilal"));
        assertTrue(text, text.contains("In projects: Rs 50,000\nWaiting with company: Rs 50,000"));
        journey.findViewById(R.id.btn_print_statement).performClick();
        String html = PrintCapture.lastHtml;
        assertTrue(html, html.contains("Bilal — Investment Journey"));
        assertTrue(html, html.contains("<td>2026-02-01</td><td><b>Invested</b></td><td>Tower B</td><td class='num pos'>↔ moved</td>"
                + "<td class='num neg'>—</td><td class='num'>Rs 50,000</td><td class='num'>Rs 50,000</td><td class='num'><b>Rs 100,000</b>"));

        shadowOf(journey).clickMenuItem(R.id.action_export_statement);
        waitFor("the export", () -> String.valueOf(latestToast()).startsWith("Export saved"));
        // The toast names the file after the Export saved: prefix, and the file is read from the
        // cache directory.
        File csv = new File(journey.getCacheDir(), latestToast().substring("Export saved: ".length()));
        String rows = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
        // Step 2 in the CSV is the investment: no money in or out, 50,000 with the company and
        // 50,000 in projects, 100,000 in all.
        assertTrue(rows, rows.contains("2,2026-02-01,\"Invested\",\"Tower B\",\"\",0.00,0.00,50000.00,50000.00,100000.00"));
        // After the export, a chooser is started to share the file.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        shadowOf(journey).clickMenuItem(R.id.action_edit_investor);
        Dialog edit = latestDialog();
        field(edit, "CNIC").setText("61101-7654321-9");
        save(edit);
        waitFor("the new CNIC", () -> screen(journey).contains("CNIC: 61101-7654321-9"));
        // Only the CNIC was changed; the phone on the server is untouched.
        assertEquals("0300-7654321", server.find("investors", bilal).get("phone").getAsString());
        // Closing this screen leaves the investors list for the next journey.
        journey.finish();

        InvestorDetailsActivity dawood = openJourney(investors, "Dawood");
        shadowOf(dawood).clickMenuItem(R.id.action_delete_investor);
        // Confirms the delete; the screen closes and only Bilal is left.
        save(latestDialog());
        waitFor("the screen to close", dawood::isFinishing);
        assertEquals(1, server.table("investors").size());
    }

    @Test
    public void moneyMovesPostAndShowInTheSummaryAndSteps() throws Exception {
        // Tower C's 400,000 budget sets the shares below, so 100,000 is 25%.
        project("Tower C", 400000);
        MainActivity main = (MainActivity) signInAsAdmin();
        investor("Chand", 0);
        InvestorDetailsActivity journey = openJourney(openInvestors(main), "Chand");

        journey.findViewById(R.id.btn_capital_deposit).performClick();
        Dialog receive = latestDialog();
        field(receive, "Amount (PKR)").setText("150000");
        save(receive);
        waitFor("the money received", () -> screen(journey).contains("Waiting with company\nRs 150,000"));

        journey.findViewById(R.id.btn_capital_payout).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        Dialog invest = latestDialog();
        field(invest, "Amount (PKR)").setText("100000");
        // 100,000 out of 400,000 shows as a 25% share.
        assertTrue(screenText(invest.getWindow().getDecorView()).contains("New share bought: + 25%"));
        save(invest);
        waitFor("the investment", () -> screen(journey).contains("Tower C  ·  25%\nCapital Rs 100,000"));

        journey.findViewById(R.id.btn_capital_payout).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        Dialog back = latestDialog();
        field(back, "Amount (PKR)").setText("20000");
        save(back);
        waitFor("the capital back", () -> screen(journey).contains("Tower C  ·  20%\nCapital Rs 80,000"));

        journey.findViewById(R.id.btn_capital_withdraw).performClick();
        Dialog payout = latestDialog();
        field(payout, "Amount (PKR)").setText("90000");
        save(payout);
        // 90,000 is more than the 70,000 waiting, so the app refuses with a toast, and the same
        // dialog is filled again with a smaller amount.
        assertEquals("Only Rs 70,000 is waiting with the company.", latestToast());
        field(payout, "Amount (PKR)").setText("30000");
        save(payout);
        waitFor("the payout", () -> screen(journey).contains("Paid out\n"));
        String screen = screen(journey);
        // After 30,000 is paid out: 40,000 waits, 80,000 stays in projects, and put in is 150,000
        // − 30,000 = 120,000.
        assertTrue(screen, screen.contains("Total put in\nRs 120,000\nNet profit\nRs 0\nWaiting with company\nRs 40,000\n"
                + "Working in projects\nRs 80,000"));
        assertTrue(screen, screen.contains("With company Rs 40,000 · In projects Rs 80,000\n− Rs 30,000\nTotal Rs 120,000\n"
                + "Taken back — Tower C (20%)\n"));

        journey.findViewById(R.id.btn_assign_project).performClick();
        Dialog equity = latestDialog();
        // The equity is set straight to 30%, above the 20% the capital pays for.
        field(equity, "Equity %").setText("30");
        save(equity);
        waitFor("the equity", () -> screen(journey).contains("Tower C  ·  30%"));
        journey.findViewById(R.id.btn_capital_payout).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        Dialog preview = latestDialog();
        // 30% of 400,000 is 120,000; less the 80,000 already paid in, 40,000 is still owed.
        assertTrue(screenText(preview.getWindow().getDecorView()).contains("Still to pay for the 30% already held: Rs 40,000"));
        EditText share = field(preview, "Or the share % to buy");
        // The share field gets focus before its text changes, as it would when a user types in it.
        // The amount then follows: 10% of 400,000 is 40,000, plus the 40,000 still owed, makes
        // 80,000.
        share.requestFocus();
        share.setText("10");
        assertEquals("80000", field(preview, "Amount (PKR)").getText().toString());
        // Dismissed without saving, so nothing is posted.
        preview.dismiss();

        // A long press on the payout step asks to delete it; confirming puts the 30,000 back, so
        // 70,000 waits again.
        tapRow(journey.findViewById(R.id.rv_investor_transactions), "Paid out", true);
        save(latestDialog());
        waitFor("the entry gone", () -> !screen(journey).contains("Paid out\n"));
        assertTrue(screen(journey).contains("Waiting with company\nRs 70,000"));
    }
}
