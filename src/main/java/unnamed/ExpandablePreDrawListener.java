/*
 * Runs once before the next draw of the anchor view and then calls the behaviour's e method with
 * the expandable component if the behaviour's a matches the stored id.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandablePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View anchor;
    public final ExpandableBehavior behavior;
    public final int expandedId;
    public final ExpandableFab expandedComponent;

    public ExpandablePreDrawListener(ExpandableBehavior behavior, View anchor, int expandedId, ExpandableFab expandableFab) {
        this.behavior = behavior;
        this.anchor = anchor;
        this.expandedId = expandedId;
        this.expandedComponent = expandableFab;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.anchor;
        // The listener removes itself first, so it fires at most once even when the condition
        // below is false.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior expandableBehavior = this.behavior;
        if (expandableBehavior.a == this.expandedId) {
            ExpandableFab expandableFab = this.expandedComponent;
            expandableBehavior.e((View) expandableFab, view, ((FloatingActionButton) expandableFab).o.b, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
