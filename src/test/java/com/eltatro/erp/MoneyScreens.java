package com.eltatro.erp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;


/** What the tests of categories, the company account and client payments share: seeds and taps. */
public abstract class MoneyScreens extends AppTest {

    int project(String name) {
        return project(name, "External Client", "Active", 0);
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
        return decor(latestDialog());
    }

    /** Presses a button of the dialog shown last, once it is up. */
    void press(int button) {
        pass(100);
        button(latestDialog(), button);
    }

    /** Picks an item of the list dialog shown last. */
    void choose(String item) {
        pass(100);
        pick(latestDialog(), item);
    }
}
