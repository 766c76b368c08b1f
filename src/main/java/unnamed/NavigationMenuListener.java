/*
 * Handles bottom-navigation selections by swapping the visible fragment in the MainActivity held
 * by the listener. It also adjusts the floating action button for each screen. The Dashboard and
 * Ledger screens let the activity decide whether the button shows, while the Projects and More
 * screens always hide it. Categories opens a separate activity instead of swapping fragments.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Routes bottom-navigation selections to MainActivity, reached through the bar's
 * MainActivityHolder listener.
 */
public final class NavigationMenuListener implements MenuBuilder.Callback {
    public final BottomNavigationView navigationView;
    public final MainActivityHolder listener;

    public NavigationMenuListener(BottomNavigationView bottomNavigationView, MainActivityHolder listener) {
        this.navigationView = bottomNavigationView;
        this.listener = listener;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        // With no holder, nothing happens and the selection gets false.
        MainActivityHolder readableSource = this.listener;
        if (readableSource != null) {
            MainActivity activity = readableSource.activity;
            int itemId = item.getItemId();
            if (itemId == R.id.nav_dashboard) {
                activity.showFragment(activity.dashboardFragment);
                activity.updateFabVisibility();
            } else if (itemId == R.id.nav_projects) {
                activity.showFragment(activity.projectsFragment);
                activity.fab.hide();
            } else if (itemId == R.id.nav_ledger) {
                activity.showFragment(activity.ledgerFragment);
                activity.updateFabVisibility();
            } else {
                // Dashboard, Projects, Ledger and More all end up returning false. Categories and
                // any unrecognised item id return true.
                if (itemId == R.id.nav_categories) {
                    activity.startActivity(new Intent(activity, CategoriesActivity.class));
                } else if (itemId == R.id.nav_more) {
                    activity.showFragment(activity.moreFragment);
                    activity.fab.hide();
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
