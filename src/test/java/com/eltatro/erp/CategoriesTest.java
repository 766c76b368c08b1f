/*
 * Drives the expense-category screens end to end through the app's own sign-in and navigation.
 * Each test seeds the server's tables directly, reaches the categories screen from the bottom
 * navigation, and acts through row taps, dialogs and the options menu. It then checks what the
 * screen shows, what the server stored, and the printed HTML left in PrintCapture.lastHtml. The
 * tall screen qualifier gives the lists room to lay out the rows that the getChildAt indexes and
 * row-text checks depend on.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Expense categories: the spend per head, the form, the delete, and a category's ledger. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintCapture.class, qualifiers = "w411dp-h1600dp")
public class CategoriesTest extends MoneyScreens {

    /**
     * Signing in as admin lands on the main screen; selecting the categories tab starts
     * CategoriesActivity, which next() builds and lets settle before returning it.
     */
    CategoriesActivity openCategories() {
        MainActivity main = (MainActivity) signInAsAdmin();
        main.bottomNav.setSelectedItemId(R.id.nav_categories);
        return (CategoriesActivity) next();
    }

    @Test
    public void createEditAndDeleteACategory() {
        CategoriesActivity screen = openCategories();
        RecyclerView list = screen.findViewById(R.id.rv_categories);
        // The empty-state view turning visible shows that the first load has landed before the add
        // button is used.
        waitFor("the empty list", () -> screen.findViewById(R.id.tv_categories_empty).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.fab_add_category).performClick();
        views(dialogView(), EditText.class).get(0).setText("Cement");
        views(dialogView(), CheckBox.class).get(0).setChecked(true);
        // Picking the second icon entry is what stores the icon "foundation" that is checked
        // below.
        views(dialogView(), Spinner.class).get(0).setSelection(1);
        press(AlertDialog.BUTTON_POSITIVE);
        // A category with no entries is filed under a collapsed "Unused categories" header at row
        // 0. Tapping the header expands it, so the category becomes row 1, marked "stock" because
        // the material box was ticked.
        waitFor("the new category, unused", () -> rows(list).contains("Unused categories (1)"));
        list.getChildAt(0).performClick();
        waitFor("the unused group", () -> rows(list).contains("Cement  · stock"));
        JsonObject stored = server.table("expense_heads").get(0);
        assertEquals("Cement", stored.get("name").getAsString());
        assertEquals("foundation", stored.get("icon").getAsString());
        assertTrue(stored.get("is_material").getAsBoolean());

        // A long press on the category row opens the same form, prefilled from the stored head.
        // Unticking the box must clear both the "stock" mark and is_material on the server.
        list.getChildAt(1).performLongClick();
        EditText name = views(dialogView(), EditText.class).get(0);
        assertEquals("Cement", name.getText().toString());
        assertTrue(views(dialogView(), CheckBox.class).get(0).isChecked());
        name.setText("Cement OPC");
        views(dialogView(), CheckBox.class).get(0).setChecked(false);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor("the renamed category", () -> rows(list).contains("Cement OPC"));
        assertFalse(rows(list).contains("stock"));
        assertFalse(server.table("expense_heads").get(0).get("is_material").getAsBoolean());

        list.getChildAt(1).findViewById(R.id.btn_delete_category).performClick();
        // The row's delete button only opens a confirmation, so the head stays stored until the
        // positive button is pressed.
        assertEquals(1, server.table("expense_heads").size());
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor("the deletion", () -> server.table("expense_heads").isEmpty() && !rows(list).contains("Cement"));
        assertEquals("Category deleted", latestToast());
    }

    @Test
    public void aManagerMayDeleteACategory() {
        // A user with role manager is inserted straight into the users table, so the test can sign
        // in with those credentials and show that deletion reaches the server for that role as
        // well.
        JsonObject manager = new JsonObject();
        manager.addProperty("name", "Site Manager");
        manager.addProperty("email", "manager@erp.local");
        manager.addProperty("password", "manager123");
        manager.addProperty("role", "manager");
        manager.addProperty("is_active", true);
        server.insert("users", manager);
        head("Cement");
        MainActivity main = (MainActivity) signIn("manager@erp.local", "manager123");
        main.bottomNav.setSelectedItemId(R.id.nav_categories);
        CategoriesActivity screen = (CategoriesActivity) next();
        RecyclerView list = screen.findViewById(R.id.rv_categories);
        waitFor("the unused group", () -> rows(list).contains("Unused categories (1)"));
        list.getChildAt(0).performClick();
        waitFor("the category", () -> rows(list).contains("Cement"));
        list.getChildAt(1).findViewById(R.id.btn_delete_category).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor("the deletion", () -> server.table("expense_heads").isEmpty());
    }

    @Test
    public void anEmptyNameIsRefusedByTheForm() {
        CategoriesActivity screen = openCategories();
        waitFor("the list", () -> screen.findViewById(R.id.tv_categories_empty).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.fab_add_category).performClick();
        // A name of only spaces counts as empty: the form shows the toast and stays open, and the
        // unchanged request count proves nothing was sent.
        views(dialogView(), EditText.class).get(0).setText("   ");
        int before = server.requestCount;
        press(AlertDialog.BUTTON_POSITIVE);
        pass(500);
        assertEquals("Category name cannot be empty", latestToast());
        assertTrue(latestDialog().isShowing());
        assertEquals(before, server.requestCount);
    }

    @Test
    public void aCategorysLedgerPageByPageWithItsRowActions() {
        int tower = project("Tower A"), villa = project("Villa B");
        int cement = head("Cement"), steel = head("Steel");
        // Seeds 21 Cement debits of 100 × day, alternating between the two projects, so Cement
        // totals 100 × (1 + … + 21) = 23,100. The first three carry vendor ids 1, 2 and 1, which
        // gives two distinct suppliers.
        for (int day = 1; day <= 21; day++) {
            JsonObject t = debit(day % 2 == 0 ? tower : villa, cement, 100 * day, String.format("2026-02-%02d", day), "load " + day);
            if (day <= 3) {
                t.addProperty("related_type", "App\\Models\\Vendor");
                t.addProperty("related_id", day == 3 ? 1 : day);
            }
        }
        // This Steel debit must stay out of every Cement figure on the detail screen.
        debit(tower, steel, 5000, "2026-02-10", "bars");

        CategoriesActivity categories = openCategories();
        RecyclerView list = categories.findViewById(R.id.rv_categories);
        waitFor("the categories", () -> rows(list).contains("Cement"));
        list.getChildAt(0).performClick();
        CategoryDetailActivity screen = (CategoryDetailActivity) next();
        // A count of 21 means every page of the ledger has loaded, not just the first.
        waitFor("both pages", () -> "21".equals(((TextView) screen.findViewById(R.id.tv_cd_count)).getText().toString()));
        assertEquals("PKR 23,100", ((TextView) screen.findViewById(R.id.tv_cd_spent)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_cd_suppliers)).getText().toString());

        // Menu item 1 prints the ledger. The expected HTML lists day 21 (Rs 2,100) first with a
        // running total of Rs 2,100, then day 20 (Rs 2,000) bringing it to Rs 4,100, and a footer
        // total matching the screen.
        shadowOf(screen).clickMenuItem(1);
        String html = PrintCapture.lastHtml;
        assertTrue(html, html.contains("Rs 2,100</td><td class='num'><b>Rs 2,100</b>"));
        assertTrue(html, html.contains("Rs 2,000</td><td class='num'><b>Rs 4,100</b>"));
        assertTrue(html, html.contains("<td>Total</td><td class='num'>Rs 23,100</td>"));

        RecyclerView entries = screen.findViewById(R.id.rv_category_entries);
        // Row 0 is the newest entry, transaction 21 of Rs 2,100; tapping it opens the action list
        // that choose picks from.
        entries.getChildAt(0).performClick();
        choose("Print Official Voucher");
        waitFor("the voucher", () -> PrintCapture.lastHtml.contains("Debit Voucher #21"));

        entries.getChildAt(0).performClick();
        choose("Edit Transaction");
        pass(300);
        View form = dialogView();
        ((EditText) form.findViewById(R.id.et_edit_amount)).setText("2500");
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor("the new total", () -> "PKR 23,500".equals(((TextView) screen.findViewById(R.id.tv_cd_spent)).getText().toString()));
        assertEquals(2500, server.find("transactions", 21).get("amount").getAsDouble(), 0);

        // Deleting that same entry leaves 20 entries and 23,500 − 2,500 = 21,000.
        entries.getChildAt(0).performClick();
        choose("Delete Transaction");
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor("the entry gone", () -> "20".equals(((TextView) screen.findViewById(R.id.tv_cd_count)).getText().toString()));
        assertEquals("PKR 21,000", ((TextView) screen.findViewById(R.id.tv_cd_spent)).getText().toString());
    }

    @Test
    public void spendPerCategoryOfTheFocusedProject() {
        int tower = project("Tower A"), other = project("Villa B");
        int cement = head("Cement"), steel = head("Steel");
        head("Paint");
        // Tower A gets Cement 500 + 300 = 800 and Steel 1,200, a total of 2,000. The 9,000 Cement
        // debit on Villa B must not count, and Paint stays unused.
        debit(tower, cement, 500, "2026-01-05", "bags");
        debit(tower, cement, 300, "2026-01-06", "more bags");
        debit(tower, steel, 1200, "2026-01-07", "bars");
        debit(other, cement, 9000, "2026-01-07", "elsewhere");

        MainActivity main = (MainActivity) signInAsAdmin();
        // The focused project is saved in the session after sign-in and before the categories
        // screen starts, so the screen's first load covers Tower A only.
        session.saveSelectedProject(tower, "Tower A");
        main.bottomNav.setSelectedItemId(R.id.nav_categories);
        CategoriesActivity screen = (CategoriesActivity) next();
        RecyclerView list = screen.findViewById(R.id.rv_categories);
        waitFor("the categories", () -> rows(list).contains("Steel"));

        assertEquals("2 in use · 1 unused", ((android.widget.TextView) screen.findViewById(R.id.tv_total_categories_count)).getText().toString());
        assertEquals("PKR 2,000", ((android.widget.TextView) screen.findViewById(R.id.tv_total_categories_spent)).getText().toString());
        // Rows run by spend, highest first, with the collapsed unused group last and Paint hidden
        // until that group is tapped.
        String[] lines = rows(list).split("\n");
        assertTrue(lines[0], lines[0].contains("Steel") && lines[0].contains("1 entry") && lines[0].contains("PKR 1,200"));
        assertTrue(lines[1], lines[1].contains("Cement") && lines[1].contains("2 entries") && lines[1].contains("PKR 800"));
        assertTrue(lines[2], lines[2].contains("Unused categories (1) — tap to show"));
        assertFalse(rows(list).contains("Paint"));

        list.getChildAt(2).performClick();
        waitFor("the unused group", () -> rows(list).contains("Paint"));

        // The search ignores case: "CEM" keeps Cement and drops Steel.
        type(screen, R.id.et_category_search, "CEM");
        waitFor("the search", () -> !rows(list).contains("Steel"));
        assertTrue(rows(list).contains("Cement"));

        shadowOf(screen).clickMenuItem(1);
        // The printed summary gives Steel's share as 1,200 ÷ 2,000 = 60.0% and totals three
        // entries and Rs 2,000.
        assertTrue(PrintCapture.lastHtml, PrintCapture.lastHtml.contains("<b>Steel</b></td><td class='num'>1</td><td class='num'>Rs 1,200</td><td class='num'>60.0%"));
        assertTrue(PrintCapture.lastHtml.contains("<td>Total</td><td class='num'>3</td><td class='num'>Rs 2,000</td>"));
    }
}
