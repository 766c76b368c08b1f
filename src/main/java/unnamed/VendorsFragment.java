package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.R;
import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendor catalogue hosted by VendorsActivity: the list with pull to refresh, an offline copy of
 * the last list, and the add button for users who may manage vendors. In pay mode
 * ("pay_mode" argument) the add button stays hidden and a tap opens the supplier to pay.
 */
public final class VendorsFragment extends Fragment {
    public SessionManager cache;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public VendorAdapter adapter;
    public List<Models.Vendor> vendors = new ArrayList<>();
    public boolean payMode;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vendors, container, false);
        cache = new SessionManager(requireContext());
        payMode = getArguments() != null && getArguments().getBoolean("pay_mode", false);

        refreshLayout = view.findViewById(R.id.swipe_refresh_vendors);
        recyclerView = view.findViewById(R.id.rv_vendors);
        emptyView = view.findViewById(R.id.tv_vendors_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new VendorAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new ViewHandler(this, 16));

        // The add button opens the add-vendor dialog (DialogClickDispatcher's default branch).
        ExtendedFloatingActionButton fabAdd = view.findViewById(R.id.fab_add_vendor);
        fabAdd.setOnClickListener(new DialogClickDispatcher(this, 12));
        fabAdd.setVisibility(cache.canManage("vendors") && !payMode ? View.VISIBLE : View.GONE);
        return view;
    }

    /** Loads on every return to the screen, so balances changed on a statement show here. */
    @Override
    public final void onResume() {
        super.onResume();
        reload();
    }

    /** Loads the vendors of the selected project, or of all projects when none is selected. */
    public final void reload() {
        refreshLayout.setRefreshing(true);
        int selectedId = cache.getSelectedProjectId();
        Integer projectId = selectedId > 0 ? selectedId : null;
        ApiClientFactory.getApi(cache).getVendors(projectId).enqueue(new VendorsCallback(this, projectId));
    }

    /** Shows the last saved list for the same filter when the server can't be reached. */
    public static void loadCachedVendors(VendorsFragment fragment, Integer projectId) {
        String cached = fragment.cache.getCachedValue("vendors_" + (projectId == null ? "all" : projectId));
        if (cached != null) {
            List<Models.Vendor> cachedList = new Gson().fromJson(cached, new VendorListType().getType());
            if (cachedList != null && !cachedList.isEmpty()) {
                fragment.vendors = cachedList;
                fragment.adapter.vendors = cachedList;
                fragment.adapter.notifyDataSetChanged();
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
                Toast.makeText(fragment.getContext(), "Showing offline cached vendors", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(fragment.getContext(), "Unable to load vendors", Toast.LENGTH_SHORT).show();
    }

    /** Opens the vendor's statement, passing the extras VendorLedgerActivity reads. */
    public final void openVendor(Models.Vendor vendor) {
        Intent intent = new Intent(requireContext(), VendorLedgerActivity.class);
        intent.putExtra(VendorLedgerActivity.EXTRA_VENDOR_ID, vendor.id);
        intent.putExtra(VendorLedgerActivity.EXTRA_VENDOR_NAME, vendor.name);
        intent.putExtra(VendorLedgerActivity.EXTRA_VENDOR_CATEGORY, vendor.category);
        intent.putExtra(VendorLedgerActivity.EXTRA_VENDOR_PHONE, vendor.phone);
        intent.putExtra(VendorLedgerActivity.EXTRA_VENDOR_BALANCE, vendor.balance);
        startActivity(intent);
    }

    /** Payments are recorded on the vendor's statement, so this opens it. */
    public final void recordEntry(Models.Vendor vendor) {
        openVendor(vendor);
    }

    public final void onVendorDeleted() {
        reload();
    }
}
