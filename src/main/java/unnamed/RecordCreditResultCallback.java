package unnamed;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.eltatro.erp.RecordCreditActivity;

/**
 * One callback serves the three launchers of the credit screen, chosen by requestType. 0 is photo
 * capture (Boolean result), 1 is a picked file (Uri), and any other value is the camera
 * permission request (Boolean).
 */
public final class RecordCreditResultCallback implements ActivityResultCallback {
    public final int requestType;
    public final RecordCreditActivity activity;

    public RecordCreditResultCallback(RecordCreditActivity activity, int requestType) {
        this.requestType = requestType;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        RecordCreditActivity activity = this.activity;
        switch (this.requestType) {
            case 0: {
                // The capture only reports success, so the picture is read from the Uri prepared
                // for it.
                Boolean captured = (Boolean) result;
                if (captured != null && captured && activity.photoUri != null) {
                    activity.onReceiptCompressed(activity.photoUri);
                }
                return;
            }
            case 1: {
                // Null when nothing was picked; no slip is attached then.
                Uri uri = (Uri) result;
                if (uri != null) {
                    activity.onReceiptCompressed(uri);
                }
                return;
            }
            default: {
                Boolean granted = (Boolean) result;
                if (granted != null && granted) {
                    activity.launchCamera();
                } else {
                    Toast.makeText(activity, "Camera permission is required to capture the slip photo", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
