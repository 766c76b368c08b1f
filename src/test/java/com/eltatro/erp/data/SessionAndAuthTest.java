/*
 * Checks sign-in, sign-out and token handling against the test server through the ApiService that
 * ApiClientFactory builds. It also checks how the session decides permissions from a stored
 * profile. The network tests store the token in session prefs under "api_token" by hand, then call
 * the API again to see whether the token still counts. The permission tests skip the server: they
 * write a profile JSON and a role straight into prefs and ask hasPermission, canView and
 * canManage. Together they pin the order: admin grants everything, a module entry or an
 * effective_permissions key wins over the role, and a non-empty allowed_projects list takes some
 * screens away again.
 */
package com.eltatro.erp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eltatro.erp.ServerTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import server.StubServer;
import unnamed.ApiClientFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionAndAuthTest extends ServerTest {

    /**
     * Built anew from the session for every call; the tests store the token in prefs before the
     * call that should send it.
     */
    private ApiService api() {
        return ApiClientFactory.getApi(session);
    }

    /**
     * Replaces the whole stored profile, so each permission test sets only the fields it is about.
     */
    private void storeProfile(String json) {
        session.prefs.edit().putString("user_profile", json).apply();
    }

    @Test
    public void adminSignsInAndTheProfileReadsBack() throws Exception {
        Response<Models.LoginResponse> reply = api().login(
                new Models.LoginRequest(StubServer.ADMIN_EMAIL, StubServer.ADMIN_PASSWORD)).execute();
        Models.LoginResponse body = reply.body();
        assertTrue(body.success);
        assertNotNull(body.token);
        // Signing in through the API alone stores no token, so the test writes it to prefs itself.
        session.prefs.edit().putString("api_token", body.token).apply();
        session.saveUserSession(body.user);

        Models.UserDto stored = session.getUserDto();
        assertTrue(stored.isAdmin);
        assertNotNull(stored.allowedProjects);
        // An admin's computed permissions include credit_manage.
        assertTrue(stored.effectivePermissions.get("credit_manage"));
        assertEquals("Administrator", session.getUserName());
        // The bearer token is sent: the server knows who is asking.
        Models.MeResponse me = api().getCurrentUser().execute().body();
        assertEquals(StubServer.ADMIN_EMAIL, me.user.email);
        assertEquals("Stand-in Builders", me.company.name);
    }

    @Test
    public void wrongPasswordGivesTheServersErrorAndNoToken() throws Exception {
        Response<Models.LoginResponse> reply = api().login(
                new Models.LoginRequest(StubServer.ADMIN_EMAIL, "wrong-password")).execute();
        // A bad password gives a 401 whose error body holds the server's message.
        assertEquals(401, reply.code());
        assertTrue(reply.errorBody().string().contains("Invalid email or password"));
        // A failed login leaves no token in the session.
        assertNull(session.getApiToken());
    }

    @Test
    public void unauthorisedReplyDropsTheTokenExceptOnLogin() throws Exception {
        // A stale token is stored first. A 401 from login must leave it, while a 401 from any
        // other call clears it.
        session.prefs.edit().putString("api_token", "stale").apply();
        api().login(new Models.LoginRequest(StubServer.ADMIN_EMAIL, "nope")).execute();
        assertEquals("stale", session.getApiToken());

        assertEquals(401, api().getCurrentUser().execute().code());
        assertNull(session.getApiToken());
    }

    @Test
    public void signingOutEndsTheToken() throws Exception {
        String token = api().login(new Models.LoginRequest(StubServer.ADMIN_EMAIL, StubServer.ADMIN_PASSWORD))
                .execute().body().token;
        session.prefs.edit().putString("api_token", token).apply();
        // After logout the same token is refused with 401.
        assertTrue(api().logout().execute().isSuccessful());
        assertEquals(401, api().getCurrentUser().execute().code());
    }

    @Test
    public void adminHasEveryPermission() {
        // Only is_admin is set; an admin needs no permission map and no role.
        storeProfile("{\"is_admin\":true}");
        assertTrue(session.hasPermission("anything"));
        assertTrue(session.canManage("unknown-module"));
    }

    @Test
    public void effectivePermissionsDecideBeforeTheRole() {
        session.prefs.edit().putString("user_role", "manager").apply();
        storeProfile("{\"effective_permissions\":{\"debit_view\":false,\"credit_view\":true}}");
        // Keys present in effective_permissions decide, whatever the manager role would give.
        assertFalse(session.hasPermission("debit_view"));
        assertTrue(session.hasPermission("credit_view"));
        // Keys the map lacks fall back to the role.
        assertTrue(session.hasPermission("projects_view"));
    }

    @Test
    public void aModuleEntryWinsOverTheRole() {
        session.prefs.edit().putString("user_role", "viewer").apply();
        storeProfile("{\"modules\":{\"debit\":{\"view\":false,\"manage\":true}}}");
        // The debit entry turns viewing off and managing on for a viewer.
        assertFalse(session.canView("debit"));
        assertTrue(session.canManage("debit"));
        // Credit has no module entry, so the viewer role still grants viewing it.
        assertTrue(session.canView("credit"));
    }

    @Test
    public void roleFallbacks() {
        // An empty profile leaves the role alone to decide.
        storeProfile("{}");
        session.prefs.edit().putString("user_role", "manager").apply();
        // A manager may manage projects and view investors but may not view credit.
        assertTrue(session.hasPermission("projects_manage"));
        assertTrue(session.hasPermission("investors_view"));
        assertFalse(session.hasPermission("credit_view"));

        session.prefs.edit().putString("user_role", "accountant").apply();
        // An accountant may manage credit but not projects.
        assertTrue(session.hasPermission("credit_manage"));
        assertFalse(session.hasPermission("projects_manage"));

        session.prefs.edit().putString("user_role", "viewer").apply();
        // A viewer may only view, and never investors.
        assertTrue(session.hasPermission("credit_view"));
        assertFalse(session.hasPermission("debit_manage"));
        assertFalse(session.hasPermission("investors_view"));
    }

    @Test
    public void allowedProjectsHideCompaniesAndVendors() {
        session.prefs.edit().putString("user_role", "manager").apply();
        // An empty allowed_projects list restricts nothing.
        storeProfile("{\"allowed_projects\":[]}");
        assertTrue(session.canView("companies"));
        assertTrue(session.canView("vendors"));

        // A single allowed project hides companies, vendors and investors, while projects stay
        // visible.
        storeProfile("{\"allowed_projects\":[3]}");
        assertEquals(Arrays.asList(3), session.getAllowedProjectIds());
        assertFalse(session.canView("companies"));
        assertFalse(session.canView("vendors"));
        assertFalse(session.hasPermission("investors_view"));
        assertTrue(session.canView("projects"));
    }
}
