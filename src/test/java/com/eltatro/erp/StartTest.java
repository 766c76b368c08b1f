/*
 * Covers the app's start path: launching without a token leads to sign-in, then to the main screen
 * with the server's seeded figures. A refused password and a blank email both stay on sign-in, and
 * only the blank email is stopped before any request. A token already stored makes the splash go
 * straight to the main screen.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The app's start: splash, sign-in, and the main screen with the stand-in's figures. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    private void seedProjectWithMoney() {
        // A credit of 50,000 and a debit of 12,500 on one active project give a balance of 37,500.
        int project = project("Tower A", "External Client", "Active", 100000);
        entry("Credit", project, null, 50000, "2026-12-01", null);
        entry("Debit", project, null, 12500, "2026-12-01", null);
    }

    @Test
    public void launchWithoutTokenSignsInToTheDashboard() {
        seedProjectWithMoney();
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);

        Activity main = signInAsAdmin();
        assertTrue(main instanceof MainActivity);
        // The wait is on the balance, a figure that can only appear once both entries have been
        // loaded.
        waitFor("the dashboard figures", () -> screenText(main).contains("37,500"));
        String screen = screenText(main);
        assertTrue(screen, screen.contains("50,000"));
        assertTrue(screen, screen.contains("12,500"));
        assertTrue(screen, screen.contains("1 Active Sites"));
    }

    @Test
    public void wrongPasswordStaysOnSignInWithTheMessage() {
        Activity login = launch();
        type(login, R.id.et_email, StubServer.ADMIN_EMAIL);
        type(login, R.id.et_password, "not-the-password");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the refusal", () -> latestToast() != null);
        assertEquals("Invalid credentials or account deactivated", latestToast());
        // The button is enabled again after a refusal, so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // A refused sign-in stores no token.
        assertEquals(null, session.getApiToken());
    }

    @Test
    public void emptyEmailIsRefusedWithoutARequest() {
        Activity login = launch();
        int before = server.requestCount;
        type(login, R.id.et_password, StubServer.ADMIN_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        pass(500);
        assertEquals("Please enter email and password", latestToast());
        assertEquals(before, server.requestCount);
    }

    @Test
    public void storedTokenGoesStraightToTheMainScreen() throws Exception {
        // The token comes from a real login call made through the API client, without the sign-in
        // screen.
        String token = unnamed.ApiClientFactory.getApi(session).login(new com.eltatro.erp.data.Models.LoginRequest(
                StubServer.ADMIN_EMAIL, StubServer.ADMIN_PASSWORD)).execute().body().token;
        // Putting the token in the preferences under this key is what the splash checks on launch.
        session.prefs.edit().putString("api_token", token).apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The pause covers the splash delay before it moves on.
        pass(4500);
        assertTrue(next() instanceof MainActivity);
    }
}
