/*
 * Static helpers for the app's self-update flow, plus small formatting tasks. checkForUpdates asks
 * the server's latest-app endpoint and hands the reply to UpdateCheckCallback. promptInstall opens
 * the system installer for a downloaded APK; when install permission is missing it stores the file
 * path instead, so installPendingUpdate can retry later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.eltatro.erp.data.SessionManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class UpdateUtils {
    public static void runOnUiThreadIfAlive(Activity activity, Runnable runnable) {
        // Nothing is posted to a finishing activity, so callbacks that arrive after the user has
        // left do not touch a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    public static void checkForUpdates(FragmentActivity activity, boolean silent) {
        // Silent checks show no toast here; the flag is also passed on to the callback.
        if (!silent) {
            Toast.makeText(activity, "Checking for updates\u2026", Toast.LENGTH_SHORT).show();
        }
        SessionManager sessionManager = new SessionManager(activity);
        Request request = new Request.Builder().url(sessionManager.serverUrl + "api/v1/app/latest").header("Accept", "application/json").build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connecting may take up to 20 seconds and reading up to 60; the call runs on OkHttp's own
        // threads and reports through the callback.
        builder.connectTimeout(20L, unit).readTimeout(60L, unit).build().newCall(request).enqueue(new UpdateCheckCallback(activity, silent));
    }

    /**
     * Shows the server address the app talks to, which always comes from R.string.server_url. A
     * required dialog can only be left through its button.
     */
    public static void showServerDialog(Activity activity, boolean required) {
        new MaterialAlertDialogBuilder(activity, 0).setTitle("Server").setMessage("Connected to:\n" + new SessionManager(activity).serverUrl).setCancelable(!required).setPositiveButton("OK", null).show();
    }

    public static void promptInstall(Activity activity, File file) {
        // From API 26 an app needs the user's permission to install packages. Without it, the path
        // is saved under "pending_apk" in the "ac_updater" preferences and a dialog offers to open
        // settings.
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.getSharedPreferences("ac_updater", Context.MODE_PRIVATE).edit().putString("pending_apk", file.getAbsolutePath()).apply();
            new MaterialAlertDialogBuilder(activity, 0).setTitle("Allow the update").setMessage("To install the new version, turn on \"Allow from this source\" for Bluestone Works on the next screen, then come back.").setPositiveButton("Open settings", new DialogClickListener(activity, 0)).setNegativeButton("Cancel", null).show();
        } else {
            Uri uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            // The authority has to match the "<package>.fileprovider" declaration.
            activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uriForFile, "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }

    public static String currentVersionName(Context context) {
        try {
            // Any lookup failure yields "?" instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "?";
        }
    }

    public static String formatMegabytes(long j) {
        // Divides by 1,048,576 bytes: 5,242,880 bytes gives "5.0 MB" and 1,572,864 gives "1.5 MB".
        return String.format(Locale.US, "%.1f MB", j / 1048576.0d);
    }

    public static void installPendingUpdate(AppCompatActivity appCompatActivity) {
        SharedPreferences sharedPreferences = appCompatActivity.getSharedPreferences("ac_updater", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("pending_apk", null);
        if (string == null) {
            return;
        }
        // While permission is still missing the path is kept, so the next call tries again.
        // Otherwise it is removed before installing, so one saved file is offered at most once.
        if (Build.VERSION.SDK_INT >= 26 && !appCompatActivity.getPackageManager().canRequestPackageInstalls()) {
            return;
        }
        sharedPreferences.edit().remove("pending_apk").apply();
        File file = new File(string);
        // A file that no longer exists is dropped without any message.
        if (file.exists()) {
            promptInstall(appCompatActivity, file);
        }
    }

    public static String jsonString(JsonObject jsonObjectWrapper, String str) {
        // A missing key or a JSON null gives an empty string; any other value goes through
        // getAsString.
        return (!jsonObjectWrapper.has(str) || (jsonObjectWrapper.get(str) instanceof JsonNull)) ? "" : jsonObjectWrapper.get(str).getAsString();
    }
}
