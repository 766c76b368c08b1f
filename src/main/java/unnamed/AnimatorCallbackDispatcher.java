/*
 * Forwards animator start and end events from an IndeterminateDrawable to its registered
 * Animatable2Compat callbacks, with kind choosing the event: 0 handles start, 1 handles end, and
 * any other event only reaches the base adapter. On end, handleAnimationEnd runs before any
 * callback is told, and callbacks are skipped when the list is null or callbacksMuted is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;

public final class AnimatorCallbackDispatcher extends AnimatorListenerAdapter {
    public final int kind;
    public final IndeterminateDrawable owner;

    public AnimatorCallbackDispatcher(IndeterminateDrawable drawable, int kind) {
        this.kind = kind;
        this.owner = drawable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                // handleAnimationEnd runs before the callbacks are notified, so whatever it
                // changes on the drawable is already in place when they are called.
                IndeterminateDrawable.handleAnimationEnd(this.owner);
                IndeterminateDrawable drawable = this.owner;

                ArrayList arrayList;
                arrayList = drawable.animationCallbacks;
                if (arrayList != null && !drawable.callbacksMuted) {
                    // The size is read once before the loop, so callbacks appended during dispatch
                    // are not called in this pass.
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {((Animatable2Compat.AnimationCallback) arrayList.get(i)).onAnimationEnd(drawable);}
                }
                break;
            default:
                super.onAnimationEnd(animator);

        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationStart(animator);
                IndeterminateDrawable drawable = this.owner;

                ArrayList arrayList;
                arrayList = drawable.animationCallbacks;
                if (arrayList != null && !drawable.callbacksMuted) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {((Animatable2Compat.AnimationCallback) arrayList.get(i)).onAnimationStart(drawable);}
                }
                break;
            default:
                super.onAnimationStart(animator);

        }
    }
}
