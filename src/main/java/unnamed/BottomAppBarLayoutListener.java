/*
 * Layout-change listener tied to a bottom app bar behavior; it detaches itself from the view it
 * watches after one layout pass, but only when the behavior's i reference is empty.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar$Behavior;

public final class BottomAppBarLayoutListener implements View.OnLayoutChangeListener {
    public final BottomAppBar$Behavior behavior;

    public BottomAppBarLayoutListener(BottomAppBar$Behavior behavior) {
        this.behavior = behavior;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        if (this.behavior.i.get() != null) {
            throw new ClassCastException();
        }
        // Once removed here, later layout changes of the view no longer reach this listener.
        view.removeOnLayoutChangeListener(this);
    }
}
