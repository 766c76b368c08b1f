/*
 * Exercises the client-payments ledger from sign-in onward: the drawer opens the screen, and
 * receipts are added, edited, printed and deleted through its dialogs, with the server tables
 * checked after each step. Seeded ledgers test several features: the balance column, which
 * accumulates from the oldest entry, and investor rows that offer only one action. They also test
 * the CSV export shared through a chooser and the printed statement, both of which cover every
 * entry rather than one page. text reads a label, and fillReceipt fills and saves whichever
 * receipt form is open.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Client payments: the credit ledger with running balances, receipts, their voucher, export and statement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintCapture.class, qualifiers = "w411dp-h2400dp")
public class ClientPaymentsTest extends MoneyScreens {

    ClientPaymentsActivity openPayments() {
        MainActivity main = (MainActivity) signInAsAdmin();
        drawer(main, R.id.drawer_client_payments);
        return (ClientPaymentsActivity) next();
    }

    static String text(ClientPaymentsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the receipt form shown last and saves it. */
    void fillReceipt(int project, String amount, String date, int method, String description) {
        // The short pass lets the form dialog show before its views are read. Text fields come in
        // layout order (amount, date, description) and spinners as project then payment method,
        // each set by list index.
        pass(100);
        EditText[] fields = views(dialogView(), EditText.class).toArray(new EditText[0]);
        Spinner[] spinners = views(dialogView(), Spinner.class).toArray(new Spinner[0]);
        spinners[0].setSelection(project);
        fields[0].setText(amount);
        fields[1].setText(date);
        spinners[1].setSelection(method);
        fields[2].setText(description);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void recordEditPrintAndDeleteAReceipt() {
        project("Tower A");
        int villa = project("Villa B");
        ClientPaymentsActivity screen = openPayments();
        RecyclerView list = screen.findViewById(R.id.rv_client_payments);
        waitFor("the empty ledger", () -> text(screen, R.id.tv_payments_count).equals("0 receipts recorded"));

        screen.findViewById(R.id.fab_add_payment).performClick();
        // Project index 1 is Villa B, the second project inserted, and method index 2 is stored as
        // Cheque.
        fillReceipt(1, "40000", "2026-06-01", 2, "Cheque 1187");
        waitFor("the receipt", () -> rows(list).contains("+ PKR 40,000"));
        assertEquals("Payment recorded.", latestToast());
        // One receipt writes both a Credit transaction and a client_payments row, and both must
        // disappear on delete.
        JsonObject credit = server.table("transactions").get(0);
        assertEquals("Credit", credit.get("type").getAsString());
        assertEquals(villa, credit.get("project_id").getAsInt());
        assertEquals("Cheque", credit.get("payment_method").getAsString());
        assertEquals(1, server.table("client_payments").size());
        assertTrue(rows(list), rows(list).contains("Client payment · Villa B + PKR 40,000 2026-06-01 · Cheque Balance PKR 40,000 Cheque 1187"));
        assertEquals("PKR 40,000", text(screen, R.id.tv_total_received));

        list.getChildAt(0).performClick();
        choose("Edit receipt");
        pass(100);
        // The edit form is prefilled with the stored amount shown to two decimals.
        assertEquals("40000.00", views(dialogView(), EditText.class).get(0).getText().toString());
        fillReceipt(1, "45000", "2026-06-02", 2, "Cheque 1187, cleared");
        waitFor("the edit", () -> rows(list).contains("+ PKR 45,000"));
        assertEquals(45000, server.table("client_payments").get(0).get("amount").getAsDouble(), 0);
        assertEquals("2026-06-02", server.table("transactions").get(0).get("date").getAsString());

        list.getChildAt(0).performClick();
        choose("Print voucher");
        // The voucher is numbered RCPT-00001 and prints the raw amount 45000.0, not the grouped
        // form.
        waitFor("the voucher", () -> PrintCapture.lastHtml != null && PrintCapture.lastHtml.contains("Receipt Voucher RCPT-00001"));
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("<p>Amount: 45000.0</p>"));

        // A long press asks to delete; confirming removes the transaction and the client_payments
        // row together.
        list.getChildAt(0).performLongClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor("the deletion", () -> text(screen, R.id.tv_payments_count).equals("0 receipts recorded"));
        assertEquals("Payment deleted.", latestToast());
        assertTrue(server.table("transactions").isEmpty());
        assertTrue(server.table("client_payments").isEmpty());
    }

    @Test
    public void ledgerWithRunningBalancesLocksExportAndTheStatementOverAllPages() throws Exception {
        int tower = project("Tower A");
        JsonObject investor = new JsonObject();
        investor.addProperty("name", "Ali");
        server.insert("investors", investor);
        // Twenty credits of 1,000, an investor credit of 5,000 and a refund of −500 make 22
        // entries and 20,000 + 5,000 − 500 = 24,500.
        for (int day = 1; day <= 20; day++) entry("Credit", tower, null, 1000, String.format("2026-05-%02d", day), "instalment " + day);
        JsonObject fromInvestor = entry("Credit", tower, null, 5000, "2026-05-25", "capital");
        // Setting investor 1 makes this the row labelled Investor with Ali's name.
        fromInvestor.addProperty("investor_id", 1);
        entry("Credit", tower, null, -500, "2026-05-26", "refund");

        ClientPaymentsActivity screen = openPayments();
        RecyclerView list = screen.findViewById(R.id.rv_client_payments);
        waitFor("the ledger", () -> text(screen, R.id.tv_payments_count).equals("22 receipts recorded"));
        assertEquals("PKR 24,500", text(screen, R.id.tv_total_received));
        String[] lines = rows(list).split("\n");
        // Newest first: the refund row shows balance 24,500, and the investor row below it shows
        // 25,000.
        assertTrue(lines[0], lines[0].contains("− PKR 500") && lines[0].contains("Balance PKR 24,500"));
        assertTrue(lines[1], lines[1].contains("Investor · Tower A") && lines[1].contains("Ali")
                && lines[1].contains("Balance PKR 25,000") && lines[1].contains("Investor money: change it on the investor's page."));

        list.getChildAt(1).performClick();
        pass(100);
        // The investor row's action list holds a single item, matching its note that it is changed
        // on the investor's page.
        assertEquals(1, ((AlertDialog) latestDialog()).getListView().getAdapter().getCount());
        latestDialog().dismiss();

        // The export's file name comes from the toast; the file sits in the cache dir and is
        // shared as text/csv through a chooser whose inner intent carries it as a stream.
        screen.findViewById(R.id.btn_export_payments_csv).performClick();
        waitFor("the export", () -> latestToast().startsWith("Export saved: client_payments_"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        File saved = new File(screen.getCacheDir(), latestToast().substring("Export saved: ".length()));
        String csv = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // Entry 22, the refund, carries balance 24,500.0 and entry 1 carries 1,000.0, so the
        // export spans the whole ledger.
        assertTrue(csv, csv.contains("22,2026-05-26,\"Tower A\",\"Client payment\",\"\",-500.0,24500.0,\"refund\""));
        assertTrue(csv, csv.contains("1,2026-05-01,\"Tower A\",\"Client payment\",\"\",1000.0,1000.0,\"instalment 1\""));

        // Clearing the capture first makes the wait below see only this statement's HTML.
        PrintCapture.lastHtml = null;
        shadowOf(screen).clickMenuItem(1);
        waitFor("the statement", () -> PrintCapture.lastHtml != null);
        String html = PrintCapture.lastHtml;
        // The statement closes on all 22 entries, marks the investor credit, shows 25,000 after
        // it, and lists the returned total of Rs 500 as a minus figure.
        assertTrue(html, html.contains("Closing balance · 22 entries"));
        assertTrue(html, html.contains("2026-05-01</td><td><b>Tower A</b><br><b>Client payment</b>"));
        assertTrue(html, html.contains("<b>Investor</b> — Ali"));
        assertTrue(html, html.contains("+ Rs 5,000</span></td><td class='num'><b>Rs 25,000</b>"));
        assertTrue(html, html.contains("Returned / minus (−)</span><b class='neg'>Rs 500</b>"));
    }

    @Test
    public void theFormRefusesAnAmountOfZero() {
        project("Tower A");
        ClientPaymentsActivity screen = openPayments();
        waitFor("the ledger", () -> text(screen, R.id.tv_payments_count).equals("0 receipts recorded"));
        int before = server.requestCount;
        screen.findViewById(R.id.fab_add_payment).performClick();
        // An amount of 0 is refused in the form: the toast appears, the dialog stays open, and the
        // request count does not move.
        fillReceipt(0, "0", "2026-06-01", 0, "");
        pass(300);
        assertEquals("Enter a valid amount.", latestToast());
        assertEquals(before, server.requestCount);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void theStatementKeepsTheSignOfABalanceBelowZero() {
        int tower = project("Tower A");
        // 1,000 followed by −1,500 leaves a balance of −500, which the statement must print with
        // its minus sign in the running column, the closing figure and the total row.
        entry("Credit", tower, null, 1000, "2026-05-01", "instalment");
        entry("Credit", tower, null, -1500, "2026-05-02", "refund");
        ClientPaymentsActivity screen = openPayments();
        waitFor("the ledger", () -> text(screen, R.id.tv_payments_count).equals("2 receipts recorded"));
        PrintCapture.lastHtml = null;
        shadowOf(screen).clickMenuItem(1);
        waitFor("the statement", () -> PrintCapture.lastHtml != null);
        String html = PrintCapture.lastHtml;
        assertTrue(html, html.contains("− Rs 1,500</span></td><td class='num'><b>− Rs 500</b>"));
        assertTrue(html, html.contains("Closing balance</span><b class=''>− Rs 500</b>"));
        assertTrue(html, html.contains("− Rs 500</td><td class='num'>− Rs 500</td></tr>"));
    }
}
