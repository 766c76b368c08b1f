/*
 * Runnable whose five object fields are cast to different types depending on kind, so the
 * constructor parameter names fit only the non-zero case. Kind 0 finishes a download: it fills the
 * progress bar, reports the file size, dismisses the dialog and passes the file to the installer
 * prompt. Any other kind fades out and lifts one view, then fades a second view after a short
 * delay. When that second fade ends, it runs a DeferredAction2 with the parent and that second
 * view.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.eltatro.erp.MainActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;

public final class FocusHandoffRunnable implements Runnable {
    public final int kind;
    public final View view;
    public final KeyEvent.Callback firstCallback;
    public final Object payload;
    public final KeyEvent.Callback secondCallback;
    public final KeyEvent.Callback thirdCallback;

    public FocusHandoffRunnable(View loginContainer, KeyEvent.Callback div, Object fade, KeyEvent.Callback mainContainer, KeyEvent.Callback exit, int kind) {
        this.kind=kind;
        this.view=loginContainer;
        this.firstCallback=div;
        this.payload=fade;
        this.secondCallback=mainContainer;
        this.thirdCallback=exit;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:{
                LinearProgressIndicator indicator = (LinearProgressIndicator) view;
                TextView statusText = (TextView) firstCallback;
                File file = (File) payload;
                AppCompatDialog dialog = (AlertDialog) secondCallback;
                Activity activity = (Activity) thirdCallback;
                // The second argument animates the bar to 100 instead of setting it instantly.
                indicator.setProgressCompat(100, true);
                // Status text shows the file size formatted by UpdateUtils.formatMegabytes.
                statusText.setText("Downloaded " + UpdateUtils.formatMegabytes(file.length()) + " \u00b7 opening the installer\u2026");
                dialog.dismiss();
                UpdateUtils.promptInstall(activity, file);
            }break;
            default:{
                // Here firstCallback must be a MainActivity, or the cast throws.
                AppCompatActivity activity = (MainActivity) firstCallback;
                PathInterpolator interpolator = (PathInterpolator) payload;
                View mainContainer = (View) secondCallback;
                ViewGroup parent = (ViewGroup) thirdCallback;
                // The lift is 12 dp converted to pixels, so at density 2.0 the view moves up 24 px
                // while it fades over 300 ms.
                view.animate().alpha(0f).translationY(-(12f * activity.getResources().getDisplayMetrics().density)).setDuration(300).setInterpolator(interpolator).start();
                // Starts 80 ms after the first fade and runs 340 ms. DeferredAction2 runs only
                // once it ends.
                mainContainer.animate().alpha(0f).setStartDelay(80).setDuration(340).withEndAction(new DeferredAction2(7, parent, mainContainer)).start();
            }break;
        }
    }
}
