package com.eltatro.erp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Base of the tests that drive the app from its start, as a person would: screens are built the
 * way Android builds them, replies of the stand-in land on the main looper.
 */
public abstract class AppTest extends ServerTest {

    /** Runs the main looper until the condition holds, letting replies land; fails after 10 s. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    /** Waits until every request the app sent has been answered and no new one comes, letting the replies land. */
    public void settle() {
        long end = System.currentTimeMillis() + 10_000;
        int seen = -1;
        while (System.currentTimeMillis() < end && !(seen == server.requestCount && server.answeredCount >= seen)) {
            seen = server.requestCount;
            sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Nothing of this test is left in flight to land in the next one. */
    @After
    public void awaitReplies() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && server.answeredCount < server.requestCount) sleep(20);
        sleep(50);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets time pass on the main looper: animations and delayed posts run. */
    public void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the app asked to start last, and returns it. */
    public Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    /** Starts the activity an intent names, as Android would, and lets its loads land. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher activity, played until it moves on, then the screen it moves to. */
    public Activity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        pass(4500);
        return next();
    }

    /** Launches the app and signs in with the given account; returns the screen after sign-in. */
    public Activity signIn(String email, String password) {
        Activity login = launch();
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the sign-in reply", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        pass(3000);
        return next();
    }

    /** Launches the app and signs in as the stand-in's admin. */
    public Activity signInAsAdmin() {
        return signIn(StubServer.ADMIN_EMAIL, StubServer.ADMIN_PASSWORD);
    }

    /** A project as the stand-in stores it. */
    int project(String name, String type, String status, double budget) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("status", status);
        p.addProperty("project_type", type);
        p.addProperty("total_budget", budget);
        return server.insert("projects", p).get("id").getAsInt();
    }

    /** An expense head as the stand-in stores it. */
    int head(String name) {
        JsonObject h = new JsonObject();
        h.addProperty("name", name);
        h.addProperty("icon", "construction");
        h.addProperty("is_material", false);
        return server.insert("expense_heads", h).get("id").getAsInt();
    }

    /** A ledger entry as POST api/v1/transaction stores it. */
    JsonObject entry(String type, int project, Integer head, double amount, String date, String description) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("amount", amount);
        t.addProperty("date", date);
        t.addProperty("project_id", project);
        t.addProperty("expense_head_id", head);
        t.add("investor_id", null);
        t.addProperty("description", description);
        t.add("attachment_path", null);
        return server.insert("transactions", t);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** What the screen shows once its lists are laid out. */
    public String screen(Activity activity) {
        pass(50);
        return screenText(activity);
    }

    /** Picks an item of the main screen's drawer. */
    public static void drawer(MainActivity main, int itemId) {
        main.navView.getMenu().performIdentifierAction(itemId, 0);
    }

    public static View decor(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** The views of a type under a root, in order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The visible text view that shows the text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text, or the nearest of its containers that takes taps. */
    static void click(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no visible \"" + text + "\"", v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The row of a list that shows the text, or null. */
    public static View rowWith(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (screenText(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    /** The row of a list that shows the text. */
    public static View row(View list, String text) {
        View row = rowWith(list, text);
        if (row == null) throw new AssertionError("no row shows " + text + " in\n" + screenText(list));
        return row;
    }

    /** Picks the item of a list dialog that shows the text. */
    public static void pick(Dialog d, String item) {
        ListView list = ((androidx.appcompat.app.AlertDialog) d).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Presses a button of an alert dialog. */
    public static void button(Dialog d, int which) {
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
    }

    /** Presses a button of the dialog once it has been shown (its show listener has run). */
    public void press(Dialog d, int which) {
        pass(100);
        button(d, which);
    }

    /** Every text the screen shows, in order, one per line. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
