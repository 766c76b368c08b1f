/*
 * Runs the whole app under Robolectric against a test server, signing in through the base class
 * and then changing the server's tables to see how the screens react. The helpers here read
 * started activities without consuming them, collect a dialog's text and find More tab rows by
 * title. Order matters in most tests: server state is changed before returnTo sets off the
 * refresh. Started intents are taken off the queue one at a time with getNextStartedActivity, so
 * each later check sees the next screen.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.eltatro.erp.data.Models;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import unnamed.ApiClientFactory;

/** The app's shell: activity log, session refresh and sign-out, More tab, updates, crash report, server dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest extends AppTest {

    /** Another screen came and went: the main screen pauses and resumes. */
    private static void returnTo(Activity activity) {
        // Pausing and then resuming replays what happens when another screen covers the activity
        // and goes away. The tests count on onResume to refresh the session and to continue a
        // pending install.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private static Intent nextStarted() {
        // peek leaves the intent in the queue, so a later getNextStartedActivity or next() still
        // returns it. The result is null when no screen was started.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static boolean started(Class<?> screen) {
        Intent intent = nextStarted();
        // Matches on the component's full class name. An implicit intent with no component, such
        // as a settings or share intent, never matches.
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    private static String dialogText(Dialog dialog) {
        return screenText(decor(dialog));
    }

    /** The More tab's row with this title. */
    private static View moreRow(MainActivity main, String title) {
        // A row matches only when its whole trimmed text equals the title. A missing title fails
        // the test here instead of returning null.
        for (int i = 0; i < main.moreFragment.entries.getChildCount(); i++) {
            View row = main.moreFragment.entries.getChildAt(i);
            if (screenText(row).trim().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Publishes a release into the stand-in: its file under storage/ and its row. */
    private void publish(int code, String name, byte[] apk, String sha256) {
        JsonObject file = new JsonObject();
        // The release row refers to the file by this path. Putting the version code in the name
        // gives each release its own file.
        file.addProperty("path", "releases/erp-" + code + ".apk");
        file.addProperty("type", "application/vnd.android.package-archive");
        // The APK bytes are stored in the file row as Base64 text.
        file.addProperty("bytes", Base64.getEncoder().encodeToString(apk));
        server.insert("files", file);
        JsonObject release = new JsonObject();
        release.addProperty("version_code", code);
        release.addProperty("version_name", name);
        release.addProperty("notes", "Faster ledger");
        // The hex digest the app checks the download against. A test can publish a changed digest
        // to force a mismatch.
        release.addProperty("sha256", sha256);
        release.addProperty("file", file.get("path").getAsString());
        server.insert("releases", release);
    }

    @Test
    public void activityLogFiltersByTextAndDateAndRefreshes() throws Exception {
        MainActivity main = (MainActivity) signInAsAdmin();
        // execute() runs synchronously, so the category and its log entry exist before the log
        // screen opens.
        ApiClientFactory.getApi(session).createExpenseHead(new Models.CreateExpenseHeadRequest("Cement", null)).execute();

        drawer(main, R.id.drawer_activity_logs);
        ActivityLogsActivity logs = (ActivityLogsActivity) next();
        waitFor("the log", () -> screenText(logs).contains("Created category Cement"));
        String screen = screenText(logs);
        assertTrue(screen, screen.contains("signed in"));
        assertTrue(screen, screen.contains("by Administrator"));

        // The search runs on the keyboard's search action, not as the user types. After it runs,
        // the sign-in entry must drop out of the list.
        type(logs, R.id.et_log_search, "cement");
        ((EditText) logs.findViewById(R.id.et_log_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> !screenText(logs).contains("signed in"));
        assertTrue(screenText(logs).contains("Created category Cement"));

        // The search box is cleared so that only the date filter applies. 2001-01-01 has no
        // entries and shows the empty message.
        type(logs, R.id.et_log_search, "");
        type(logs, R.id.et_log_date, "2001-01-01");
        logs.findViewById(R.id.btn_apply_log_filters).performClick();
        waitFor("no entry on that day", () -> screenText(logs).contains("No activity found."));

        // Today's date, formatted as yyyy-MM-dd with Locale.US digits, brings back today's
        // entries.
        type(logs, R.id.et_log_date, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // Steel is created after the screen has loaded, so it appears only if the pull really
        // reloads the list.
        ApiClientFactory.getApi(session).createExpenseHead(new Models.CreateExpenseHeadRequest("Steel", null)).execute();
        // A pull on the list: the layout hands it to the listener the screen set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is SwipeRefreshLayout's private field for its refresh listener. Reading it by
        // reflection lets the test fire a pull with no touch gesture.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(logs.refreshLayout)).onRefresh();
        waitFor("today's entries", () -> screenText(logs).contains("Created category Steel"));
        assertFalse(screenText(logs).contains("No activity found."));
        // Today's date keeps the sign-in and both categories.
        assertEquals(3, logs.logsAdapter.getItemCount());
    }

    @Test
    public void returningToMainRefreshesTheSessionRebuildsMenusAndA401SignsOut() {
        MainActivity main = (MainActivity) signInAsAdmin();
        // Only the company name changes. The return must copy it into the session without a toast,
        // because the access is unchanged.
        server.table("company").get(0).addProperty("name", "Harbour Homes");
        returnTo(main);
        waitFor("the company", () -> "Harbour Homes".equals(session.getCompanyName()));
        assertNull(latestToast());
        assertTrue(main.navView.getMenu().findItem(R.id.drawer_users).isVisible());

        // Demoting user 1 to viewer changes the access. The next refresh must report this and hide
        // the admin-only drawer items, while the ledger item stays.
        server.find("users", 1).addProperty("role", "viewer");
        returnTo(main);
        waitFor("the notice", () -> "Your access was updated by the administrator.".equals(latestToast()));
        assertEquals("viewer", session.prefs.getString("user_role", ""));
        assertFalse(main.navView.getMenu().findItem(R.id.drawer_users).isVisible());
        assertFalse(main.navView.getMenu().findItem(R.id.drawer_activity_logs).isVisible());
        assertTrue(main.navView.getMenu().findItem(R.id.drawer_ledger).isVisible());

        // With the server's tokens cleared, the stored token is refused. The next refresh must
        // clear the session, open sign-in and finish the main screen.
        server.tokens.clear();
        returnTo(main);
        waitFor("the sign-in screen", () -> started(LoginActivity.class));
        assertNull(session.getApiToken());
        assertNull(session.getUserDto());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signOutFromTheDrawerAndFromMoreEndsTheSession() {
        MainActivity main = (MainActivity) signInAsAdmin();
        drawer(main, R.id.drawer_logout);
        waitFor("the sign-in screen", () -> started(LoginActivity.class));
        // Signing out also removes the token on the server, not only on the device.
        assertTrue(server.tokens.isEmpty());
        assertNull(session.getApiToken());
        // Takes the first sign-in intent off the queue, so that started() next sees the one from
        // the second sign-out.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        MainActivity again = (MainActivity) signInAsAdmin();
        // The new sign-in holds exactly one server token, which the sign-out from More must
        // remove.
        assertEquals(1, server.tokens.size());
        again.bottomNav.setSelectedItemId(R.id.nav_more);
        // Gives the tab switch time to build the More fragment before its rows are read.
        pass(500);
        moreRow(again, "Sign out").performClick();
        waitFor("the sign-in screen", () -> started(LoginActivity.class));
        assertTrue(server.tokens.isEmpty());
        assertNull(session.getApiToken());
    }

    @Test
    public void moreListsModulesByPermissionAndTheThemeHoldsAtTheNextStart() {
        MainActivity main = (MainActivity) signInAsAdmin();
        main.bottomNav.setSelectedItemId(R.id.nav_more);
        pass(500);
        String more = screenText(main.moreFragment.getView());
        // An administrator's More tab lists every one of these modules.
        for (String module : new String[]{"Investors", "Company account", "Expense categories", "Users", "Activity logs"}) {
            assertTrue(more, more.contains(module));
        }

        // A viewer's More tab, rebuilt when the access changes, lists only what the role opens.
        server.find("users", 1).addProperty("role", "viewer");
        returnTo(main);
        waitFor("the notice", () -> "Your access was updated by the administrator.".equals(latestToast()));
        pass(500);
        String viewer = screenText(main.moreFragment.getView());
        assertTrue(viewer, viewer.contains("Expense categories") && viewer.contains("Client payments"));
        for (String module : new String[]{"Investors", "Company account", "Users", "Activity logs"}) {
            assertFalse(viewer, viewer.contains(module));
        }

        // The default night mode is static AppCompatDelegate state. The finally block resets it so
        // it does not carry into later tests.
        try {
            moreRow(main, "Appearance").performClick();
            AlertDialog themes = (AlertDialog) latestDialog();
            // A click on list position 2, even with a null view, runs the dialog's item listener.
            themes.getListView().performItemClick(null, 2, 2);
            assertEquals("dark", main.getSharedPreferences("ac_appearance", Context.MODE_PRIVATE).getString("theme_mode", null));
            // The next start applies the stored choice.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            // Rerunning the application's onCreate replays app start, which must read the stored
            // theme and turn night mode on.
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedCheckedAndInstalled() throws Exception {
        MainActivity main = (MainActivity) signInAsAdmin();
        // Item 102 starts the update check, as the answers that follow show. With no release
        // published, the check only shows a toast.
        shadowOf(main).clickMenuItem(102);
        waitFor("the answer", () -> latestToast() != null && latestToast().contains("No app version has been published yet."));

        // The checksum is computed from the same bytes that are published, so the download passes
        // the check.
        byte[] apk = "release 1.1 of the app".getBytes();
        String sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
        // A release with code 1 and name 1.0 matches the installed version, so the check reports
        // the app as up to date.
        publish(1, "1.0", apk, sha);
        shadowOf(main).clickMenuItem(102);
        waitFor("the answer", () -> latestDialog() != null && dialogText(latestDialog()).contains("You're up to date"));

        // Code 2 is newer than the installed one, so this check must offer 1.1 along with its
        // notes.
        publish(2, "1.1", apk, sha);
        shadowOf(main).clickMenuItem(102);
        waitFor("the offer", () -> dialogText(latestDialog()).contains("Update available"));
        String offer = dialogText(latestDialog());
        assertTrue(offer, offer.contains("Version 1.1 is ready (you have 1.0).") && offer.contains("Faster ledger"));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Installing needs the user's leave first: the app sends them to the setting and installs on return.
        waitFor("the permission request", () -> dialogText(latestDialog()).contains("Allow the update"));
        // The permission dialog is the last one shown. The download progress dialog, shown just
        // before it, is second to last.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        String download = dialogText(shown.get(shown.size() - 2));
        assertTrue(download, download.contains("Downloading version 1.1") && download.contains("Downloaded"));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        // Without install permission the app opens the unknown-sources setting first.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Granting the permission and returning lets onResume go on with the install.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        returnTo(main);
        // The install intent opens the saved file through the app's FileProvider and grants the
        // installer read access.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.eltatro.erp.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download is stored in cache/updates under a name that carries the version code.
        File saved = new File(new File(main.getCacheDir(), "updates"), "rk-update-2.apk");
        assertEquals(new String(apk), new String(Files.readAllBytes(saved.toPath())));

        // A file whose checksum differs from the published one is refused.
        publish(3, "1.2", apk, sha.replace(sha.charAt(0), sha.charAt(0) == 'a' ? 'b' : 'a'));
        // String.replace swaps every occurrence of the first character, so the published digest no
        // longer matches the file.
        shadowOf(main).clickMenuItem(102);
        waitFor("the offer", () -> dialogText(latestDialog()).contains("Version 1.2"));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> latestToast().contains("The download stopped"));
        // A refused download starts no install and leaves no file behind.
        assertNull(nextStarted());
        assertFalse(new File(new File(main.getCacheDir(), "updates"), "rk-update-3.apk").exists());
    }

    @Test
    public void theSilentCheckOffersAtSignInAndMainChecksAtMostEverySixHours() {
        // Only the offer is checked, so a one-byte file and an empty checksum are enough.
        publish(2, "1.1", new byte[]{1}, "");
        Activity main = signInAsAdmin();
        // Offered once, on the sign-in screen: the main screen's start finds the last check recent.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialogText(latestDialog()).contains("Update available"));

        // Moving last_check back by seven hours puts it past the six-hour limit, so a new main
        // screen checks again.
        main.getSharedPreferences("ac_updater", 0).edit().putLong("last_check", System.currentTimeMillis() - 7 * 3600_000L).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the offer on the main screen", () -> ShadowDialog.getShownDialogs().size() == 2);
        assertTrue(dialogText(latestDialog()).contains("Version 1.1 is ready"));
    }

    @Test
    public void aCrashIsShownAtTheNextLaunchAndShareCopyAndDismissMoveOn() throws Exception {
        // Each of the three report buttons gets its own crash and launch, so each branch is tested
        // in turn.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        for (int button : buttons) {
            // The exception goes uncaught on a thread named worker, and the report must name that
            // thread.
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("Boom " + button);
            }, "worker");
            worker.start();
            // join waits until the thread has died and its crash has been handled, before the
            // splash starts.
            worker.join();

            Robolectric.buildActivity(SplashActivity.class).setup();
            pass(4500);
            AlertDialog report = (AlertDialog) latestDialog();
            String text = dialogText(report);
            assertTrue(text, text.contains("The app crashed last time") && text.contains("Thread: worker")
                    && text.contains("IllegalStateException: Boom " + button));
            // While the report is open, the splash starts no other screen.
            assertNull(nextStarted());
            report.getButton(button).performClick();
            pass(100);
            // The splash moves on to sign-in (the last screen started) after the button's own work.
            assertTrue(next() instanceof LoginActivity);
            if (button == DialogInterface.BUTTON_POSITIVE) {
                // Share sends the report text through a chooser.
                Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, share.getAction());
                Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Boom " + button));
            } else if (button == DialogInterface.BUTTON_NEUTRAL) {
                // Copy puts the report text on the clipboard.
                ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Boom " + button));
            }
            // After the button's own work and the move to sign-in, no further screen is queued
            // before the next round.
            assertNull(nextStarted());
        }
        // The report was shown once: the next launch goes straight on.
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void theServerDialogShowsTheAddressInUse() {
        MainActivity main = (MainActivity) signInAsAdmin();
        drawer(main, R.id.drawer_server);
        pass(100);
        String text = dialogText(latestDialog());
        // The dialog must show the address from the server_url string resource.
        assertTrue(text, text.contains("Server") && text.contains(main.getString(R.string.server_url)));
    }
}
