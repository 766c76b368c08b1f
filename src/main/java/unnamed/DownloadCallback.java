package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the update APK to targetFile while reporting progress in the update dialog, checks its
 * SHA-256 against expectedHash, and hands a good file to the installer. A failed, cancelled or
 * mismatching download is deleted and the dialog closes.
 */
public final class DownloadCallback implements Callback {
    public final Activity activity;
    public final AlertDialog dialog;
    public final boolean[] cancelled;
    public final long reportedSize;
    public final File targetFile;
    public final LinearProgressIndicator progressBar;
    public final TextView statusText;
    public final String expectedHash;

    public DownloadCallback(Activity activity, AlertDialog dialog, boolean[] cancelled, long reportedSize, File targetFile, LinearProgressIndicator progressBar, TextView statusText, String expectedHash) {
        this.activity = activity;
        this.dialog = dialog;
        this.cancelled = cancelled;
        this.reportedSize = reportedSize;
        this.targetFile = targetFile;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.expectedHash = expectedHash;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        stop();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            stop();
            return;
        }
        // The server's Content-Length wins; the manifest's file_size is used when it is missing.
        long total = body.contentLength() > 0 ? body.contentLength() : this.reportedSize;
        long current = 0;
        int shownPercent = -1;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(this.targetFile);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // A cancel from the dialog stops the copy at the next chunk.
                    if (this.cancelled[0]) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                    current += read;
                    // The dialog is updated only when the whole percent changes.
                    int percent = total > 0 ? (int) ((current * 100) / total) : -1;
                    if (percent != shownPercent || total <= 0) {
                        shownPercent = percent;
                        UpdateUtils.runOnUiThreadIfAlive(this.activity, new ProgressUpdater(total, current, this.progressBar, this.statusText));
                    }
                }
            } finally {
                out.close();
                response.close();
            }
            if (this.cancelled[0]) {
                stop();
                return;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            // An empty expected hash skips the check.
            if (this.expectedHash != null && !this.expectedHash.isEmpty() && !this.expectedHash.equalsIgnoreCase(hex.toString())) {
                stop();
                return;
            }
            UpdateUtils.runOnUiThreadIfAlive(this.activity, new FocusHandoffRunnable(this.progressBar, this.statusText, this.targetFile, this.dialog, this.activity, 0));
        } catch (Exception e) {
            response.close();
            stop();
        }
    }

    /**
     * Drops the partial file and closes the dialog; DeferredUiAction shows a toast unless the user
     * cancelled.
     */
    public final void stop() {
        this.targetFile.delete();
        UpdateUtils.runOnUiThreadIfAlive(this.activity, new DeferredUiAction(this.dialog, this.cancelled, this.activity, 0));
    }
}
