/*
 * Bottom-sheet callback: subclasses must implement onHidden and onStateChanged, while onShown is
 * optional and does nothing by default.
 */
package unnamed;

import android.view.View;

public abstract class ViewStateCallback {
    public abstract void onHidden(View bottomSheet);

    public abstract void onStateChanged(View bottomSheet, int newState);

    public void onShown(View bottomSheet) {
    }
}
