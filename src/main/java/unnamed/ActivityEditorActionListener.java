/*
 * Routes an editor action from a text field to one of two screens, chosen by the kind given at
 * construction. Kind 0 reloads the activity-log list, and every other kind submits the login. The
 * stored activity is cast to the screen type that the kind expects, so pairing a kind with a
 * different activity throws ClassCastException when the action fires.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltatro.erp.ActivityLogsActivity;
import com.eltatro.erp.LoginActivity;

public final class ActivityEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityEditorActionListener(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AppCompatActivity appCompatActivity = this.activity;
        boolean handled = true;
        switch (this.kind) {
            // Kind 0 ignores the action id and key event, so any editor action, Enter included,
            // triggers a reload and is reported as handled.
            case 0:
                ((ActivityLogsActivity) appCompatActivity).loadLogs();
                break;
            default:
                // Only IME_ACTION_DONE submits the login. Other actions return false, so the
                // platform's default handling runs.
                if (i != EditorInfo.IME_ACTION_DONE) {
                    handled = false;
                    break;
                } else {
                    ((LoginActivity) appCompatActivity).attemptLogin();
                    break;
                }
        }
        return handled;
    }
}
