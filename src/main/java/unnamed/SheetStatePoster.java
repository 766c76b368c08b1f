/*
 * Collapses sheet state changes into one post per animation frame for either a BottomSheetBehavior
 * or a SideSheetBehavior. The constructor used sets kind and builds the matching runnable bound to
 * this poster. updateState stores the newest state and posts that runnable on the sheet's view
 * only while postScheduled is false. So calls made while a post is pending only overwrite
 * pendingState.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SheetStatePoster {
    public final CoordinatorLayout.Behavior behavior;
    public final Runnable updateRunnable;
    public int pendingState;
    public boolean postScheduled;
    /**
     * It is 0 from the bottom sheet constructor and 1 from the side sheet one, and updateState
     * treats any non-zero value as a side sheet.
     */
    public final int kind;

    public SheetStatePoster(BottomSheetBehavior behavior) {
        kind=0;
        this.behavior= behavior;
        this.updateRunnable = new DeferredTargetAction(this, 0);
    }


    public SheetStatePoster(SideSheetBehavior behavior){
        kind=1;
        this.behavior= behavior;
        this.updateRunnable = new DeferredAction(this,13);
    }


    // Records the state and posts the update once per animation frame.
    public final void updateState(int newState) {

        switch (kind) {
            case 0:
                BottomSheetBehavior mBehavior1 = (BottomSheetBehavior) behavior;
                Reference bottomViewRef = mBehavior1.U;
                // When the behavior's U reference is null or already cleared, the new state is
                // dropped rather than stored and nothing is posted.
                if (bottomViewRef != null && bottomViewRef.get() != null) {
                    this.pendingState = newState;

                    if (!postScheduled) {
                        ViewCompat.postOnAnimation((View) mBehavior1.U.get(), (DeferredTargetAction) updateRunnable);
                        postScheduled = true;
                    }
                }
                return;

            default:
                SideSheetBehavior mBehavior = (SideSheetBehavior) behavior;
                Reference sideViewRef = mBehavior.p;
                if (sideViewRef != null && sideViewRef.get() != null) {
                    pendingState = newState;

                    if (!postScheduled) {
                        ViewCompat.postOnAnimation((View) mBehavior.p.get(), (DeferredAction) updateRunnable);
                        postScheduled = true;
                    }
                }
                return;

        }
    }
}
