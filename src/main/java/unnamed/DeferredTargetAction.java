/*
 * Runnable that performs one of two deferred actions on target, chosen by kind. Kind 0 clears the
 * poster's scheduled flag, then either applies the pending state while the drag helper is still
 * settling or passes it to behavior.r. Any other kind clicks the View reached through c.g and
 * jumps its drawables to their current state.
 */
package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class DeferredTargetAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTargetAction(Object target, int kind) {
        this.kind=kind;
        this.target=target;
    }

    @Override
    public final void run() {
        switch (kind){
            // Kind 0 needs a SheetStatePoster as target and any other kind needs a
            // TextInputLayout; a mismatched pair throws ClassCastException at the cast.
            case 0:
                        SheetStatePoster poster= (SheetStatePoster)target;
                        poster.postScheduled = false;
                        BottomSheetBehavior behavior = (BottomSheetBehavior)poster.behavior;
                        ViewDragHelper viewDragHelper = behavior.M;
                        // continueSettling(true) returns true while the helper is still moving its
                        // view, and only then is updateState called.
                        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) poster.updateState(poster.pendingState);
                        else if (behavior.L == 2) behavior.r(poster.pendingState);
                 break;
            default:
                        View editText = ((TextInputLayout)target).c.g;
                        editText.performClick();
                      editText.jumpDrawablesToCurrentState();
        break;
        }
    }
}
