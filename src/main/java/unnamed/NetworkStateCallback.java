/*
 * Relays connectivity changes to a dashboard fragment by posting work to its activity's UI thread,
 * since network callbacks run on another thread by default.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final DashboardFragment fragment;
    public final ConnectivityManager connectivityManager;

    public NetworkStateCallback(DashboardFragment dashboardFragment, ConnectivityManager connectivityManager) {
        this.fragment = dashboardFragment;
        this.connectivityManager = connectivityManager;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        DashboardFragment dashboardFragment = this.fragment;
        // Reacts only when the fragment is not already live; a detached fragment has no activity,
        // so the event is dropped.
        if (!dashboardFragment.isLive && dashboardFragment.getActivity() != null) {
            dashboardFragment.getActivity().runOnUiThread(new DeferredAction(this, 5));
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        DashboardFragment dashboardFragment = this.fragment;
        if (dashboardFragment.getActivity() != null) {
            // A loss is forwarded whenever the fragment is attached, and the connectivity manager
            // is passed to the posted action.
            dashboardFragment.getActivity().runOnUiThread(new DeferredAction2(1, this, this.connectivityManager));
        }
    }
}
