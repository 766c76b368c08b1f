/*
 * Closes a drawer when some other animation finishes. The drawer layout and the navigation view to
 * close are fixed at construction, and onAnimationEnd acts on them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * When the animation ends, closes the drawer without animating and resets the
 * scrim colour.
 */
public final class DrawerCloseListener
extends AnimatorListenerAdapter {
    public final DrawerLayout drawer;
    public final NavigationView navigationView;

    public DrawerCloseListener(DrawerLayout drawerLayout, NavigationView navigationView) {
        this.drawer = drawerLayout;
        this.navigationView = navigationView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Passing false closes it at once, so no second animation follows the first.
        this.drawer.closeDrawer(this.navigationView, false);
        this.drawer.setScrimColor(-1728053248);
    }
}
