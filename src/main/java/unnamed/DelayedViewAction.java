/*
 * Runnable that holds a target object and an int argument for later execution, with currentIndex
 * choosing the action. An index of 0 passes the argument to ResourcesCompat.FontCallback.b, and
 * any other value treats the target as a SideSheetBehavior.
 */
package unnamed;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DelayedViewAction implements Runnable {

    public final Object target;
    public final int arg1;
    public final int currentIndex;

    public DelayedViewAction(final Object target, final int arg, final int index) {
        this.currentIndex = index;
        this.target = target;
        this.arg1 = arg;
    }

    @Override
    public void run() {
        final int currentIndex = this.currentIndex;
        final int arg1 = this.arg1;
        final Object target = this.target;
        switch (currentIndex) {
            default: {
                // The target must match the branch its index selects, or this cast fails.
                final SideSheetBehavior behavior = (SideSheetBehavior)target;
                final View view = (View)behavior.p.get();
                // The view is read from behavior.p. If it yields null, nothing is done.
                if (view != null) {
                    behavior.h(view, arg1, false);
                    return;
                }
                break;
            }
            case 0: {
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback)target, arg1);
            }
        }
    }
}
