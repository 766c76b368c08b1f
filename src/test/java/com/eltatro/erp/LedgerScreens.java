package com.eltatro.erp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * What the dashboard, focus, ledger and entry tests share: rows seeded in the stand-in's tables
 * the way its endpoints store them, and taps on texts, dialog items and buttons.
 */
public abstract class LedgerScreens extends AppTest {

    static final String TODAY = LocalDate.now().toString();

    int project(String name, String status, double budget) {
        return project(name, "External Client", status, budget);
    }

    int entry(int projectId, String type, double amount, Integer headId, String date, String description) {
        return entry(type, projectId, headId, amount, date, description).get("id").getAsInt();
    }

    /** A small JPEG picture, as a phone's camera or gallery gives one. */
    static byte[] jpeg() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            image.setRGB(10, 10, 0xFF8800);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A user of a role, limited to the given projects (none: all). */
    void user(String email, String role, int... projects) {
        JsonObject u = new JsonObject();
        u.addProperty("name", "User " + role);
        u.addProperty("email", email);
        u.addProperty("password", "secret123");
        u.addProperty("role", role);
        u.addProperty("is_active", true);
        JsonArray allowed = new JsonArray();
        for (int id : projects) allowed.add(id);
        u.add("allowed_projects", allowed);
        server.insert("users", u);
    }

    /** Opens a tab of the main screen and lets its fragment come up. */
    void tab(MainActivity main, int itemId) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        pass(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The items of a list dialog, one a line. */
    static String items(Dialog d) {
        android.widget.ListAdapter adapter = ((androidx.appcompat.app.AlertDialog) d).getListView().getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) out.append(adapter.getItem(i)).append('\n');
        return out.toString();
    }

    static void positive(Dialog d) {
        button(d, DialogInterface.BUTTON_POSITIVE);
    }
}
