/*
 * Drives the user administration, inventory and workforce screens through their dialogs, then
 * checks the rows the server stored. Dialog fields are reached either by id or by their order and
 * hint, since some forms are built without ids. The list rows are laid out by hand before they can
 * be tapped. Printing goes through the PrintCapture shadow, whose last captured HTML is read back
 * to check vouchers and reports.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import server.StubServer;

/** Users, site inventory and workforce, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintCapture.class)
public class UsersAndSiteTest extends AppTest {

    /** The row at a position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. The exact 1080
        // by 4000 size is enough for every row these tests need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // This returns null, and the call fails, if the position is not laid out within that
        // height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses the dialog's positive button once the dialog has been shown. */
    private void positive(Dialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * The arguments alternate key and value. Every value is stored as a string, so booleans have
     * to be added to the returned row afterwards.
     */
    private JsonObject seed(String table, String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) row.addProperty(pairs[i], pairs[i + 1]);
        return server.insert(table, row);
    }

    private JsonObject only(String table) {
        // The table name is the assertion message, so a failure shows which table had the wrong
        // count.
        assertEquals(table, 1, server.table(table).size());
        return server.table(table).get(0);
    }

    /** Fills the user form of the open dialog: name, email, password, role. */
    private static Dialog fillUserForm(String name, String email, String password, int role) {
        Dialog form = latestDialog();
        // The first three text fields are taken to be name, email and password, in that order, and
        // the first spinner is the role.
        List<EditText> fields = views(decor(form), EditText.class);
        fields.get(0).setText(name);
        fields.get(1).setText(email);
        fields.get(2).setText(password);
        views(decor(form), Spinner.class).get(0).setSelection(role);
        return form;
    }

    @Test
    public void adminCreatesAViewerWhoSignsInWithAViewersMenus() {
        MainActivity main = (MainActivity) signInAsAdmin();
        drawer(main, R.id.drawer_users);
        UsersActivity users = (UsersActivity) next();
        // At first the only user is the signed-in admin.
        waitFor("the totals", () -> screenText(users).contains("1 users · 1 active · 1 admins"));

        users.findViewById(R.id.fab_add_user).performClick();
        // The role is given as its index in ROLES, so the spinner order must match that list.
        positive(fillUserForm("Sana Viewer", "sana@erp.local", "sana-pass-1", UsersActivity.ROLES.indexOf("viewer")));
        waitFor("the new user", () -> screenText(users).contains("2 users · 2 active · 1 admins"));
        assertEquals("User created", latestToast());
        String screen = screenText(row(users.findViewById(R.id.rv_users), 1));
        assertTrue(screen, screen.contains("sana@erp.local"));
        assertTrue(screen, screen.contains("VIEWER"));

        type(users, R.id.et_user_search, "sana");
        waitFor("the search", () -> !screenText(users).contains(StubServer.ADMIN_EMAIL));
        // The search leaves only the new user in the adapter.
        assertEquals(1, users.adapter.getItemCount());

        // The users screen is closed so the drawer acts on the main screen.
        users.finish();
        drawer(main, R.id.drawer_logout);
        waitFor("the sign-in screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity login = next();
        type(login, R.id.et_email, "sana@erp.local");
        type(login, R.id.et_password, "sana-pass-1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        pass(3000);
        MainActivity viewer = (MainActivity) next();
        // The viewer's drawer hides the admin-only items and keeps the read-only ones.
        assertFalse(viewer.navView.getMenu().findItem(R.id.drawer_users).isVisible());
        assertFalse(viewer.navView.getMenu().findItem(R.id.drawer_activity_logs).isVisible());
        assertTrue(viewer.navView.getMenu().findItem(R.id.drawer_ledger).isVisible());
        assertTrue(viewer.navView.getMenu().findItem(R.id.drawer_inventory).isVisible());
        // Viewing debits opens the inventory, but logging material needs managing them.
        drawer(viewer, R.id.drawer_inventory);
        InventoryActivity inventory = (InventoryActivity) next();
        // The inventory opens for the viewer, but its add button is hidden.
        assertEquals(View.GONE, inventory.findViewById(R.id.fab_add_inventory).getVisibility());
    }

    @Test
    public void usersAreEditedSwitchedAndDeletedButNotTheAdminsOwnRow() {
        MainActivity main = (MainActivity) signInAsAdmin();
        // The seeded user takes id 2 after the admin's id 1. The active flag is a boolean, so it
        // is added after seeding.
        seed("users", "name", "Old Name", "email", "old@erp.local", "password", "old-pass-1", "role", "manager",
                "phone", "0300 1234567").addProperty("is_active", true);
        drawer(main, R.id.drawer_users);
        UsersActivity users = (UsersActivity) next();
        waitFor("the list", () -> users.adapter.getItemCount() == 2);
        RecyclerView rows = users.findViewById(R.id.rv_users);

        // A short new password is refused on the form, a blank one keeps the old.
        row(rows, 1).performClick();
        // Five characters is under the 8-character minimum, so the form refuses before sending and
        // stays open.
        Dialog form = fillUserForm("New Name", "new@erp.local", "short", UsersActivity.ROLES.indexOf("accountant"));
        positive(form);
        assertEquals("Password must be at least 8 characters.", latestToast());
        // Clearing the password and submitting again takes the keep-current-password path.
        views(decor(form), EditText.class).get(2).setText("");
        positive(form);
        waitFor("the edit", () -> screenText(row(rows, 1)).contains("new@erp.local"));
        JsonObject user = server.find("users", 2);
        assertEquals("accountant", user.get("role").getAsString());
        // The old password, and the phone the form does not set, both survive the edit.
        assertEquals("old-pass-1", user.get("password").getAsString());
        assertEquals("0300 1234567", user.get("phone").getAsString());
        // The accountant role carries the credit-management permission.
        assertTrue(user.get("perm_credit_manage").getAsBoolean());

        row(rows, 1).findViewById(R.id.btn_user_toggle).performClick();
        waitFor("the switch", () -> screenText(users).contains("2 users · 1 active · 1 admins"));
        assertTrue(screenText(row(rows, 1)).contains("INACTIVE"));
        // The row fetched earlier already shows the switch, so the server updates that same
        // object.
        assertFalse(user.get("is_active").getAsBoolean());

        // The admin's own row: toggle and delete are off, and the server refuses an edit.
        assertFalse(row(rows, 0).findViewById(R.id.btn_user_toggle).isEnabled());
        assertFalse(row(rows, 0).findViewById(R.id.btn_user_delete).isEnabled());
        row(rows, 0).performClick();
        // Role position 0 with a blank password is refused by the server, not by the form.
        positive(fillUserForm("Boss", StubServer.ADMIN_EMAIL, "", 0));
        waitFor("the refusal", () -> "You can't change your own account here.".equals(latestToast()));
        assertEquals("Administrator", server.find("users", 1).get("name").getAsString());

        row(rows, 1).findViewById(R.id.btn_user_delete).performClick();
        // Deleting asks for confirmation first, and the confirm button sends the request.
        positive(latestDialog());
        waitFor("the removal", () -> users.adapter.getItemCount() == 1);
        assertEquals("User deleted", latestToast());
        assertEquals(1, server.table("users").size());
    }

    @Test
    public void materialFromAVendorIsABillAndCashIsADebitWithItsVoucher() {
        // Material needs an active project, a vendor and a head flagged as material before the
        // form offers them.
        JsonObject project = seed("projects", "name", "Tower A", "status", "Active", "project_type", "External Client");
        JsonObject vendor = seed("vendors", "name", "Lucky Cement");
        seed("expense_heads", "name", "Cement").addProperty("is_material", true);
        MainActivity main = (MainActivity) signInAsAdmin();
        drawer(main, R.id.drawer_inventory);
        InventoryActivity inventory = (InventoryActivity) next();
        waitFor("the empty list", () -> inventory.tvEmpty.getVisibility() == View.VISIBLE);

        // On the vendor's account: 100 bags at 450 plus 500 carriage.
        Dialog dialog = openMaterialForm(inventory);
        ((Spinner) dialog.findViewById(R.id.spinner_inv_vendor)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.et_inv_quantity)).setText("100");
        ((EditText) dialog.findViewById(R.id.et_inv_price)).setText("450");
        ((EditText) dialog.findViewById(R.id.et_inv_carriage)).setText("500");
        pickDate(dialog.findViewById(R.id.et_inv_date), 2026, 0, 15);
        // 100 bags at 450 is 45,000, and the 500 carriage brings it to 45,500. Vendor position 1
        // marks the purchase as on the supplier's account.
        assertTrue(screenText(decor(dialog)).contains("Total: PKR 45,500\nOn the supplier's account"));
        positive(dialog);
        waitFor("the bill", () -> screenText(inventory).contains("Supplier: Lucky Cement"));
        JsonObject bill = only("vendor_entries");
        assertEquals("bill", bill.get("kind").getAsString());
        assertEquals(45500, bill.get("amount").getAsDouble(), 0);
        assertEquals(vendor.get("id"), bill.get("vendor_id"));
        assertEquals("2026-01-15", bill.get("date").getAsString());
        // A bill on the supplier's account creates no transaction.
        assertTrue(server.table("transactions").isEmpty());

        // Cash, with a note and a photo of the bill: 10 bags at 1,000.
        dialog = openMaterialForm(inventory);
        ((EditText) dialog.findViewById(R.id.et_inv_quantity)).setText("10");
        ((EditText) dialog.findViewById(R.id.et_inv_price)).setText("1,000");
        for (EditText field : views(decor(dialog), EditText.class)) {
            // The note field is found by its hint.
            if ("Bill no., delivery note, grade…".contentEquals(field.getHint())) field.setText("Bill 77");
        }
        Uri photo = Uri.parse("content://media/bill.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A small PNG is enough for the form to decode a picked photo.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(inventory.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        for (Button button : views(decor(dialog), Button.class)) {
            if ("Gallery".contentEquals(button.getText())) button.performClick();
        }
        Intent pick = shadowOf(inventory).getNextStartedActivityForResult().intent;
        shadowOf(inventory).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The picked photo is held as a data URI until the form is saved.
        assertNotNull(inventory.pendingPhotoDataUri);
        positive(dialog);
        waitFor("the cash entry", () -> inventory.adapter.getItemCount() == 2);
        JsonObject debit = only("transactions");
        assertEquals("Debit", debit.get("type").getAsString());
        assertEquals(10000, debit.get("amount").getAsDouble(), 0);
        assertEquals(project.get("id"), debit.get("project_id"));
        assertTrue(debit.get("description").getAsString().contains("Bill 77"));
        // The saved photo ends up under the receipts folder instead of staying inline.
        assertTrue(debit.get("attachment_path").getAsString().startsWith("receipts/"));
        assertTrue(screenText(inventory).contains("Cash purchase"));

        // The cash row (newest, on top) opens its debit's voucher.
        row(inventory.rvInventory, 0).performClick();
        // The voucher HTML names the debit's id, which ties the printed voucher to that row.
        waitFor("the voucher", () -> PrintCapture.lastHtml != null && PrintCapture.lastHtml.contains("Voucher #" + debit.get("id").getAsInt()));
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("10000"));
    }

    /** Taps a date field and sets the picker it opens. */
    private void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // The month is zero-based, as in DatePicker, so 0 is the first month and 1 the second.
        picker.updateDate(year, month, day);
        // The pause lets the picker settle before its positive button writes the date into the
        // field.
        pass(100);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Dialog openMaterialForm(InventoryActivity inventory) {
        inventory.findViewById(R.id.fab_add_inventory).performClick();
        Dialog dialog = latestDialog();
        // Units load with the form's other choices, so a non-empty unit list means the dialog is
        // ready.
        waitFor("the choices", () -> ((Spinner) dialog.findViewById(R.id.spinner_inv_unit)).getCount() > 0);
        return dialog;
    }

    @Test
    public void aDaysWorkforceIsPostedAsALabourDebitAndPrinted() {
        JsonObject project = seed("projects", "name", "Tower A", "status", "Active", "project_type", "External Client");
        JsonObject labour = seed("expense_heads", "name", "Labour");
        MainActivity main = (MainActivity) signInAsAdmin();
        main.findViewById(R.id.qa_workforce).performClick();
        WorkforceActivity workforce = (WorkforceActivity) next();
        // The wait ends once the screen's logs list is no longer empty.
        waitFor("the labour heads", () -> !workforce.logs.isEmpty());

        workforce.findViewById(R.id.fab_add_workforce).performClick();
        Dialog dialog = latestDialog();
        waitFor("the projects", () -> ((Spinner) dialog.findViewById(R.id.spinner_wf_project)).getCount() == 1);
        ((EditText) dialog.findViewById(R.id.et_wf_supervisor)).setText("Aslam");
        ((EditText) dialog.findViewById(R.id.et_wf_count)).setText("12");
        ((EditText) dialog.findViewById(R.id.et_wf_wage)).setText("1500");
        ((EditText) dialog.findViewById(R.id.et_wf_desc)).setText("Shuttering");
        pickDate(dialog.findViewById(R.id.et_wf_date), 2026, 1, 3);
        // 12 workers at 1500 each give 18,000.
        assertTrue(screenText(decor(dialog)).contains("Calculated Total: PKR 18,000"));
        positive(dialog);
        waitFor("the entry", () -> screenText(workforce).contains("PKR 18,000 Wage"));
        String screen = screenText(workforce);
        assertTrue(screen, screen.contains("12 Workers"));
        assertTrue(screen, screen.contains("Supervisor: Aslam"));

        JsonObject debit = only("transactions");
        assertEquals("Debit", debit.get("type").getAsString());
        assertEquals(18000, debit.get("amount").getAsDouble(), 0);
        assertEquals(project.get("id"), debit.get("project_id"));
        // The wage debit is booked under the seeded labour head.
        assertEquals(labour.get("id"), debit.get("expense_head_id"));
        assertEquals("2026-02-03", debit.get("date").getAsString());

        // Menu item id 1 is the one that makes the screen print its report.
        workforce.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("Total wages"));
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("Shuttering"));
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("18,000"));
    }
}
