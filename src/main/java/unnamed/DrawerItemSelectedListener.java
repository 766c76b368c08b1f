/*
 * Handles taps in MainActivity's navigation drawer. Items that mirror a bottom-navigation tab only
 * select that tab, so the tab's own selection handling shows the screen. Other items start a
 * separate activity, and two of those require a session permission. Print reports switches to the
 * ledger tab and asks its fragment to print, server settings opens a dialog, and logout sends an
 * asynchronous request. Every recognised item returns true; an unrecognised id returns false.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;

import com.eltatro.erp.ActivityLogsActivity;
import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.VendorsActivity;
import com.eltatro.erp.WorkforceActivity;

public final class DrawerItemSelectedListener implements MenuBuilder.Callback {

    public final MainActivity activity;

    public DrawerItemSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        MainActivity mainActivity = this.activity;
        // The drawer closes before any action runs.
        mainActivity.drawerLayout.closeDrawer(GravityCompat.START);
        int itemId = item.getItemId();
        if (itemId == R.id.drawer_dashboard) {
            mainActivity.bottomNav.setSelectedItemId(R.id.nav_dashboard);
            return true;
        }
        if (itemId == R.id.drawer_projects) {
            mainActivity.bottomNav.setSelectedItemId(R.id.nav_projects);
            return true;
        }
        if (itemId == R.id.drawer_ledger) {
            mainActivity.bottomNav.setSelectedItemId(R.id.nav_ledger);
            return true;
        }
        if (itemId == R.id.drawer_categories) {
            mainActivity.startActivity(new Intent(mainActivity, (Class<?>) CategoriesActivity.class));
            return true;
        }
        if (itemId == R.id.drawer_vendors) {
            mainActivity.startActivity(new Intent(mainActivity, (Class<?>) VendorsActivity.class));
            return true;
        }
        if (itemId == R.id.drawer_inventory) {
            mainActivity.startActivity(new Intent(mainActivity, (Class<?>) InventoryActivity.class));
            return true;
        }
        if (itemId == R.id.drawer_workforce) {
            mainActivity.startActivity(new Intent(mainActivity, (Class<?>) WorkforceActivity.class));
            return true;
        }
        if (itemId == R.id.drawer_client_payments) {
            mainActivity.startActivity(new Intent(mainActivity, (Class<?>) ClientPaymentsActivity.class));
            return true;
        }
        if (itemId == R.id.drawer_users) {
            // Without the "users" permission only a short toast appears, and the item still counts
            // as handled.
            if (mainActivity.session.hasPermission("users")) {
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) UsersActivity.class));
            } else {
                Toast.makeText(mainActivity, "Admin access required.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (itemId == R.id.drawer_activity_logs) {
            // Same gate as the users item, checked against the "activity_logs" permission.
            if (mainActivity.session.hasPermission("activity_logs")) {
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) ActivityLogsActivity.class));
            } else {
                Toast.makeText(mainActivity, "Admin access required.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (itemId == R.id.drawer_print_reports) {
            // The ledger tab is selected before printReport runs. ledgerFragment must already be
            // non-null at this point, or the call throws.
            mainActivity.bottomNav.setSelectedItemId(R.id.nav_ledger);
            mainActivity.ledgerFragment.printReport();
            return true;
        }
        if (itemId == R.id.drawer_server) {
            UpdateUtils.showServerDialog(mainActivity, false);
            return true;
        }
        // Any id other than logout that reaches this point returns false, and the drawer has
        // already been closed.
        if (itemId != R.id.drawer_logout) {
            return false;
        }
        // enqueue runs the logout request asynchronously, and MainLogoutCallback receives its
        // outcome. The method returns true at once without waiting for the response.
        ApiClientFactory.getApi(mainActivity.session).logout().enqueue(new MainLogoutCallback(mainActivity));
        return true;
    }

    /**
     * Required by MenuBuilder.Callback; nothing here reacts to mode changes.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }
}
