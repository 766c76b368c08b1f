/*
 * Ties a TextInputContext's touch-exploration listener to the window lifecycle. On attach, it
 * registers the listener with the AccessibilityManager when both exist and the owner is attached
 * to a window; on detach, it removes the listener under the same null checks.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

public final class TouchExplorationAttachListener implements View.OnAttachStateChangeListener {

    public final TextInputContext context;

    public TouchExplorationAttachListener(TextInputContext owner) {
        this.context = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        TextInputContext owner = this.context;
        AccessibilityManager manager = owner.accessibilityManager;
        if (owner.touchExplorationListener != null && manager != null) {
            // The owner's attachment is checked, not v's, so the listener is added only while the
            // TextInputContext itself is in a window.
            if (ViewCompat.isAttachedToWindow(owner)) {
                AccessibilityManagerCompat.addTouchExplorationStateChangeListener(manager, owner.touchExplorationListener);
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        TextInputContext owner = this.context;
        AccessibilityManagerCompat.TouchExplorationStateChangeListener listener = owner.touchExplorationListener;
        if (listener != null) {
            AccessibilityManager manager = owner.accessibilityManager;
            if (manager != null) {
                // Removal needs no attachment check, only a listener and a manager.
                AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(manager, listener);
            }
        }
    }
}
