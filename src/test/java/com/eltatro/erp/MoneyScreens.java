package com.eltatro.erp;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the tests of categories, the company account and client payments share: seeds and taps. */
public abstract class MoneyScreens extends AppTest {

    int project(String name) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("status", "Active");
        p.addProperty("project_type", "External Client");
        return server.insert("projects", p).get("id").getAsInt();
    }

    int head(String name) {
        JsonObject h = new JsonObject();
        h.addProperty("name", name);
        h.addProperty("icon", "construction");
        h.addProperty("is_material", false);
        return server.insert("expense_heads", h).get("id").getAsInt();
    }

    JsonObject entry(String type, int project, Integer head, double amount, String date, String description) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("amount", amount);
        t.addProperty("date", date);
        t.addProperty("project_id", project);
        t.addProperty("expense_head_id", head);
        t.addProperty("description", description);
        return server.insert("transactions", t);
    }

    JsonObject debit(int project, Integer head, double amount, String date, String description) {
        return entry("Debit", project, head, amount, date, description);
    }

    /** Rows of a list, each row's texts on one line. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(screenText(list.getChildAt(i)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /** The views of a type under a root, in order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** Taps the nearest clickable view around the text shown. */
    static void tap(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " on screen");
    }

    static View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    /** Presses a button of the dialog shown last, once it is up. */
    void press(int button) {
        pass(100);
        Dialog dialog = latestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
    }

    /** Picks an item of the list dialog shown last. */
    void choose(String item) {
        pass(100);
        ListView items = ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }
}
