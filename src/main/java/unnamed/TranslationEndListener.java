/*
 * When a translation animation ends, clears the view's horizontal offset and reports zero back
 * progress to the host.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TranslationEndListener extends AnimatorListenerAdapter {
    public final SideSheetBackProgress host;
    public final boolean entering;
    public final int targetIndex;

    public TranslationEndListener(SideSheetBackProgress host, boolean entering, int targetIndex) {
        this.host = host;
        this.entering = entering;
        this.targetIndex = targetIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Translation is reset first, so the progress update starts from an untranslated view.
        host.view.setTranslationX(0.0f);
        host.updateBackProgress2(targetIndex, 0.0f, entering);
    }
}
