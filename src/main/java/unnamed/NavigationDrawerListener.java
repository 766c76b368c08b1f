/*
 * Ties a NavigationView's ViewInsetsHelper to whether the drawer is open. Opening the drawer posts
 * a deferred action for the helper, and closing it unregisters the helper's callback.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class NavigationDrawerListener extends DrawerLayout.SimpleDrawerListener {
   public final NavigationView navigationView;

   public NavigationDrawerListener(NavigationView navigationView) {
      this.navigationView = navigationView;
   }

   @Override
   public final void onDrawerClosed(View drawerView) {
      NavigationView navigationView = this.navigationView;
      // Events for other drawers in the same DrawerLayout are ignored by this identity check.
      if (drawerView == navigationView) {
         ViewInsetsHelper helper = navigationView.t;
         if (helper.compatImpl != null) {
             helper.compatImpl.unregisterCallback(helper.view);
         }
      }
   }

   @Override
   public final void onDrawerOpened(View drawerView) {
      NavigationView navigationView = this.navigationView;
      if (drawerView == navigationView) {
         ViewInsetsHelper helper = navigationView.t;
         // post queues the action on the view's message queue instead of running it inside the
         // open callback.
         drawerView.post(new DeferredAction(helper, 10));
      }
   }
}
