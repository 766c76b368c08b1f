/*
 * Retrofit callback for the LoginActivity sign-in request. A successful response that includes a
 * token and a user stores both, hides the progress bar, fills in the launch overlay's kicker and
 * title, hides the keyboard and runs a staged reveal animation that ends in a DeferredAction. Any
 * other outcome clears loading and shows a toast. Both callbacks return early if the activity is
 * finishing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.ui.SealRingView;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        LoginActivity loginActivity = this.activity;
        // Responses that arrive after the activity has started finishing are dropped, so no views
        // are touched.
        if (loginActivity.isFinishing()) {
            return;
        }
        // A parsed body that reports failure or lacks a token or user is handled below with the
        // server's message. An HTTP error or an empty body falls through to the generic message at
        // the end.
        if (response.isSuccessful() && response.body() != null) {
            Models.LoginResponse loginResponse = (Models.LoginResponse) response.body();
            if (loginResponse.success && loginResponse.token != null && loginResponse.user != null) {
                // The token is saved with apply(), so the disk write happens asynchronously; the
                // user record is stored through saveUserSession.
                loginActivity.accessControl.prefs.edit().putString("api_token", loginResponse.token).apply();
                loginActivity.accessControl.saveUserSession(loginResponse.user);
                loginActivity.progressBar.setVisibility(View.INVISIBLE);
                String fullName = loginResponse.user.name;
                View launchOverlay = loginActivity.findViewById(R.id.launch_overlay);
                View loginRoot = loginActivity.findViewById(R.id.login_root);
                View loginHeader = loginActivity.findViewById(R.id.login_header);
                View launchContent = loginActivity.findViewById(R.id.launch_content);
                View launchCheck = loginActivity.findViewById(R.id.launch_check);
                View launchMeter = loginActivity.findViewById(R.id.launch_meter);
                TextView kickerView = loginActivity.findViewById(R.id.launch_kicker);
                TextView titleView = loginActivity.findViewById(R.id.launch_title);
                // The kicker shows the saved user_role (empty if absent) upper-cased with
                // Locale.US, so device locale rules such as the Turkish dotless i do not change
                // the letters.
                kickerView.setText("Signed in \u00b7 ".concat(loginActivity.accessControl.prefs.getString("user_role", "")).toUpperCase(Locale.US));
                // Only the first word of the trimmed name is shown: "  First Middle Last " gives
                // "Welcome back, First". A null or blank name gives plain "Welcome back".
                titleView.setText((fullName == null ? "" : fullName.trim().split("\\s+")[0]).isEmpty() ? "Welcome back" : "Welcome back, " + fullName.trim().split("\\s+")[0]);
                // The keyboard is hidden only when some view holds focus, because its window token
                // is needed.
                View currentFocus = loginActivity.getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // The overlay is revealed from the bottom of the header down to the full root height.
                int[] range = new int[2];
                int[] headerLocation = new int[2];
                int[] rootLocation = new int[2];
                loginHeader.getLocationInWindow(headerLocation);
                loginRoot.getLocationInWindow(rootLocation);
                // range[0] is the header's bottom edge in the root's coordinates, clamped at 0. A
                // header at window y 200 with height 120, under a root at y 80, gives 240.
                int headerBottom = range[0] = Math.max(0, (loginHeader.getHeight() + headerLocation[1]) - rootLocation[1]);
                int width = loginRoot.getWidth();
                range[1] = loginRoot.getHeight();
                // The overlay is clipped to the starting range before it becomes visible.
                launchOverlay.setClipBounds(new Rect(0, 0, width, headerBottom));
                launchOverlay.setVisibility(View.VISIBLE);
                ValueAnimator animator = ValueAnimator.ofInt(range);
                animator.setDuration(600L);
                animator.setInterpolator(new PathInterpolator(0.7f, 0.0f, 0.2f, 1.0f));
                // For each animated value, ClipBoundsUpdateListener receives the overlay and the
                // root width.
                animator.addUpdateListener(new ClipBoundsUpdateListener(launchOverlay, width));
                animator.addListener(new AnimatorEndListener(launchOverlay, 8));
                animator.start();
                // The timeline is: overlay clip from 0 to 600 ms, content fade and rise from 300
                // to 850 ms, meter fill from 500 to 2100 ms, and check pop from 1300 to 1750 ms.
                launchContent.setAlpha(0.0f);
                // The 12 is in dp and is converted with the display density, giving 36 px at
                // density 3.0.
                launchContent.setTranslationY(12.0f * loginActivity.getResources().getDisplayMetrics().density);
                launchContent.animate().alpha(1.0f).translationY(0.0f).setStartDelay(300L).setDuration(550L).setInterpolator(new PathInterpolator(0.16f, 1.0f, 0.3f, 1.0f)).start();
                ((SealRingView) loginActivity.findViewById(R.id.launch_ring)).startAnimation(450L);
                launchCheck.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(1300L).setDuration(450L).setInterpolator(new OvershootInterpolator(2.2f)).start();
                // A pivot at x = 0 makes the meter's scaleX grow from its left edge.
                launchMeter.setPivotX(0.0f);
                // The end action runs once the meter finishes, about 2100 ms after the animation
                // starts.
                launchMeter.animate().scaleX(1.0f).setStartDelay(500L).setDuration(1600L).setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)).withEndAction(new DeferredAction(loginActivity, 9)).start();
                return;
            }
            loginActivity.setLoading(false);
            String message = loginResponse.message;
            // A null server message falls back to "Login failed".
            Toast.makeText(loginActivity, message == null ? "Login failed" : message, Toast.LENGTH_LONG).show();
            return;
        }
        loginActivity.setLoading(false);
        Toast.makeText(loginActivity, "Invalid credentials or account deactivated", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        LoginActivity loginActivity = this.activity;
        if (loginActivity.isFinishing()) {
            return;
        }
        loginActivity.setLoading(false);
        // String concatenation prints "null" when the throwable has no localized message.
        Toast.makeText(loginActivity, "Network error. Verify settings: " + throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
