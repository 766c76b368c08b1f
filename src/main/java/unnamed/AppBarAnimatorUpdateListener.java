/*
 * Animator update listener whose behaviour depends on kind. Kind 0 pushes each animated float into
 * the SheetSlideCallback given as argument, and also into the AppBarLayout's drawable u when that
 * drawable is a SheetSlideCallback. Every other kind forwards the frame to
 * ViewPropertyAnimatorCompat.a with the target and the view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class AppBarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AppBarAnimatorUpdateListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    private void updateAppBar(ValueAnimator valueAnimator) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        SheetSlideCallback sheetSlideCallback = (SheetSlideCallback) this.argument;
        int i = AppBarLayout.y;
        // The animator must produce Float values; an int animator would throw ClassCastException
        // here.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        sheetSlideCallback.applyAnimatedValue(floatValue);
        Drawable drawable = appBarLayout.u;
        // A null drawable fails instanceof, so an app bar without a drawable is skipped, not a
        // crash.
        if (drawable instanceof SheetSlideCallback) {
            ((SheetSlideCallback) drawable).applyAnimatedValue(floatValue);
        }
        Iterator it2 = appBarLayout.q.iterator();
        // Any registered listener fails the cast here.
        if (it2.hasNext()) {
            it2.next().getClass();
            throw new ClassCastException();
        }
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                updateAppBar(valueAnimator);
                return;
            default:
                // For these kinds the target must be a ViewPropertyAnimatorUpdateListener and the
                // argument a View.
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) this.target, (View) this.argument, valueAnimator);
                return;
        }
    }
}
