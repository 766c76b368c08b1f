/*
 * Handles the current-user profile reply. On a 401 it logs out only when the session still holds
 * the token the request was sent with, or no token at all, so a stale reply cannot sign out a
 * newer login. On success it stores the user and company info. It then compares a JSON signature
 * of role, modules, allowed projects and admin flag with the one captured before the request. When
 * the two differ, it rebuilds the menu, resets the tab and tells the user. Network failures are
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MeResponseCallback implements Callback<Models.MeResponse> {
    /**
     * API token that was in use when the request was made; it is compared with the current token
     * on a 401.
     */
    public final String expectedToken;
    public final MainActivity activity;
    public final SessionManager session;
    /**
     * Compared with equals against the signature built in onResponse, so it only matches if it was
     * built from the same fields, in the same order, with Gson.
     */
    public final String previousSignature;
    public final MainActivityHolder activityHolder;

    public MeResponseCallback(MainActivity activity, String str, SessionManager sessionManager, MainActivityHolder mainActivityHolder, String str2) {
        this.activity = activity;
        this.expectedToken = str;
        this.session = sessionManager;
        this.activityHolder = mainActivityHolder;
        this.previousSignature = str2;
    }

    @Override
    public final void onFailure(Call<Models.MeResponse> call, Throwable t) {
    }

    @Override
    public final void onResponse(Call<Models.MeResponse> call, Response<Models.MeResponse> response) {
        boolean sameSession = true;
        MainActivity mainActivity = this.activity;
        // Once the activity is finishing, nothing runs, so no login screen or toast is started
        // from a closing screen.
        if (mainActivity.isFinishing()) {
            return;
        }
        if (response.code() == 401) {
            // sameSession stays true when the stored token is null or equals expectedToken. For
            // example, with "B" stored after a re-login and "A" expected, it becomes false and the
            // 401 is ignored.
            if (!this.expectedToken.equals(this.session.getApiToken()) && this.session.getApiToken() != null) {
                sameSession = false;
            }
            if (sameSession) {
                SessionManager sessionManager = this.session;
                sessionManager.clearSession();
                Intent intent = new Intent(mainActivity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivity.startActivity(intent);
                mainActivity.finish();
                return;
            }
            return;
        }
        if (response.isSuccessful() && response.body() != null && response.body().success && response.body().user != null) {
            SessionManager sessionManager2 = this.session;
            sessionManager2.saveUserSession(response.body().user);
            Models.CompanyInfo companyInfo = response.body().company;
            if (companyInfo != null) {
                // Company name and logo URL go into the session's preferences; apply() writes them
                // asynchronously.
                sessionManager2.prefs.edit().putString("company_name", companyInfo.name)
                        .putString("company_logo_url", companyInfo.logoUrl).apply();
            }
            Models.UserDto user = response.body().user;
            // The array order role, modules, allowedProjects, isAdmin defines the signature;
            // reordering it would make every comparison report a change.
            String signature = user == null ? ""
                    : new Gson()
                    .toJson(new Object[]{user.role, user.modules, user.allowedProjects, Boolean.valueOf(user.isAdmin)});
            boolean unchanged = this.previousSignature.equals(signature);
            MainActivity mainActivity2 = this.activityHolder.activity;
            if (!unchanged) {
                mainActivity2.updateMenuVisibility();
                mainActivity2.currentTab = mainActivity2.defaultTabId();
                MenuItem findItem = mainActivity2.bottomNav.getMenu().findItem(mainActivity2.bottomNav.getSelectedItemId());
                // If the selected bottom tab is now missing or hidden, selecting the default tab
                // switches screens. Otherwise the current tab stays, and an attached More screen
                // is replaced by a new one so it reflects the new access.
                if (findItem == null || !findItem.isVisible()) {
                    mainActivity2.bottomNav.setSelectedItemId(mainActivity2.currentTab);
                } else {
                    Fragment moreFragment = mainActivity2.moreFragment;
                    if (moreFragment != null && moreFragment.isAdded()) {
                        MoreFragment moreFragment2 = new MoreFragment();
                        mainActivity2.moreFragment = moreFragment2;
                        mainActivity2.showFragment(moreFragment2);
                    }
                }
                // Forces the options menu to be rebuilt with the new permissions.
                mainActivity2.invalidateOptionsMenu();
                Toast.makeText(mainActivity2, "Your access was updated by the administrator.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
