/*
 * Accessibility command that dismisses a view through its SwipeDismissBehavior when behavior.e()
 * allows it. The view is moved a full width sideways, made transparent, and the behavior's
 * listener, if any, is told. Otherwise the command returns false.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCommand implements AccessibilityViewCommand {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(final SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean perform(final View view, final CommandArguments commandArguments) {
        final SwipeDismissBehavior behavior = this.behavior;
        if (behavior.e()) {
            final boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
            final int d = behavior.d;
            // Slide the view out by its width, to the left or right depending on direction and layout
            final boolean moveLeft = (d == 0 && isRtl) || (d == 1 && !isRtl);
            ViewCompat.offsetLeftAndRight(view, moveLeft ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            if (behavior.getListener() != null) {
                behavior.getListener().onDismiss(view);
            }
            return true;
        }
        return false;
    }
}
