package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End listener of the sign-in overlay reveal: once the clip has grown to the full height, the
 * clip is dropped so the overlay draws unclipped.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final int kind;

    public AnimatorEndListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setClipBounds(null);
    }
}
