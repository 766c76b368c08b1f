/*
 * Drives the vendor screens under Robolectric as a signed-in admin and checks what they show and
 * what reaches the test server. Each test reaches VendorsActivity from MainActivity, through the
 * drawer or a quick action, and waits for the list to load. It fills dialogs by view id or by
 * hint, then opens VendorLedgerActivity for one vendor's statement. Results appear only after the
 * clicks, so each check on fresh data first goes through waitFor on the screen text. server.table
 * and server.requestCount then confirm what was or was not sent.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Vendors: the list with balances, adding, editing and deleting one, and its statement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintCapture.class)
public class VendorsTest extends AppTest {

    /**
     * Walks the view tree depth first, children in order, and returns the first EditText whose
     * hint equals hint, or null when none matches. String.valueOf turns a missing hint into
     * "null", so a field without a hint never matches a real hint. Callers use the result
     * directly, so a changed hint fails as a NullPointerException.
     */
    static EditText byHint(View root, String hint) {
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = byHint(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks an item of the list dialog on top. */
    void pick(String item) {
        // Works on whatever dialog is latest, so it must follow the long click that opens the
        // option list.
        pick(latestDialog(), item);
    }

    /**
     * Confirms a form or a question dialog through its positive button.
     */
    void save(Dialog dialog) {
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void vendorsAreAddedEditedOpenedAndDeleted() {
        MainActivity main = (MainActivity) signInAsAdmin();
        main.navView.getMenu().performIdentifierAction(R.id.drawer_vendors, 0);
        VendorsActivity vendors = (VendorsActivity) next();
        // The vendors table starts empty, so the list shows its empty text before anything is
        // added.
        waitFor("the empty list", () -> screen(vendors).contains("No vendors yet."));

        vendors.findViewById(R.id.fab_add_vendor).performClick();
        View add = latestDialog().getWindow().getDecorView();
        type(add, R.id.et_vendor_name, "Lucky Cement");
        type(add, R.id.et_vendor_contact, "Imran");
        type(add, R.id.et_vendor_phone, "0321-5555555");
        type(add, R.id.et_vendor_category, "Cement");
        type(add, R.id.et_vendor_opening_balance, "5000");
        save(latestDialog());
        // The row joins name, category, "contact • phone" and the balance with a thousands
        // separator: 5000 is shown as PKR 5,000.
        waitFor("the new vendor", () -> screen(vendors).contains("Lucky Cement\nCement\nImran • 0321-5555555\nPKR 5,000"));

        RecyclerView list = vendors.findViewById(R.id.rv_vendors);
        pass(100);
        row(list, "Lucky Cement").performLongClick();
        pick("Edit Vendor");
        Dialog edit = latestDialog();
        // The edit form's fields are found by hint through InvestorsTest.field, while the add
        // form's fields are typed by id.
        InvestorsTest.field(edit, "Phone (optional)").setText("0333-0000000");
        InvestorsTest.field(edit, "Opening Balance (optional, PKR)").setText("7000");
        save(edit);
        // Only phone and balance were changed; 7000 is shown as PKR 7,000.
        waitFor("the edited vendor", () -> screen(vendors).contains("Imran • 0333-0000000\nPKR 7,000"));

        // A plain click opens the statement; the long click above opened the options instead.
        row(list, "Lucky Cement").performClick();
        VendorLedgerActivity ledger = (VendorLedgerActivity) next();
        // The opening balance is listed as an entry with a plus sign, since it adds to what is
        // owed.
        waitFor("the statement", () -> screen(ledger).contains("Opening balance\n+ PKR 7,000"));
        // With no bills or payments yet, the balance due equals the opening balance.
        assertTrue(screen(ledger).contains("Cement • 0333-0000000\nBalance due\nPKR 7,000"));

        row(list, "Lucky Cement").performLongClick();
        pick("Delete Vendor");
        save(latestDialog());
        waitFor("no vendor", () -> screen(vendors).contains("No vendors yet."));
        // The deletion is checked on the server as well as on screen.
        assertTrue(server.table("vendors").isEmpty());
    }

    @Test
    public void statementPaysBillsAndEditsAndTheBalanceFollows() {
        // Seeds one project, one material expense head named Cement and a vendor owing 10,000, so
        // the payment and bill below have a project and a head to book against.
        JsonObject p = new JsonObject();
        p.addProperty("name", "Site One");
        server.insert("projects", p);
        JsonObject head = new JsonObject();
        head.addProperty("name", "Cement");
        head.addProperty("is_material", true);
        server.insert("expense_heads", head);
        JsonObject v = new JsonObject();
        v.addProperty("name", "Steel Co");
        v.addProperty("contact_person", "Zahid");
        v.addProperty("opening_balance", 10000);
        server.insert("vendors", v);

        MainActivity main = (MainActivity) signInAsAdmin();
        // The quick action opens the list in payment mode: its own heading, no add button, and a
        // pay button on each row.
        main.findViewById(R.id.qa_vendor_payment).performClick();
        VendorsActivity vendors = (VendorsActivity) next();
        waitFor("the vendor", () -> screen(vendors).contains("Steel Co"));
        assertTrue(screen(vendors).startsWith("Vendor payment\nTap a supplier to pay\n"));
        assertFalse(screen(vendors).contains("Add Vendor"));
        pass(100);
        row(vendors.findViewById(R.id.rv_vendors), "Steel Co").findViewById(R.id.btn_vendor_pay).performClick();
        VendorLedgerActivity ledger = (VendorLedgerActivity) next();
        waitFor("the statement", () -> screen(ledger).contains("PKR 10,000"));

        ledger.findViewById(R.id.btn_vl_pay).performClick();
        Dialog pay = latestDialog();
        // The payment form's fields are found by their hints.
        byHint(pay.getWindow().getDecorView(), "Payment Amount (PKR)").setText("4000");
        byHint(pay.getWindow().getDecorView(), "Remarks (e.g. Cheque #1234 or Bank Transfer)").setText("Cheque 77");
        ((AlertDialog) pay).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 10,000 less the 4,000 paid leaves 6,000 due.
        waitFor("the payment", () -> screen(ledger).contains("Balance due\nPKR 6,000"));
        // The payment line carries the project name, the remarks after "Payment —" and a minus
        // sign.
        assertTrue(screen(ledger).contains("Site One\nGeneral Debit\nPayment — Cheque 77\n− PKR 4,000"));

        ledger.findViewById(R.id.btn_vl_bill).performClick();
        // Right after the click the payment dialog can still be the latest one. Waiting until
        // another dialog is on top keeps the bill fields from being looked up in it.
        waitFor("the bill form", () -> latestDialog() != pay);
        Dialog bill = latestDialog();
        InvestorsTest.field(bill, "Quantity").setText("10");
        InvestorsTest.field(bill, "Unit Price (PKR)").setText("500");
        InvestorsTest.field(bill, "Carriage / Fare (optional, PKR)").setText("200");
        save(bill);
        // The bill is 10 × 500 + 200 carriage = 5,200, so the 6,000 due becomes 11,200.
        waitFor("the bill", () -> screen(ledger).contains("Balance due\nPKR 11,200"));
        // The line names the head, the quantity with its unit "Bags", which was not typed, and the
        // carriage.
        assertTrue(screen(ledger).contains("Cement, 10 Bags × 500 + carriage 200\n+ PKR 5,200"));

        ledger.findViewById(R.id.btn_vl_edit).performClick();
        Dialog edit = latestDialog();
        // The ampersand in the new name is what the printed title must escape.
        InvestorsTest.field(edit, "Vendor Name *").setText("Steel & Co");
        save(edit);
        waitFor("the new name", () -> "Vendor updated!".equals(latestToast()));
        assertEquals("Steel & Co", server.table("vendors").get(0).get("name").getAsString());
        // Renaming leaves the other stored fields, such as the contact person, as they were.
        assertEquals("Zahid", server.table("vendors").get(0).get("contact_person").getAsString());
        ledger.findViewById(R.id.btn_vl_print).performClick();
        // PrintCapture, the shadow set in @Config, keeps the last HTML sent to print.
        String html = PrintCapture.lastHtml;
        assertTrue(html, html.contains("Vendor Statement - Steel &amp; Co"));
        // There are three entries: the opening balance, the payment and the bill.
        assertTrue(html, html.contains("Closing balance · 3 entries"));
        // The printout writes amounts with "Rs" where the screen shows "PKR".
        assertTrue(html, html.contains("Rs 11,200"));
    }

    @Test
    public void anAmountThatIsNotANumberIsRefusedWithAMessage() {
        JsonObject v = new JsonObject();
        v.addProperty("name", "Steel Co");
        v.addProperty("opening_balance", 10000);
        server.insert("vendors", v);
        MainActivity main = (MainActivity) signInAsAdmin();
        main.navView.getMenu().performIdentifierAction(R.id.drawer_vendors, 0);
        VendorsActivity vendors = (VendorsActivity) next();
        waitFor("the vendor", () -> screen(vendors).contains("Steel Co"));
        // The request count taken here shows below that a refused amount sends nothing.
        int before = server.requestCount;

        vendors.findViewById(R.id.fab_add_vendor).performClick();
        View add = latestDialog().getWindow().getDecorView();
        type(add, R.id.et_vendor_name, "Lucky Cement");
        // A lone dot does not parse as a number, so the form must refuse it before any request.
        type(add, R.id.et_vendor_opening_balance, ".");
        save(latestDialog());
        pass(100);
        assertEquals("Amount must be a number", latestToast());
        // Nothing was sent to the server for the refused vendor.
        assertEquals(before, server.requestCount);

        pass(100);
        row(vendors.findViewById(R.id.rv_vendors), "Steel Co").performClick();
        VendorLedgerActivity ledger = (VendorLedgerActivity) next();
        waitFor("the statement", () -> screen(ledger).contains("PKR 10,000"));
        // The count is taken again because loading the statement made requests of its own.
        before = server.requestCount;
        ledger.findViewById(R.id.btn_vl_pay).performClick();
        Dialog pay = latestDialog();
        byHint(pay.getWindow().getDecorView(), "Payment Amount (PKR)").setText(".");
        ((AlertDialog) pay).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(100);
        // The payment form words its refusal differently from the vendor form.
        assertEquals("Enter a valid amount", latestToast());
        assertEquals(before, server.requestCount);
    }
}
