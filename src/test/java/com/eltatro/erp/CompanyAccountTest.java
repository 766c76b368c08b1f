/*
 * Drives the company account screen against the test server. Money reaches the account either
 * through record, which posts straight to the app's API, or through recordOnScreen, which fills
 * the on-screen form. The first test checks the totals, the project rows, money held for an
 * investor and the statement page by page in both views, then the printed HTML. The second follows
 * each of the four form actions through the running balance. The third checks that the form and
 * the server each refuse an amount.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiClientFactory;

/** The company account: where the company's money is, its statement, and recording money. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintCapture.class, qualifiers = "w411dp-h4000dp")
public class CompanyAccountTest extends MoneyScreens {

    /**
     * Signs in as admin and opens the account from the More tab through the overload below.
     */
    CompanyAccountActivity openAccount() {
        return openAccount((MainActivity) signInAsAdmin());
    }

    CompanyAccountActivity openAccount(MainActivity main) {
        main.bottomNav.setSelectedItemId(R.id.nav_more);
        pass(300);
        tap(main.getWindow().getDecorView(), "Company account");
        return (CompanyAccountActivity) next();
    }

    /**
     * Posts one account movement with the signed-in session and fails the test unless the reply
     * reports success; project_id is sent only when a project is given.
     */
    void record(String action, double amount, String date, Integer project) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("action", action);
        body.put("amount", amount);
        body.put("date", date);
        if (project != null) body.put("project_id", project);
        assertTrue(ApiClientFactory.getApi(session).updateCompanyAccount(body).execute().body().success);
    }

    @Test
    public void overviewProjectsWaitingMoneyAndTheStatementPageByPage() throws Exception {
        int tower = project("Tower A");
        int plot = head("Plot purchase");
        entry("Credit", tower, null, 50000, "2026-03-01", "first instalment");
        debit(tower, plot, 10000, "2026-03-02", "plot");
        debit(tower, null, 2000, "2026-03-03", "site office");
        JsonObject ali = new JsonObject();
        ali.addProperty("name", "Ali");
        int investor = server.insert("investors", ali).get("id").getAsInt();
        // Ali's 7,000 deposit less his 2,000 withdrawal leaves the 5,000 shown later as his, not
        // counted in the company's total.
        for (Object[] e : new Object[][]{{"deposit", 7000}, {"withdraw", 2000}}) {
            JsonObject row = new JsonObject();
            row.addProperty("investor_id", investor);
            row.addProperty("kind", (String) e[0]);
            row.addProperty("amount", (Integer) e[1]);
            row.addProperty("date", "2026-03-05");
            server.insert("investor_entries", row);
        }

        MainActivity main = (MainActivity) signInAsAdmin();
        // Twenty-one deposits of 1,000, one for each day from 1 to 21 April, make 21,000 put in;
        // sending 3,000 to Tower A then leaves 18,000 in the account.
        for (int day = 1; day <= 21; day++) record("deposit", 1000, String.format("2026-04-%02d", day), null);
        record("send", 3000, "2026-04-25", tower);
        CompanyAccountActivity screen = openAccount(main);
        waitFor("the figures", () -> screenText(screen).contains("Rs 18,000"));

        String text = screenText(screen);
        // Total 59,000 = account 18,000 + Tower A's 53,000 received less 12,000 spent.
        assertTrue(text, text.contains("COMPANY'S TOTAL MONEY\nRs 59,000"));
        assertTrue(text, text.contains("IN PROJECTS\nRs 41,000"));
        // Only the 21 deposits count as put in; sending money to a project moves it without adding
        // any.
        assertTrue(text, text.contains("OWNER HAS PUT IN\nRs 21,000"));
        assertTrue(text, text.contains("Tower A  ·  Active Site\nReceived Rs 53,000 · Spent Rs 12,000 · Plot Rs 10,000\nRs 41,000"));
        assertTrue(text, text.contains("Ali Rs 5,000 — theirs, not the company's\nRs 5,000"));
        assertTrue(text, text.contains("Tower A\n2026-04-25 · Sent to a project\nBalance Rs 18,000\n− Rs 3,000"));
        // The first page holds 20 rows, the send plus the deposits from the 21st down to the 3rd;
        // the 3rd's running balance is its three deposits, 3,000, and the 2nd waits for the next
        // page.
        assertTrue(text, text.contains("2026-04-03 · Owner put money in\nBalance Rs 3,000"));
        assertFalse(text, text.contains("2026-04-02"));

        tap(screen.contentLayout, "Load older entries");
        waitFor("the older page", () -> screenText(screen).contains("2026-04-01 · Owner put money in\nBalance Rs 1,000"));
        // The older page brings the 2nd and the 1st, and with nothing older left the button is
        // gone.
        assertFalse(screenText(screen).contains("Load older entries"));

        tap(screen.contentLayout, "All company money");
        // The all-money view counts the projects too: by 2 April Tower A holds 50,000 − 10,000 −
        // 2,000 = 38,000, plus two deposits of 1,000, giving 40,000.
        waitFor("all the company's money", () -> screenText(screen).contains("2026-04-02 · Owner put money in\nBalance Rs 40,000"));
        tap(screen.contentLayout, "Load older entries");
        waitFor("its older page", () -> screenText(screen).contains("first instalment"));
        text = screenText(screen);
        assertTrue(text, text.contains("Tower A\n2026-03-03 · site office\nBalance Rs 38,000\n− Rs 2,000"));
        // Sending money to a project is a move inside the company, so this view leaves it out.
        assertFalse(text, text.contains("Sent to a project"));

        // The menu item with id 1 prints; the captured HTML follows the view on screen, here all
        // company money including the older page loaded.
        shadowOf(screen).clickMenuItem(1);
        String html = PrintCapture.lastHtml;
        assertTrue(html, html.contains("<td>Tower A</td><td class='num'>Rs 53,000</td><td class='num'>Rs 12,000</td><td class='num'>Rs 41,000</td>"));
        assertTrue(html, html.contains("All company money (newest first, as loaded)"));
        assertTrue(html, html.contains("<td class='num neg'>Rs 2,000</td><td class='num'>Rs 38,000</td>"));
    }

    /** Fills and saves the record-money form for the action picked. */
    void recordOnScreen(CompanyAccountActivity screen, String action, String amount, int day, Integer projectIndex) {
        screen.findViewById(R.id.fab_company_record).performClick();
        choose(action);
        pass(100);
        View form = dialogView();
        AlertDialog formDialog = (AlertDialog) latestDialog();
        // The form's text fields are taken in layout order: amount, date, then note.
        EditText[] fields = views(form, EditText.class).toArray(new EditText[0]);
        // The spinner index picks from the form's project list; index 1 is the second project
        // created.
        if (projectIndex != null) views(form, Spinner.class).get(0).setSelection(projectIndex);
        fields[0].setText(amount);
        fields[1].performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePicker months count from 0, so 4 is May and day 3 becomes 2026-05-03.
        picker.updateDate(2026, 4, day);
        press(DatePickerDialog.BUTTON_POSITIVE);
        fields[2].setText("note " + day);
        pass(100);
        // Saves through the form's own button, not the date picker's.
        formDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void recordingMoneyMovesItAndTheStatementFollows() {
        project("Tower A");
        int villa = project("Villa B");
        CompanyAccountActivity screen = openAccount();
        waitFor("the account", () -> screenText(screen).contains("Nothing recorded yet."));

        // Balances run 25,000, then 16,000 after 9,000 is sent, 20,000 after 4,000 is taken back,
        // and 18,500 after 1,500 is taken out.
        recordOnScreen(screen, "Owner puts money in", "25000", 2, null);
        waitFor("the deposit", () -> screenText(screen).contains("Balance Rs 25,000"));
        assertEquals("Owner's money put in.", latestToast());
        recordOnScreen(screen, "Send to a project", "9000", 3, 1);
        waitFor("the transfer", () -> screenText(screen).contains("Balance Rs 16,000"));
        recordOnScreen(screen, "Take from a project", "4000", 4, 1);
        waitFor("the return", () -> screenText(screen).contains("Balance Rs 20,000"));
        recordOnScreen(screen, "Owner takes money out", "1500", 5, null);
        waitFor("the withdrawal", () -> screenText(screen).contains("Balance Rs 18,500"));

        String text = screenText(screen);
        assertTrue(text, text.contains("IN THE COMPANY ACCOUNT\nRs 18,500"));
        // Put in is 25,000 less the 1,500 taken out; Villa B keeps 9,000 − 4,000 = 5,000, so the
        // company total is 18,500 + 5,000 = 23,500.
        assertTrue(text, text.contains("OWNER HAS PUT IN\nRs 23,500"));
        assertTrue(text, text.contains("Villa B  ·  Active Site\nReceived Rs 9,000 · Spent Rs 0\nRs 4,000 moved to the company account\nRs 5,000"));
        assertTrue(text, text.contains("COMPANY'S TOTAL MONEY\nRs 23,500"));
        assertTrue(text, text.contains("Villa B\n2026-05-04 · note 4\nBalance Rs 20,000\n+ Rs 4,000"));
        // The first transactions row is the 9,000 sent to Villa B, dated 3 May by the picker.
        JsonObject moved = server.table("transactions").get(0);
        assertEquals(villa, moved.get("project_id").getAsInt());
        assertEquals(9000, moved.get("amount").getAsDouble(), 0);
        assertEquals("2026-05-03", moved.get("date").getAsString());
    }

    @Test
    public void theFormRefusesLessThanOneAndTheServerMoreThanTheAccountHolds() {
        CompanyAccountActivity screen = openAccount();
        waitFor("the account", () -> screenText(screen).contains("Nothing recorded yet."));
        // The request count is read first, so the check below proves 0.5 never reached the server.
        int before = server.requestCount;
        // 0.5 is below one, so the form refuses it with a toast and sends nothing.
        recordOnScreen(screen, "Owner puts money in", "0.5", 2, null);
        pass(300);
        assertEquals("Enter an amount.", latestToast());
        assertEquals(before, server.requestCount);
        // The refused form is dismissed before the next one is opened.
        latestDialog().dismiss();

        // Taking 100 out of an empty account passes the form, but the server refuses it and writes
        // no account row.
        recordOnScreen(screen, "Owner takes money out", "100", 2, null);
        waitFor("the refusal", () -> "The company account holds less than that.".equals(latestToast()));
        assertTrue(server.table("company_account").isEmpty());
    }
}
