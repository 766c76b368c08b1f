/*
 * One callback class serves three activity-result launchers of RecordDebitActivity, chosen by
 * requestType. Type 0 is a photo capture, type 1 a picked receipt Uri, and any other value a
 * camera permission request. Captured or picked images go to onReceiptCompressed, and a granted
 * permission starts the camera.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.eltatro.erp.RecordDebitActivity;

public final class RecordDebitResultCallback implements ActivityResultCallback {
    public final int requestType;
    public final RecordDebitActivity activity;

    public RecordDebitResultCallback(RecordDebitActivity activity, int requestType) {
        this.requestType = requestType;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int type = this.requestType;
        RecordDebitActivity activity = this.activity;
        switch (type) {
            case 0: {
                // Photo capture finished; use the Uri prepared for the capture.
                Boolean captured = (Boolean) result;
                if (captured) {
                    // photoUri has to be set before the capture is launched; if it is null the
                    // result is dropped.
                    Uri photoUri = activity.photoUri;
                    if (photoUri != null) {
                        activity.onReceiptCompressed(photoUri);
                    }
                }
                return;
            }
            case 1: {
                Uri uri = (Uri) result;
                // A null Uri, as when nothing was picked, is ignored.
                if (uri != null) {
                    activity.onReceiptCompressed(uri);
                }
                return;
            }
            default: {
                Boolean granted = (Boolean) result;
                if (granted) {
                    activity.launchCamera();
                } else {
                    // A refusal only shows a toast; the camera is not retried.
                    Toast.makeText(activity, "Camera permission is required to capture receipt photo", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
