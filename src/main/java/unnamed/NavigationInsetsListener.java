/*
 * On every global layout, works out which screen edges the navigation view touches and turns
 * inset-foreground drawing on or off for each edge. It reads the view's on-screen position into
 * the view's own l array and reads it again for each edge check. Top and left are always updated,
 * and a change in the top result also resets the menu's top padding through the presenter. Bottom
 * and right are updated only when an Activity can be found by unwrapping the view's context,
 * because they need the display size.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onGlobalLayout() {
        NavigationView navigationView = this.navigationView;
        // Fills l with the view's screen position: index 0 is x and index 1 is y.
        navigationView.getLocationOnScreen(navigationView.l);
        boolean topInsetOnScreen = navigationView.l[1] == 0;
        NavigationMenuPresenter presenter = navigationView.i;
        // Padding is recomputed only when the presenter's flag actually flips, which avoids a
        // setPadding call on every layout pass.
        if (presenter.y != topInsetOnScreen) {
            presenter.y = topInsetOnScreen;
            // Top padding is presenter.A only when presenter.b has no children and the flag is
            // true; in any other case it is 0.
            int topPadding = (presenter.b.getChildCount() > 0 || !presenter.y) ? 0 : presenter.A;
            View menuView = presenter.a;
            menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
        }
        navigationView.setDrawTopInsetForeground(topInsetOnScreen && navigationView.o);
        int leftCoord = navigationView.l[0];
        // The left edge counts when the view starts at x 0 or sits exactly off-screen to the left,
        // e.g. width 300 at x -300 gives 300 + -300 == 0.
        navigationView.setDrawLeftInsetForeground(leftCoord == 0 || navigationView.getWidth() + leftCoord == 0);
        Activity activity = null;
        Context context = navigationView.getContext();
        // Unwraps the ContextWrapper chain until an Activity is found; reaching a context that is
        // not a wrapper ends the search with activity still null.
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                break;
            } else if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        if (activity != null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Rect displayBounds;
            // From API 30 the current window bounds are used.
            if (Build.VERSION.SDK_INT >= 30) {
                displayBounds = windowManager.getCurrentWindowMetrics().getBounds();
            } else {
                // Older releases fall back to the display's real size, giving a rect with its
                // origin at 0,0.
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getRealSize(size);
                displayBounds = new Rect();
                displayBounds.right = size.x;
                displayBounds.bottom = size.y;
            }
            // True when the view's bottom meets the display bottom, e.g. display height 2400, view
            // height 2200, y 200.
            boolean bottomInsetOnScreen = (displayBounds.height() - navigationView.getHeight()) == navigationView.l[1];
            // The bottom foreground also requires a navigation bar colour with non-zero alpha and
            // the view's own p flag.
            boolean navigationBarTranslucent = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            navigationView.setDrawBottomInsetForeground(bottomInsetOnScreen && navigationBarTranslucent && navigationView.p);
            // True when the view sits just past the right edge (x equals the display width) or its
            // right edge meets the display's right edge.
            boolean rightInsetOnScreen = displayBounds.width() == navigationView.l[0] || (displayBounds.width() - navigationView.getWidth()) == navigationView.l[0];
            navigationView.setDrawRightInsetForeground(rightInsetOnScreen);
        }
    }
}
