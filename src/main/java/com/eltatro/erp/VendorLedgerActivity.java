/*
 * Vendor statement screen. onCreate checks the view permission, reads the vendor's id, name,
 * category, phone and balance from intent extras, fills the header, and shows the pay, bill and
 * edit buttons only when the user can manage vendors. It then requests the project catalogue,
 * handled by ProjectsCallback, and the ledger, handled by VendorLedgerCallback, both of which
 * receive this activity. ledgerData and projects start as empty lists so that they are never null
 * before those replies. loadLedger is public and depends on swipeRefresh and prefs already being
 * set by onCreate.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiClientFactory;
import unnamed.RecentActivityAdapter;
import unnamed.ProjectsCallback;
import unnamed.VendorLedgerCallback;
import unnamed.VendorLedgerClickListener;
import unnamed.ViewHandler;

/** Vendor ledger (vendor statement screen). */
public class VendorLedgerActivity extends AppCompatActivity {

    /**
     * Intent extra keys. The id is read as an int and the balance as a double, so callers must put
     * them with those types. A missing id becomes 0, which stops loadLedger.
     */
    public static final String EXTRA_VENDOR_ID = "extra_vendor_id";
    public static final String EXTRA_VENDOR_NAME = "extra_vendor_name";
    public static final String EXTRA_VENDOR_CATEGORY = "extra_vendor_category";
    public static final String EXTRA_VENDOR_PHONE = "extra_vendor_phone";
    public static final String EXTRA_VENDOR_BALANCE = "extra_vendor_balance";

    public int vendorId;
    public String vendorName;
    public String vendorCategory;
    public String vendorPhone;
    public double vendorBalance;

    public TextView tvName;
    public TextView tvCategory;
    public TextView tvBalance;
    public TextView tvEmpty;
    public MaterialButton btnPay;
    public MaterialButton btnPrint;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView rvLedger;

    public RecentActivityAdapter adapter;
    public SessionManager prefs;
    public List ledgerData = new ArrayList<>();
    public List projects = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_ledger);
        prefs = new SessionManager(this);

        // The permission check comes before the extras are read, so a denied user sends no
        // request.
        if (!prefs.canView("vendors")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        vendorId = getIntent().getIntExtra(EXTRA_VENDOR_ID, 0);
        vendorName = getIntent().getStringExtra(EXTRA_VENDOR_NAME);
        vendorCategory = getIntent().getStringExtra(EXTRA_VENDOR_CATEGORY);
        vendorPhone = getIntent().getStringExtra(EXTRA_VENDOR_PHONE);
        vendorBalance = getIntent().getDoubleExtra(EXTRA_VENDOR_BALANCE, 0);

        Toolbar toolbar = findViewById(R.id.toolbar_vendor_ledger);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // With no name extra the title falls back to "Vendor Statement", while the header text
            // falls back to "Vendor".
            getSupportActionBar().setTitle(vendorName == null ? "Vendor Statement" : vendorName);
        }
        toolbar.setNavigationOnClickListener(new VendorLedgerClickListener(this, 0));

        tvName = findViewById(R.id.tv_vl_name);
        tvCategory = findViewById(R.id.tv_vl_category);
        tvBalance = findViewById(R.id.tv_vl_balance);
        tvEmpty = findViewById(R.id.tv_vl_empty);
        btnPay = findViewById(R.id.btn_vl_pay);
        btnPrint = findViewById(R.id.btn_vl_print);
        swipeRefresh = findViewById(R.id.swipe_refresh_vl);
        rvLedger = findViewById(R.id.rv_vendor_ledger);

        tvName.setText(vendorName == null ? "Vendor" : vendorName);
        // For example, a null category with phone "0300" gives "General • 0300", and category
        // "Steel" with an empty phone gives just "Steel".
        tvCategory.setText((vendorCategory == null || vendorCategory.isEmpty() ? "General" : vendorCategory)
                + (vendorPhone != null && !vendorPhone.isEmpty() ? " • " + vendorPhone : ""));
        // Locale.US fixes the comma grouping, and %,.0f rounds to whole rupees, so 12345.6 shows
        // as "PKR 12,346".
        tvBalance.setText(String.format(Locale.US, "PKR %,.0f", vendorBalance));

        rvLedger.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentActivityAdapter();
        rvLedger.setAdapter(adapter);

        // ViewHandler receives this activity and code 15.
        swipeRefresh.setOnRefreshListener(new ViewHandler(this, 15));
        // One VendorLedgerClickListener class serves the toolbar and the four buttons, told apart
        // by codes 0 to 4.
        btnPay.setOnClickListener(new VendorLedgerClickListener(this, 1));
        btnPrint.setOnClickListener(new VendorLedgerClickListener(this, 2));
        findViewById(R.id.btn_vl_bill).setOnClickListener(new VendorLedgerClickListener(this, 3));
        findViewById(R.id.btn_vl_edit).setOnClickListener(new VendorLedgerClickListener(this, 4));

        // Pay, bill and edit are shown only to users who can manage vendors.
        boolean canDo = prefs.canManage("vendors");
        // The listeners are attached before this point, so only visibility depends on canManage; a
        // hidden button keeps its listener.
        btnPay.setVisibility(canDo ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_vl_bill).setVisibility(canDo ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_vl_edit).setVisibility(canDo ? View.VISIBLE : View.GONE);
        // Project catalog.
        ApiClientFactory.getApi(prefs).getProjects().enqueue(new ProjectsCallback(this));

        loadLedger();
    }

    public final void loadLedger() {
        // A vendor id of 0 or less, for example when the extra was missing, sends no request and
        // never starts the refresh indicator.
        if (vendorId <= 0) return;
        swipeRefresh.setRefreshing(true);
        ApiClientFactory.getApi(prefs).getVendorLedger(vendorId).enqueue(new VendorLedgerCallback(this));
    }

}
