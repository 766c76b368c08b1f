/*
 * Handles the result of the logout request. On a failure and on any response, it clears the stored
 * session, opens LoginActivity in a fresh task that replaces the back stack, and finishes
 * MainActivity.
 */
package unnamed;

import android.content.Intent;

import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MainLogoutCallback implements Callback {
    public final MainActivity activity;

    public MainLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        MainActivity mainActivity = this.activity;
        mainActivity.session.clearSession();
        Intent intent = new Intent(mainActivity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivity.startActivity(intent);
        mainActivity.finish();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        MainActivity mainActivity = this.activity;
        // The status code is not checked, so even an error reply logs the user out locally.
        mainActivity.session.clearSession();
        Intent intent = new Intent(mainActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivity.startActivity(intent);
        mainActivity.finish();
    }
}
