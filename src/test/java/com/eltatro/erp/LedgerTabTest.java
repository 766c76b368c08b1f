/*
 * Drives the ledger tab against projects, heads and entries seeded into the server's tables before
 * sign-in, then checks what the list, dialogs, toasts and server rows show after each tap. Each
 * test waits on the adapter's count or the list's text, because rows appear only once the tab has
 * loaded them. Printed HTML is read from PrintCapture's last capture, shared content from the
 * chooser intent the app started last, and exports from the file named in the save toast. One test
 * signs in as a manager instead of the admin to check which row actions a role is offered.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ledger tab: its pages and filters, export and report, and each row's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = PrintCapture.class)
public class LedgerTabTest extends LedgerScreens {

    /** What the app started last, as the intent that the chooser offers. */
    static Intent shared() {
        // Reading the started intent takes it off Robolectric's record, so each share must be read
        // before the next one is made.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checking the action first makes an unexpected started screen fail here, not later as a
        // null extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent is the one carrying the type, text or stream that the tests check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Most tests start here: the admin's main screen with the ledger tab selected and its fragment
     * up, so its view can be read at once.
     */
    MainActivity ledgerTab() {
        MainActivity main = (MainActivity) signInAsAdmin();
        tab(main, R.id.nav_ledger);
        return main;
    }

    @Test
    public void pagesFiltersExportsAndPrintsTheLedger() throws Exception {
        // Two projects make the unfocused ledger the organization-wide one, mixing both projects'
        // rows.
        int tower = project("Tower A", "Active", 1_000_000);
        int villa = project("Villa B", "Active", 500_000);
        int cement = head("Cement");
        entry(tower, "Credit", 500_000, null, "2025-01-01", "Advance");
        entry(villa, "Credit", 70_000, null, "2025-01-02", "Villa advance");
        // 24 debits of 1,000 × day, so the Feb 24 one is 24,000 and newest; with the two January
        // credits there are 26 entries, more than one page of 20.
        for (int day = 1; day <= 24; day++) entry(tower, "Debit", 1_000 * day, cement, String.format("2025-02-%02d", day), "Bags lot " + day);
        MainActivity main = ledgerTab();
        View ledger = main.ledgerFragment.requireView();
        RecyclerView list = ledger.findViewById(R.id.rv_ledger);
        // Waiting for exactly 20 also shows that no second page was fetched before scrolling.
        waitFor("the first page", () -> main.ledgerFragment.adapter.getItemCount() == 20);
        assertEquals("Global Organization Ledger", text(ledger, R.id.tv_ledger_focus));
        // Rows run newest first, each as project, category, description, signed amount and date.
        assertTrue(screenText(list), screenText(list).startsWith("Tower A\nCement\nBags lot 24\n− PKR 24,000\n2025-02-24"));
        // Scrolling to the end asks for the next page, which goes below.
        list.scrollBy(0, 100_000);
        // 26 = 20 + the remaining 4 debits and 2 credits; index 25, the last, is the oldest entry,
        // the Jan 1 "Advance".
        waitFor("the second page", () -> main.ledgerFragment.adapter.getItemCount() == 26);
        assertEquals("Advance", main.ledgerFragment.adapter.items.get(25).description);

        ledger.findViewById(R.id.tab_ledger_credit).performClick();
        // The credit tab reloads with a type filter, leaving the 500,000 and 70,000 credits.
        waitFor("the credits", () -> main.ledgerFragment.adapter.getItemCount() == 2);
        assertTrue(ledger.findViewById(R.id.tab_ledger_credit).isSelected());

        // The printable report of what is listed: a running balance, oldest first.
        ledger.findViewById(R.id.btn_ledger_export).performClick();
        // The report button opens a list dialog whose items pick chooses by their text.
        latestDialog().findViewById(R.id.btn_export_report).performClick();
        pick(latestDialog(), "View / print ledger statement");
        // The report runs over the listed credits oldest first: 500,000 after Advance, then
        // 500,000 + 70,000 = 570,000 after Villa advance; the debit column shows a dash.
        assertTrue(PrintCapture.lastHtml.contains("Advance</div></td><td class='num'><span class='pos'>+ Rs 500,000</span></td><td class='num'>—</td><td class='num'><b>Rs 500,000</b>"));
        assertTrue(PrintCapture.lastHtml.contains("Villa advance</div></td><td class='num'><span class='pos'>+ Rs 70,000</span></td><td class='num'>—</td><td class='num'><b>Rs 570,000</b>"));
        assertTrue(PrintCapture.lastHtml.contains("Closing balance · 2 entries"));
        ledger.findViewById(R.id.btn_ledger_export).performClick();
        latestDialog().findViewById(R.id.btn_export_report).performClick();
        // The summary follows the credit-only filter still in force, so outflow is 0 and the net
        // equals the 570,000 inflow over 2 records.
        pick(latestDialog(), "Share summary");
        String summary = shared().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(summary, summary.contains("Total Inflow (Credits): PKR 570,000\n\uD83D\uDD34 Total Outflow (Debits): PKR 0\n\u2696\uFE0F *Net Balance:* PKR 570,000\n\uD83D\uDCCA Total Records: 2"));

        // The focused project's debits, exported as the stand-in's CSV, saved and shared.
        session.saveSelectedProject(tower, "Tower A");
        // The focus saved in the session takes effect only on a reload; tapping the debit tab
        // gives one, limited to Tower A's 24 debits with a first page of 20.
        ledger.findViewById(R.id.tab_ledger_debit).performClick();
        waitFor("the debits", () -> main.ledgerFragment.adapter.getItemCount() == 20);
        assertEquals("Active Focus: Tower A", text(ledger, R.id.tv_ledger_focus));
        ledger.findViewById(R.id.btn_ledger_export).performClick();
        latestDialog().findViewById(R.id.btn_export_spreadsheet).performClick();
        // The toast's prefix tells that the export finished, and the rest of it is the file's name
        // inside the cache dir.
        waitFor("the saved export", () -> latestToast() != null && latestToast().startsWith("Export saved: transactions_"));
        File saved = new File(main.getCacheDir(), latestToast().substring("Export saved: ".length()));
        List<String> lines = Files.readAllLines(saved.toPath(), StandardCharsets.UTF_8);
        // 25 lines = header + all 24 debits, so the export covers the whole filtered set and not
        // only the 20 rows on screen.
        assertEquals(25, lines.size());
        assertEquals("ID,Date,Type,Project,Category,Amount,Description", lines.get(0));
        // Id 26 is the last entry inserted: the credits took 1 and 2 and the debits 3 to 26 in day
        // order; text fields are quoted and the amount is the raw double 24000.0.
        assertEquals("26,2025-02-24,Debit,\"Tower A\",\"Cement\",24000.0,\"Bags lot 24\"", lines.get(1));
        Intent send = shared();
        assertEquals("text/csv", send.getType());
        // The stream's URI ending in the saved name ties the share to the file just written.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith(saved.getName()));
    }

    @Test
    public void aCategoryOpenedInTheLedgerFiltersItUntilCleared() {
        int tower = project("Tower A", "Active", 1_000_000);
        int cement = head("Cement"), steel = head("Steel");
        entry(tower, "Debit", 9_000, cement, "2025-03-05", "Cement bags");
        entry(tower, "Debit", 7_000, steel, "2025-03-06", "Steel bars");
        MainActivity main = (MainActivity) signInAsAdmin();
        // The categories tab is selected on the main screen so its fragment view is returned by
        // next().
        main.bottomNav.setSelectedItemId(R.id.nav_categories);
        RecyclerView categories = next().findViewById(R.id.rv_categories);
        // Tapping a category row starts its detail screen, which next() returns.
        row(categories, "Cement").performClick();
        CategoryDetailActivity category = (CategoryDetailActivity) next();
        // clickMenuItem takes a menu item id; item 2 sends the category to the ledger and finishes
        // the detail screen, as checked below.
        shadowOf(category).clickMenuItem(2);
        assertTrue(category.isFinishing());
        // Android hands the intent to the main screen below, which is single-top.
        main.onNewIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The pass lets the ledger tab come up and start loading with the category filter.
        pass(100);
        View ledger = main.ledgerFragment.requireView();
        // Only Cement's 9,000 row matches the filter; Steel's 7,000 row is left out.
        waitFor("the category's rows", () -> main.ledgerFragment.adapter.getItemCount() == 1);
        assertEquals("Cement bags", main.ledgerFragment.adapter.items.get(0).description);
        assertEquals("Filter: Cement", text(ledger, R.id.tv_category_filter));
        // Tapping the filter bar clears the filter, bringing back both rows and hiding the bar.
        ledger.findViewById(R.id.layout_category_filter).performClick();
        waitFor("every row", () -> main.ledgerFragment.adapter.getItemCount() == 2);
        assertEquals(View.GONE, ledger.findViewById(R.id.layout_category_filter).getVisibility());
    }

    @Test
    public void aRowsVoucherReceiptEditAndDelete() {
        int tower = project("Tower A", "Active", 1_000_000);
        int cement = head("Cement"), steel = head("Steel");
        // The id is kept because the voucher title, the shared text and the server lookups all use
        // it.
        int id = entry(tower, "Debit", 40_000, cement, "2025-03-05", "Cement 200 bags");
        JsonObject file = new JsonObject();
        file.addProperty("path", "receipts/cement.jpg");
        file.addProperty("type", "image/jpeg");
        file.addProperty("bytes", Base64.getEncoder().encodeToString(jpeg()));
        // The receipt's bytes are stored Base64 under a path in the files table; the transaction
        // refers to that path through attachment_path.
        server.insert("files", file);
        // The attachment is set before the tab opens, so the first load sees it and shows the
        // attachment icon and receipt action.
        server.find("transactions", id).addProperty("attachment_path", "receipts/cement.jpg");
        MainActivity main = ledgerTab();
        View ledger = main.ledgerFragment.requireView();
        RecyclerView list = ledger.findViewById(R.id.rv_ledger);
        waitFor("the row", () -> screenText(list).contains("Cement 200 bags"));
        assertEquals(View.VISIBLE, row(list, "Cement 200 bags").findViewById(R.id.iv_ledger_attachment).getVisibility());

        row(list, "Cement 200 bags").performClick();
        Dialog actions = latestDialog();
        assertTrue(screenText(decor(actions)).contains("Cement — PKR 40,000"));
        // An admin on a row with an attachment gets all five actions; the manager test shows which
        // of them are left out by role.
        assertEquals("Print Official Voucher\nShare via WhatsApp / Message\nView Receipt Image\nEdit Transaction\nDelete Transaction\n", items(actions));
        pick(actions, "Print Official Voucher");
        waitFor("the voucher", () -> PrintCapture.lastHtml != null && PrintCapture.lastHtml.contains("<h2>Debit Voucher #" + id + "</h2>"));
        // The voucher prints the raw double 40000.0, not the formatted "PKR 40,000" of the list.
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("<p>Category: Cement</p><p>Date: 2025-03-05</p><p>Amount: 40000.0</p>"));

        row(list, "Cement 200 bags").performClick();
        pick(latestDialog(), "Share via WhatsApp / Message");
        // Shared vouchers are numbered "VCH-" followed by the transaction id.
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains("Voucher #: VCH-" + id + "\n📅 Date: 2025-03-05\n🎯 Project: Tower A"));

        // The receipt comes from the stand-in's storage.
        row(list, "Cement 200 bags").performClick();
        pick(latestDialog(), "View Receipt Image");
        Dialog receipt = latestDialog();
        // The receipt dialog's views have no ids, so the spinner is found by type and the picture
        // is its sibling at index 1.
        ProgressBar spinner = views(decor(receipt), ProgressBar.class).get(0);
        ImageView image = (ImageView) ((LinearLayout) spinner.getParent()).getChildAt(1);
        // The picture is shown only after its bytes have been fetched and decoded.
        waitFor("the receipt image", () -> image.getVisibility() == View.VISIBLE);
        // 64 is the width jpeg() draws, so the bitmap shown is the stored picture.
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        receipt.dismiss();

        row(list, "Cement 200 bags").performClick();
        pick(latestDialog(), "Edit Transaction");
        Dialog edit = latestDialog();
        // Categories fill the spinner after the dialog opens; 2 means Cement and Steel have both
        // arrived.
        waitFor("the categories", () -> ((android.widget.Spinner) edit.findViewById(R.id.spinner_edit_category)).getCount() == 2);
        // The amount is prefilled as "40000", without the decimal part.
        assertEquals("40000", text(decor(edit), R.id.et_edit_amount));
        type(decor(edit), R.id.et_edit_amount, "45000");
        type(decor(edit), R.id.et_edit_description, "Steel bars");
        ((android.widget.Spinner) edit.findViewById(R.id.spinner_edit_category)).setSelection(1);
        // Index 1 selected just above is Steel, as the expense_head_id check below confirms.
        positive(edit);
        waitFor("the edited row", () -> screenText(list).contains("Steel bars"));
        assertEquals("Transaction updated!", latestToast());
        // The row shows the new category, description and 45,000, with the date unchanged.
        assertTrue(screenText(list).contains("Tower A\nSteel\nSteel bars\n− PKR 45,000\n2025-03-05"));
        assertEquals(steel, server.find("transactions", id).get("expense_head_id").getAsInt());

        row(list, "Steel bars").performClick();
        pick(latestDialog(), "Delete Transaction");
        // Delete asks for confirmation; the positive button confirms it.
        positive(latestDialog());
        // With its only row gone, the ledger shows its empty view.
        waitFor("the empty ledger", () -> ledger.findViewById(R.id.tv_ledger_empty).getVisibility() == View.VISIBLE);
        assertEquals("Transaction deleted!", latestToast());
        assertTrue(server.table("transactions").isEmpty());
    }

    @Test
    public void editAndDeleteFollowTheRightToManageTheRowsType() {
        int tower = project("Tower A", "Active", 1_000_000);
        entry(tower, "Debit", 9_000, head("Cement"), "2025-03-05", "Cement");
        entry(tower, "Credit", 80_000, null, "2025-03-06", "Advance");
        // A manager may record debits but not credits.
        user("manager@erp.local", "manager");
        // The password is the one user() gives every seeded user.
        MainActivity main = (MainActivity) signIn("manager@erp.local", "secret123");
        tab(main, R.id.nav_ledger);
        RecyclerView list = main.ledgerFragment.requireView().findViewById(R.id.rv_ledger);
        waitFor("the rows", () -> main.ledgerFragment.adapter.getItemCount() == 2);
        row(list, "Advance").performClick();
        // A credit row offers the manager only print and share.
        assertEquals("Print Official Voucher\nShare via WhatsApp / Message\n", items(latestDialog()));
        latestDialog().dismiss();
        row(list, "Cement").performClick();
        // A debit row adds edit and delete, but no receipt item since it has no attachment.
        assertEquals("Print Official Voucher\nShare via WhatsApp / Message\nEdit Transaction\nDelete Transaction\n", items(latestDialog()));
    }

    @Test
    public void anEditedAmountThatIsNotANumberIsRefusedWithAMessage() {
        int id = entry(project("Tower A", "Active", 1_000_000), "Credit", 80_000, null, "2025-03-06", "Advance");
        MainActivity main = ledgerTab();
        RecyclerView list = main.ledgerFragment.requireView().findViewById(R.id.rv_ledger);
        waitFor("the row", () -> screenText(list).contains("Advance"));
        row(list, "Advance").performClick();
        pick(latestDialog(), "Edit Transaction");
        Dialog edit = latestDialog();
        // "." cannot be parsed as an amount.
        type(decor(edit), R.id.et_edit_amount, ".");
        positive(edit);
        // The pass lets the click handler run so its toast can be read.
        pass(100);
        assertEquals("Invalid amount", latestToast());
        // The refused edit leaves the server's amount at 80,000.
        assertEquals(80_000, server.find("transactions", id).get("amount").getAsDouble(), 0);
    }
}
