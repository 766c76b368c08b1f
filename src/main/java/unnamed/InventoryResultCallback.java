package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.eltatro.erp.InventoryActivity;

/**
 * Result of the camera permission request on the inventory screen: the camera opens once
 * permission is granted. requestType is kept as the caller gives it.
 */
public final class InventoryResultCallback implements ActivityResultCallback<Boolean> {
    public final InventoryActivity activity;
    public final int requestType;

    public InventoryResultCallback(InventoryActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted != null && granted) {
            activity.launchCamera();
        } else {
            Toast.makeText(activity, "Camera permission is required to photograph the bill", Toast.LENGTH_SHORT).show();
        }
    }
}
