package unnamed;

import android.app.Activity;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;

import com.eltatro.erp.MainActivity;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds MainActivity for the listeners it registers: bottom-tab and drawer picks, and the result
 * of a screen started through activityLauncher.
 */
public final class MainActivityHolder implements ActivityResultCallback<ActivityResult>,
        NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Bottom-tab items go to NavigationMenuListener, whose result, as for the bar's own menu
     * callback, is true when the tab must not be selected. Every other item comes from the drawer.
     */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        MainActivity activity = this.activity;
        if (activity.bottomNav.getMenu().findItem(item.getItemId()) == item) {
            return !new NavigationMenuListener(activity.bottomNav, this).onMenuItemSelected(null, item);
        }
        return new DrawerItemSelectedListener(activity).onMenuItemSelected(null, item);
    }

    /** A saved transaction changes the figures, so the shown tab reloads. */
    @Override
    public final void onActivityResult(ActivityResult result) {
        MainActivity activity = this.activity;
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (activity.dashboardFragment != null && activity.dashboardFragment.isAdded()) {
            activity.dashboardFragment.loadDashboard();
        }
        if (activity.ledgerFragment != null && activity.ledgerFragment.isAdded()) {
            activity.ledgerFragment.refreshLedger();
        }
    }
}
