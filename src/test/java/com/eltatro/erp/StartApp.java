package com.eltatro.erp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The start command (see README): launches the app from its launcher activity with the stand-in
 * server up, signs in as the stand-in's admin and prints each screen it reaches as text. Not a
 * test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    private static void show(String title, Activity screen) {
        System.out.println("\n===== " + title + " (" + screen.getClass().getSimpleName() + ") =====");
        System.out.println(screenText(screen));
    }

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("Splash", splash);
        pass(4500);
        Activity login = next();
        show("Sign-in", login);
        System.out.println("Signing in as " + StubServer.ADMIN_EMAIL + " ...");
        type(login, R.id.et_email, StubServer.ADMIN_EMAIL);
        type(login, R.id.et_password, StubServer.ADMIN_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the sign-in reply", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        pass(3000);
        Activity main = next();
        pass(1000);
        show("Main screen", main);
    }
}
