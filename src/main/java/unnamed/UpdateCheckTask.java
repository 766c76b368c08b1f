/*
 * Compares the newest published version, given as JSON, with the installed version code and shows
 * the result on the activity. Null JSON means nothing has been published. A higher published code
 * opens an update dialog with the version name, an optional download size and optional notes, and
 * its positive button passes the JSON to DialogClickHandler. Otherwise an up-to-date dialog
 * appears unless silent is set.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonObject;

public final class UpdateCheckTask implements Runnable {
  public final JsonObject latestVersion;
  /**
   * When true, hides the "nothing published" toast and the up-to-date dialog, but the update
   * dialog still appears.
   */
  public final boolean silent;
  public final Activity activity;

  public UpdateCheckTask(JsonObject latestVersion, boolean silent, Activity activity) {
    this.latestVersion = latestVersion;
    this.silent = silent;
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (latestVersion == null) {
      if (!silent) {
        Toast.makeText(activity, "No app version has been published yet.", Toast.LENGTH_LONG).show();
      }
      return;
    }

    // version_code must be present and numeric, as get returns null for a missing key and
    // getAsLong would then fail.
    long latestCode = latestVersion.get("version_code").getAsLong();
    long installedCode = 0L;
    try {
      PackageInfo pi;
      pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
      // API 28 and later read the long version code, and older releases widen the int versionCode.
      // If the lookup throws, installedCode stays 0, so any positive published code counts as
      // newer.
      installedCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pi.getLongVersionCode() : (long) pi.versionCode;
    } catch (Exception ignored) {
    }
    if (latestCode > installedCode) {
      String displayVersion = UpdateUtils.jsonString(latestVersion, "version_name");
      String notes = UpdateUtils.jsonString(latestVersion, "notes");
      // A missing or JSON-null file_size becomes 0, which leaves the size line out. Empty notes
      // likewise leave out the "What's new" section.
      long fileSize = latestVersion.has("file_size") && !latestVersion.get("file_size").isJsonNull() ? latestVersion.get("file_size").getAsLong() : 0L;
      String message = "Version " + displayVersion + " is ready (you have " + UpdateUtils.currentVersionName(activity) + ")." + (fileSize > 0L ? "\nDownload size: " + UpdateUtils.formatMegabytes(fileSize) : "") + (!notes.isEmpty() ? "\n\nWhat's new:\n" + notes : "");
      (new MaterialAlertDialogBuilder(activity, 0)).setTitle("Update available").setMessage(message).setPositiveButton("Update now", new DialogClickHandler(1, activity, latestVersion)).setNegativeButton("Later", null).show();
    } else if (!silent) {
      (new MaterialAlertDialogBuilder(activity, 0)).setTitle("You're up to date").setMessage("This is the latest version (v" + UpdateUtils.currentVersionName(activity) + ").").setPositiveButton("OK", null).show();
    }
  }
}
