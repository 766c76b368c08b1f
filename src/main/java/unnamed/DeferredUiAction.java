/*
 * Runnable that is posted to run later against UI objects. The action code picks the job, and
 * view, payload1 and payload2 are cast to the types that job expects. The jobs close a download
 * dialog, show a receipt-load error, toggle the plot-owner fields of the project form, update an
 * investor's committed capital, and leave the splash screen for the dashboard or the login screen.
 * If the objects passed in do not match the action, running it throws a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.SplashActivity;
import com.eltatro.erp.data.SessionManager;

import okhttp3.Response;

public final class DeferredUiAction implements Runnable {
    public final Object payload2;
    public final Object payload1;
    public final KeyEvent.Callback view;
    /**
     * Values 0 to 4 pick a specific job. Any other value runs the splash-screen branch.
     */
    public final int action;

    public DeferredUiAction(final KeyEvent.Callback callback, final Object o, final Object o2, final int i) {
        this.action = i;
        this.view = callback;
        this.payload1 = o;
        this.payload2 = o2;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((AlertDialog) view).dismiss();
                // payload1 is the download's one-element cancel flag. true means the user
                // cancelled, so no toast is shown.
                boolean[] saveOk = (boolean[]) payload1;
                if (saveOk[0]) {
                    return;
                }
                Toast.makeText((Activity) payload2, "The download stopped. Check the connection and try again.", Toast.LENGTH_LONG).show();
                return;
            // Cases 1 and 2 both hide the progress bar and show a message in the same TextView.
            // Case 1 reports the HTTP status code, and case 2 reports the exception message.
            case 1:
                ((ProgressBar) view).setVisibility(View.GONE);
                ((TextView) payload1).setText("Receipt image not reachable (HTTP " + ((Response) payload2).code() + ").");
                ((TextView) payload1).setVisibility(View.VISIBLE);
                return;
            case 2:
                ((ProgressBar) view).setVisibility(View.GONE);
                ((TextView) payload1).setText("Failed to load receipt: " + ((Exception) payload2).getMessage());
                ((TextView) payload1).setVisibility(View.VISIBLE);
                return;
            case 3: {
                ProjectCreateActivity activity = (ProjectCreateActivity) view;
                EditText plotOwnerSpinnerLocal = (EditText) payload1;
                LinearLayout investorFormSection = (LinearLayout) payload2;
                // The owner fields are shown only when the checked radio button id is 102. Any
                // other choice, or no choice (-1), hides them.
                boolean show = activity.plotSourceGroup.getCheckedRadioButtonId() == 102;
                activity.plotOwnerSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
                plotOwnerSpinnerLocal.setVisibility(show ? View.VISIBLE : View.GONE);
                for (int i = 0; i < investorFormSection.getChildCount(); i++) {
                    View child = investorFormSection.getChildAt(i);
                    // Labels are matched by tag, not by position. Only children tagged with one of
                    // these two strings are toggled, and untagged children are left alone.
                    if (child.getTag() != null && ("lbl:Investor who owns the plot".equals(child.getTag()) || "lbl:land_share_percentage".equals(child.getTag()))) {
                        child.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                }
                return;
            }
            case 4: {
                ProjectCreateActivity activity = (ProjectCreateActivity) view;
                EditText entry = (EditText) payload1;
                TextView committedLabel = (TextView) payload2;
                // The share is a percentage of the contract value, e.g. an entry of 25 on a
                // contract of 2,000,000 gives 500,000. The fallback passed to getDoubleOrDefault
                // is 0.0, which gives 0.
                double committed = activity.contractValue() * FormFields.getDoubleOrDefault(entry, 0.0) / 100.0;
                committedLabel.setText("Committed capital for this share: " + ProjectCreateActivity.formatCurrency(committed));
                // refreshSummaries runs after every change to a share, once the label has been
                // updated.
                activity.refreshSummaries();
                return;
            }
            default: {
                SplashActivity splashActivity = (SplashActivity) view;
                boolean[] openedLocal = (boolean[]) payload1;
                SessionManager sessions = (SessionManager) payload2;
                // The shared one-element flag lets the navigation happen at most once, even if
                // this runnable runs more than once. Nothing happens once the splash screen is
                // finishing.
                if (openedLocal[0] || splashActivity.isFinishing()) {
                    return;
                }
                // opens the dashboard when a token is stored, otherwise the login screen
                openedLocal[0] = true;
                String token = sessions.getApiToken();
                // An empty token counts as no session, the same as null.
                boolean hasToken = token != null && !token.isEmpty();
                Class<?> target = hasToken ? MainActivity.class : LoginActivity.class;
                splashActivity.startActivity(new Intent(splashActivity, target));
                if (hasToken) {
                    splashActivity.overridePendingTransition(R.anim.cn_dashboard_rise, R.anim.cn_panel_lift);
                } else {
                    splashActivity.overridePendingTransition(R.anim.cn_fade_in, R.anim.cn_fade_out);
                }
                // Finishing the splash screen removes it from the back stack, so Back does not
                // return to it.
                splashActivity.finish();
            }
        }
    }
}
