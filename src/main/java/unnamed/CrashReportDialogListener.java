/*
 * Dialog button handler that passes the given crash report text out of the activity and then runs
 * onDone. Exceptions thrown while sharing or copying are caught and dropped, so onDone runs
 * whichever branch is taken.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.eltatro.erp.SplashActivity;

public final class CrashReportDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SplashActivity activity;
    public final String report;
    public final DeferredUiAction onDone;

    public CrashReportDialogListener(SplashActivity splashActivity, String report, DeferredUiAction onDone, int mode) {
        this.mode = mode;
        this.activity = splashActivity;
        this.report = report;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        DeferredUiAction onDone = this.onDone;
        String report = this.report;
        Context context = this.activity;
        // Mode 0 shares the crash report, any other mode copies it to the clipboard.
        switch (mode) {
            case 0: {
                try {
                    // A plain-text SEND intent carries the report as its body under a fixed
                    // subject. Wrapping it in a chooser lets the user pick the receiving app.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "Example Builders crash log");
                    intent.putExtra("android.intent.extra.TEXT", report);
                    context.startActivity(Intent.createChooser(intent, "Share crash report"));
                } catch (Exception e) {
                }
                // onDone runs as soon as startActivity returns or throws, not after the share
                // itself has finished.
                onDone.run();
                return;
            }
            default: {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
                    // getSystemService can return null; in that case nothing is copied, but onDone
                    // still runs.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("crash", report));
                    }
                } catch (Exception e) {
                }
                onDone.run();
                return;
            }
        }
    }
}
