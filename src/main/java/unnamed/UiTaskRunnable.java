/*
 * Runs one of four UI tasks chosen by taskType, and each case reads the four object fields as
 * different types. Case 0 reports a failed update download, case 1 fetches a receipt image and
 * case 2 shows it. Any other value recomputes a line amount on the project form. Case 1 blocks on
 * the network, so it must run off the main thread, and it hands its result back by posting to the
 * image view either a new instance with taskType 2 or a DeferredUiAction.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.ProjectCreateActivity;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;
    public final KeyEvent.Callback view;
    public final Object extra;

    public UiTaskRunnable(Object target, Object payload, KeyEvent.Callback view, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public void run() {
        int taskType = this.taskType;
        Object extra = this.extra;
        KeyEvent.Callback view = this.view;
        Object payload = this.payload;
        Object target = this.target;

        switch (taskType) {
            case 0:
                // Update download failed: close the dialog and explain unless already handled
                ((AlertDialog) target).dismiss();
                // The first element of the flag array marks the failure as already handled, and
                // when it is set only the dialog is closed.
                if (!((boolean[]) payload)[0]) {
                    // Only an exception whose message is exactly "checksum" gets the damaged-file
                    // text, and any other message, null included, gets the generic one.
                    String msg = "checksum".equals(((Exception) extra).getMessage()) ?
                            "The downloaded file was damaged. Please try again." :
                            "The update could not be downloaded. Please try again.";
                    Toast.makeText((Activity) view, msg, Toast.LENGTH_LONG).show();
                }
                break;

            case 1:
                // Download the receipt image off the UI thread
                String url = (String) target;
                View imageView = (ImageView) payload;
                ProgressBar progress = (ProgressBar) view;
                TextView errorText = (TextView) extra;

                try {
                    Response response = new OkHttpClient().newCall(
                            new Request.Builder().url(url).build()
                    ).execute();

                    if (response.isSuccessful() && response.body() != null) {
                        byte[] bytes = response.body().bytes();
                        // decodeByteArray gives null for bytes that are not an image, and case 2
                        // turns that into the error text.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // The arguments are ordered as case 2 reads them: progress bar, bitmap,
                        // image view, error text.
                        imageView.post(new UiTaskRunnable(progress, bitmap, imageView, errorText, 2));
                    } else {
                        // A non-2xx status or missing body goes to DeferredUiAction with code 1
                        // and the response, while a thrown exception goes to it with code 2.
                        imageView.post(new DeferredUiAction(progress, errorText, response, 1));
                    }
                } catch (Exception e) {
                    imageView.post(new DeferredUiAction(progress, errorText, e, 2));
                }
                break;

            case 2:
                // Show the decoded receipt image or an error
                ProgressBar bar = (ProgressBar) target;
                Bitmap bmp = (Bitmap) payload;
                ImageView img = (ImageView) view;
                TextView err = (TextView) extra;

                // The progress bar is hidden in both outcomes.
                bar.setVisibility(View.GONE);

                if (bmp != null) {
                    img.setImageBitmap(bmp);
                    img.setVisibility(View.VISIBLE);
                } else {
                    err.setText("Unable to decode receipt image.");
                    err.setVisibility(View.VISIBLE);
                }
                break;

            default:
                // Recompute the amount from quantity and price
                ProjectCreateActivity activity = (ProjectCreateActivity) target;
                TextView priceText = (TextView) payload;
                EditText quantityField = (EditText) view;
                EditText priceField = (EditText) extra;

                List buildingTypes = ProjectCreateActivity.buildingTypes;
                double qty = FormFields.getDoubleOrDefault(quantityField, 0.0);

                // Each field falls back to 0.0 through getDoubleOrDefault. Example: quantity 3 and
                // price 250.5 give 751.5, which is passed to formatCurrency and shown after the
                // "Amount: " prefix.
                priceText.setText("Amount: ".concat(ProjectCreateActivity.formatCurrency(FormFields.getDoubleOrDefault(priceField, 0.0) * qty)));
                activity.refreshSummaries();
                break;
        }
    }
}
