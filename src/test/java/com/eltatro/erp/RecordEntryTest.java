/*
 * Drives the debit and credit forms end to end under Robolectric. Each test seeds the test server,
 * signs in, opens a form from the main screen's add-button chooser or from the dashboard's quick
 * actions, fills it in, and then checks both the stored transaction row and the figures shown
 * afterwards. The chooser's forms are started for a result, so opened keeps the request intent and
 * returnTo later hands the form's result back to the main screen before the dashboard and ledger
 * are read. Validation cases compare the server's request count before and after a tap to show
 * that no request went out.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Recording debits and credits: from the add button's chooser, and from the dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RecordEntryTest extends LedgerScreens {

    /** Opens the screen that the app started last for a result, and returns it with that request. */
    Activity opened(Intent[] request) {
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // sees the next screen only once. The one-element array is an out parameter: the caller
        // needs this same intent later for returnTo, which matches it to the original request.
        request[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The form is started from the captured intent, so its extras and request are the ones the
        // main screen sent.
        return start(request[0]);
    }

    /** Hands the screen's result back to the main screen, as Android does when it closes. */
    static void returnTo(MainActivity main, Intent request, Activity form) {
        // A form that has not called finish has no final result yet, so delivering one here would
        // test a state the app never reaches.
        assertTrue(form.isFinishing());
        // receiveResult pairs the intent with the request code the main screen used, then passes
        // the form's code and data on, as a real close would.
        shadowOf(main).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /**
     * Changes a spinner's selection by position, so any selection listener the form registered
     * runs as it would for a user.
     */
    static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
    }

    /** The stored receipt, fetched from the stand-in the way the app shows it. */
    byte[] receipt(String path) throws Exception {
        // The stored attachment path is relative and is resolved under the server's storage
        // prefix. This reads back what was kept, not what the form held before submitting.
        try (InputStream in = new URL(session.serverUrl + "storage/" + path).openStream()) {
            // The try-with-resources block closes the stream even if the read fails.
            return in.readAllBytes();
        }
    }

    /**
     * A closed, completed project must not be offered. With two heads seeded, position 1 of the
     * category list ends up as the second head.
     */
    @Test
    public void recordsADebitWithAGalleryReceiptFromTheAddButton() throws Exception {
        int tower = project("Tower A", "Active", 1_000_000);
        int closed = project("Old Villa", "Completed", 100_000);
        // The flag is set on the server's row after insertion, so the project list the form loads
        // reflects it.
        server.find("projects", closed).addProperty("books_closed", true);
        head("Cement");
        int steel = head("Steel");
        MainActivity main = (MainActivity) signInAsAdmin();

        main.fab.performClick();
        Dialog chooser = latestDialog();
        chooser.findViewById(R.id.card_choose_debit).performClick();
        // Picking a card dismisses the chooser before the form opens.
        assertFalse(chooser.isShowing());
        Intent[] request = new Intent[1];
        RecordDebitActivity debit = (RecordDebitActivity) opened(request);
        // Exactly one project is expected: the completed project with closed books is filtered
        // out. There are two categories because two heads were seeded.
        waitFor("the lists", () -> debit.projectSpinner.getCount() == 1 && debit.categorySpinner.getCount() == 2);
        assertEquals("Tower A", String.valueOf(debit.projectSpinner.getSelectedItem()));
        select(debit, R.id.sp_debit_category, 1);
        type(debit, R.id.et_debit_amount, "12500");
        type(debit, R.id.et_debit_date, "2025-04-02");
        type(debit, R.id.et_debit_desc, "Rebar 12mm");

        // A picture from the gallery, compressed to a JPEG before it is sent.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] photo = jpeg();
        // The content resolver returns these JPEG bytes for the picked URI, so the form can decode
        // and recompress a real image.
        shadowOf(debit.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));
        debit.findViewById(R.id.btn_debit_gallery).performClick();
        Intent gallery = shadowOf(debit).getNextStartedActivityForResult().intent;
        // The gallery returns its choice as the data URI of a result intent.
        shadowOf(debit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, debit.findViewById(R.id.layout_debit_preview).getVisibility());
        // Before submitting, the receipt is held as a base64 data URI rather than as a file path.
        assertTrue(debit.receiptPath.startsWith("data:image/jpeg;base64,"));

        debit.findViewById(R.id.btn_submit_debit).performClick();
        waitFor("the reply", () -> debit.isFinishing());
        assertEquals("Expense logged successfully!", latestToast());
        // The result must reach the main screen before its dashboard can be expected to change.
        returnTo(main, request[0], debit);

        JsonObject stored = server.table("transactions").get(0);
        assertEquals(steel, stored.get("expense_head_id").getAsInt());
        assertEquals(tower, stored.get("project_id").getAsInt());
        // The stored row holds a storage path, not the data URI, so the file is fetched back
        // through the server.
        byte[] kept = receipt(stored.get("attachment_path").getAsString());
        // The first two bytes are checked against the standard JPEG start-of-image marker, showing
        // that the kept file is image data.
        assertEquals(0xFF, kept[0] & 0xFF);
        assertEquals(0xD8, kept[1] & 0xFF);

        View dash = main.dashboardFragment.requireView();
        // The amount typed as 12500 appears with grouping separators and a currency prefix.
        waitFor("the new figures", () -> text(dash, R.id.tv_total_debits).equals("PKR 12,500"));
        assertEquals("Steel\nPKR 12,500\n", screenText(dash.findViewById(R.id.layout_top_categories_container)));
        tab(main, R.id.nav_ledger);
        RecyclerView list = main.ledgerFragment.requireView().findViewById(R.id.rv_ledger);
        // A debit row shows project, head, description, a minus-signed amount and the date, in
        // that order.
        waitFor("the ledger row", () -> screenText(list).contains("Tower A\nSteel\nRebar 12mm\n− PKR 12,500\n2025-04-02"));
        // The row shows its attachment marker because the entry was saved with a receipt.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_ledger_attachment).getVisibility());
    }

    /**
     * A credit ties an investor to the payment and takes its receipt from the camera instead of
     * the gallery.
     */
    @Test
    public void recordsACreditFromAnInvestorWithACameraReceipt() throws Exception {
        int tower = project("Tower A", "Active", 1_000_000);
        JsonObject investor = new JsonObject();
        investor.addProperty("name", "Ali Raza");
        investor.addProperty("status", "Active");
        int ali = server.insert("investors", investor).get("id").getAsInt();
        MainActivity main = (MainActivity) signInAsAdmin();

        main.fab.performClick();
        latestDialog().findViewById(R.id.card_choose_credit).performClick();
        Intent[] request = new Intent[1];
        RecordCreditActivity credit = (RecordCreditActivity) opened(request);
        // One seeded investor gives two entries, so position 0 is some other entry and position 1
        // is the investor.
        waitFor("the lists", () -> credit.projectSpinner.getCount() == 1 && credit.investorSpinner.getCount() == 2);
        select(credit, R.id.sp_credit_method, 1);
        select(credit, R.id.sp_credit_investor, 1);
        // The short pause lets the investor selection listener fill the payer field before it is
        // read.
        pass(100);
        // The investor's name fills the empty payer field.
        assertEquals("Ali Raza", text(credit.getWindow().getDecorView(), R.id.et_credit_payer));
        type(credit, R.id.et_credit_amount, "250000");
        type(credit, R.id.et_credit_date, "2025-04-03");
        type(credit, R.id.et_credit_desc, "Cheque 1234");

        // A photo of the cheque from the camera, once the camera may be used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        credit.findViewById(R.id.btn_credit_camera).performClick();
        Intent camera = shadowOf(credit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = jpeg();
        // photoUri is only set once the camera intent has been launched, so the content has to be
        // registered after the click and before the result arrives.
        shadowOf(credit.getContentResolver()).registerInputStreamSupplier(credit.photoUri, () -> new ByteArrayInputStream(photo));
        // The capture writes into the supplied URI, so the result carries no data intent.
        shadowOf(credit).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, credit.findViewById(R.id.layout_credit_preview).getVisibility());

        credit.findViewById(R.id.btn_submit_credit).performClick();
        waitFor("the reply", () -> credit.isFinishing());
        assertEquals("Credit logged successfully!", latestToast());
        returnTo(main, request[0], credit);

        JsonObject stored = server.table("transactions").get(0);
        assertEquals("Credit", stored.get("type").getAsString());
        assertEquals(tower, stored.get("project_id").getAsInt());
        assertEquals(ali, stored.get("investor_id").getAsInt());
        assertEquals("Bank Transfer / Online Raast", stored.get("payment_method").getAsString());
        // The stored description joins payer, payment method and note with bullet separators, in
        // that order.
        assertEquals("Received From: Ali Raza • Bank Transfer / Online Raast • Cheque 1234", stored.get("description").getAsString());
        // Only the second marker byte is checked here, to confirm the camera photo was stored as
        // JPEG.
        assertEquals(0xD8, receipt(stored.get("attachment_path").getAsString())[1] & 0xFF);

        View dash = main.dashboardFragment.requireView();
        // With no debits recorded, cash in hand equals the single credit of 250,000.
        waitFor("the new figures", () -> text(dash, R.id.tv_cash_in_hand).equals("PKR 250,000"));
        tab(main, R.id.nav_ledger);
        RecyclerView list = main.ledgerFragment.requireView().findViewById(R.id.rv_ledger);
        // A credit row names the partner and repeats the payer line that starts the description.
        waitFor("the ledger row", () -> screenText(list).contains("Tower A\nCredit • Partner: Ali Raza\nReceived From: Ali Raza"));
    }

    /**
     * The quick actions open the combined form with the credit or debit button already chosen, and
     * with the project the session has focused rather than the first one in the list.
     */
    @Test
    public void theDashboardsQuickActionsOpenTheCombinedFormOnTheirTypeAndFocus() {
        project("Tower A", "Active", 1_000_000);
        int villa = project("Villa B", "Active", 500_000);
        int cement = head("Cement");
        MainActivity main = (MainActivity) signInAsAdmin();
        // The focus is saved after sign-in, so the form's preselection has to come from the
        // session and not from list order.
        session.saveSelectedProject(villa, "Villa B");
        View dash = main.dashboardFragment.requireView();

        dash.findViewById(R.id.qa_record_credit).performClick();
        AddTransactionActivity form = (AddTransactionActivity) next();
        // One seeded head gives a category list of one.
        waitFor("the lists", () -> form.projectSpinner.getCount() == 2 && form.categorySpinner.getCount() == 1);
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.rb_credit)).isChecked());
        // A credit has no expense head, so the category picker is hidden.
        assertEquals(View.GONE, form.categoryContainer.getVisibility());
        assertEquals("Log receipt (credit)", form.submitButton.getText().toString());
        assertEquals("Villa B", String.valueOf(form.projectSpinner.getSelectedItem()));
        type(form, R.id.et_amount, "90000");
        type(form, R.id.et_date, "2025-05-01");
        type(form, R.id.et_description, "Second instalment");
        form.submitButton.performClick();
        waitFor("the reply", () -> form.isFinishing());
        // The combined form reports success in its own wording, which differs from the chooser's
        // forms.
        assertEquals("Credit recorded", latestToast());

        dash.findViewById(R.id.qa_record_debit).performClick();
        AddTransactionActivity form2 = (AddTransactionActivity) next();
        waitFor("the lists", () -> form2.projectSpinner.getCount() == 2 && form2.categorySpinner.getCount() == 1);
        assertTrue(form2.debitButton.isChecked());
        assertEquals("Villa B", String.valueOf(form2.projectSpinner.getSelectedItem()));
        type(form2, R.id.et_amount, "30000");
        type(form2, R.id.et_description, "Cement for slab");
        form2.submitButton.performClick();
        waitFor("the reply", () -> form2.isFinishing());

        // Index 1 is the second row stored, which is the debit that follows the credit.
        JsonObject debit = server.table("transactions").get(1);
        assertEquals(villa, debit.get("project_id").getAsInt());
        // The only head is used even though no category was picked by hand.
        assertEquals(cement, debit.get("expense_head_id").getAsInt());
        dash.findViewById(R.id.btn_hero_refresh).performClick();
        // The focused figures are the credit of 90,000 minus the debit of 30,000, giving 60,000,
        // and they appear once the refresh button is pressed.
        waitFor("the focused figures", () -> text(dash, R.id.tv_cash_in_hand).equals("PKR 60,000"));
        assertEquals("Cement\nPKR 30,000\n", screenText(dash.findViewById(R.id.layout_top_categories_container)));
    }

    /**
     * The add button still opens the chooser for a restricted role, but it hides the cards that
     * role may not use.
     */
    @Test
    public void theChooserOffersOnlyTheTypesTheUserMayRecord() {
        // A manager may record debits but not credits.
        user("manager@erp.local", "manager");
        MainActivity main = (MainActivity) signIn("manager@erp.local", "secret123");
        main.fab.performClick();
        Dialog chooser = latestDialog();
        assertTrue(chooser.isShowing());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.card_choose_debit).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.card_choose_credit).getVisibility());
    }

    /**
     * Each refusal is checked by its toast and by an unchanged request count, which proves the
     * check runs in the form before any call.
     */
    @Test
    public void theFormsRefuseAMissingAmountOrCategoryWithoutARequest() {
        project("Tower A", "Active", 1_000_000);
        MainActivity main = (MainActivity) signInAsAdmin();
        main.fab.performClick();
        latestDialog().findViewById(R.id.card_choose_debit).performClick();
        RecordDebitActivity debit = (RecordDebitActivity) opened(new Intent[1]);
        // Waiting on choices ensures the category data has loaded, so the missing amount is what
        // gets refused and not an unfinished load.
        waitFor("the lists", () -> debit.projectSpinner.getCount() == 1 && debit.choices != null);
        int before = server.requestCount;
        debit.findViewById(R.id.btn_submit_debit).performClick();
        pass(200);
        assertEquals("Please enter an amount", latestToast());
        assertEquals(before, server.requestCount);

        // With no expense head to pick, the combined form refuses a debit.
        main.dashboardFragment.requireView().findViewById(R.id.qa_record_debit).performClick();
        AddTransactionActivity form = (AddTransactionActivity) next();
        // categories is non-null once loaded, even though no head was seeded.
        waitFor("the lists", () -> form.projectSpinner.getCount() == 1 && form.categories != null);
        before = server.requestCount;
        type(form, R.id.et_amount, "500");
        form.submitButton.performClick();
        pass(200);
        assertEquals("Please select an expense category", latestToast());
        assertEquals(before, server.requestCount);
        // Neither refused submission stored anything.
        assertTrue(server.table("transactions").isEmpty());
    }
}
