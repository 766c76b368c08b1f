/*
 * Lists site inventory entries for the session's selected project, or for every project when none
 * is selected, after checking view permission. loadInventory starts the spinner and enqueues the
 * request, handing its callback this activity and the project id. loadCachedInventory is a static
 * fallback that reads the saved JSON stored under the key for that same project. A photo flow,
 * shared through public fields, takes a camera shot or a picked image, compresses it and keeps it
 * as a data URI with an optional preview. The Print action turns the adapter's current rows into
 * an HTML material statement with totals.
 */
package com.eltatro.erp;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiClientFactory;
import unnamed.CoreUtils;
import unnamed.CompressedImage;
import unnamed.DateFormatter;
import unnamed.FileShareHelper;
import unnamed.InventoryAdapter;
import unnamed.InventoryCallback;
import unnamed.InventoryClickListener;
import unnamed.InventoryResultCallback;

public class InventoryActivity extends AppCompatActivity {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView rvInventory;
    public TextView tvEmpty;
    public SessionManager session;
    public InventoryAdapter adapter;
    public static final int PERMISSION_CODE = 0;

    /**
     * The compressed photo as a data URI, set by handlePickedPhoto; the preview and status views
     * are optional targets for the same result.
     */
    public String pendingPhotoDataUri;
    public ImageView photoPreviewView;
    public TextView photoStatusView;
    /**
     * The content URI the camera writes into. It must be set before the camera launches so the
     * result callback knows which file to read.
     */
    public Uri pendingPhotoUri;

    /**
     * The launchers are registered in field initializers, which run during construction and so
     * before the activity starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Uri> takePictureLauncher = registerForActivityResult(
        new ActivityResultContracts.TakePicture(), success -> {
            // success is false when no picture was saved, so a cancelled shot leaves the preview
            // and data URI unchanged.
            if (success && pendingPhotoUri != null) handlePickedPhoto(pendingPhotoUri);
        });

    public final ActivityResultLauncher<String> pickImageLauncher = registerForActivityResult(
        new ActivityResultContracts.GetContent(), uri -> { if (uri != null) handlePickedPhoto(uri); });

    public final ActivityResultLauncher<String> requestCameraPermissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(), new InventoryResultCallback(this, 3));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);

        session = new SessionManager(this);
        // finish() does not stop onCreate, so the return keeps the views and the load from being
        // set up for a refused user.
        if (!session.canView("inventory")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new InventoryClickListener(this, 0));
        }

        swipeRefresh = findViewById(R.id.swipe_refresh);
        rvInventory = findViewById(R.id.rv_inventory);
        tvEmpty = findViewById(R.id.tv_empty);

        rvInventory.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InventoryAdapter();
        // The adapter gets an empty list up front, so Print can copy the rows before the first
        // load answers.
        adapter.items = new ArrayList<>();
        rvInventory.setAdapter(adapter);

        ExtendedFloatingActionButton fabAdd = findViewById(R.id.fab_add_inventory);
        if (fabAdd != null) {
            // The add button shows only for sessions that can manage inventory, while viewing
            // rights alone are enough to open the screen.
            fabAdd.setVisibility(session.canManage("inventory") ? View.VISIBLE : View.GONE);
            fabAdd.setOnClickListener(new InventoryClickListener(this, 1));
        }

        swipeRefresh.setOnRefreshListener(this::loadInventory);
        loadInventory();
    }

    public final void loadInventory() {
        swipeRefresh.setRefreshing(true);
        int projectId = session.getSelectedProjectId();
        // A project id of 0 or below means none is selected. Null is then sent so the request is
        // not narrowed to one project, and the same null picks the 'all' cache key.
        Integer selectedProjectId = projectId > 0 ? projectId : null;

        ApiClientFactory.getApi(session).getInventory(selectedProjectId).enqueue(new InventoryCallback(this, selectedProjectId));
    }

    // Falls back to the last saved copy of the list when the server can't be reached.
    public static void loadCachedInventory(InventoryActivity activity, Integer selectedProjectId) {
        // The cache key is 'inventory_all' when no project is selected, or for example
        // 'inventory_7' for project 7, so each selection has its own saved list.
        String cachedJson = activity.session.getCachedValue("inventory_" + (selectedProjectId == null ? "all" : selectedProjectId));
        if (cachedJson != null) {
            // The TypeToken subclass carries the generic list type Gson needs to rebuild typed
            // items rather than plain maps.
            TypeToken listType = new SiteInventoryListType();
            List cachedList = (List) new Gson().fromJson(cachedJson, listType.getType());
            // An empty saved list counts as no cache and ends in the failure toast.
            if (cachedList != null && !cachedList.isEmpty()) {
                activity.adapter.items = cachedList;
                activity.adapter.notifyDataSetChanged();
                activity.rvInventory.setVisibility(View.VISIBLE);
                activity.tvEmpty.setVisibility(View.GONE);
                Toast.makeText(activity, "Showing offline cached inventory data", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(activity, "Unable to load inventory data", Toast.LENGTH_SHORT).show();
    }

    // Reads a number typed into a field, ignoring thousands separators; 0 when it isn't one.
    public static double parseAmount(EditText text) {
        try {
            // '1,250.50 ' becomes 1250.5; empty or non-numeric text lands in the catch and gives
            // 0.
            return Double.parseDouble(text.getText().toString().trim().replace(",", ""));
        } catch (Exception e) {
            return 0.0;
        }
    }

    public final void launchCamera() {
        try {
            // The temp file lives in the app cache dir. The FileProvider authority built from the
            // package name must match the provider declared for the app, or getUriForFile throws
            // and the toast shows.
            File photoFile = File.createTempFile("bill_snap_", ".jpg", getCacheDir());
            pendingPhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            takePictureLauncher.launch(pendingPhotoUri);
        } catch (Exception error) {
            Toast.makeText(this, "Could not open the camera: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void handlePickedPhoto(Uri uri) {
        // The result holds the bitmap, its data URI text and a size label, read below as first,
        // second and third.
        CompressedImage bitmapData = CoreUtils.loadScaledBitmap(this, uri);
        if (bitmapData != null) {
            Bitmap bitmap = (Bitmap) bitmapData.first;
            pendingPhotoDataUri = (String) bitmapData.second;
            if (photoPreviewView != null) {
                photoPreviewView.setImageBitmap(bitmap);
                photoPreviewView.setVisibility(View.VISIBLE);
            }
            if (photoStatusView != null)
                photoStatusView.setText("Photo compressed to " + (String) bitmapData.third + " — ready to upload");
        } else {
            Toast.makeText(this, "Could not read the photo.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) { Menu menu1 = menu; MenuItem printItem = menu1.add(0, 1, 0, "Print"); printItem.setIcon(R.drawable.ic_action_print); if (printItem.getIcon() != null) printItem.getIcon().setTint(getColor(R.color.white)); printItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); return true; }

    /**
     * Rows are copied from the adapter so the report works on a snapshot. The project name is put
     * before each material only when all projects are shown.
     */
    @Override public final boolean onOptionsItemSelected(MenuItem item) { MenuItem item1 = item; if (item1.getItemId() == 1) { ArrayList<Models.SiteInventoryItem> rows = new ArrayList<>(adapter.items); String job = session.getSelectedProjectId() > 0 ? session.getSelectedProjectName() : "All projects"; boolean showProject = session.getSelectedProjectId() <= 0; double total = 0; double carriage = 0;
            // Each entry is worth quantity times rate plus carriage: 2.5 at 400 with 150 carriage
            // adds 1,150 to total and 150 to carriage.
            for (Models.SiteInventoryItem s : rows) { total += s.quantity * s.unitPrice + s.carriage; carriage += s.carriage; }
            StringBuilder html = new StringBuilder(FileShareHelper.buildVoucherHtml(this, "Site inventory", "Material received", FileShareHelper.htmlEscapeOrEmpty(job))); html.append("<div class='boxes'>"); html.append(FileShareHelper.buildInfoBox("Total value", FileShareHelper.formatRupees(total), null)); html.append(FileShareHelper.buildInfoBox("Carriage", FileShareHelper.formatRupees(carriage), null)); html.append(FileShareHelper.buildInfoBox("Entries", String.valueOf(rows.size()), null)); html.append("</div>");
            html.append("<table><thead><tr><th>Date</th><th>Material</th><th class='num'>Quantity</th><th class='num'>Rate</th>" + "<th class='num'>Carriage</th><th class='num'>Amount</th><th>Supplier</th></tr></thead><tbody>");
            // Whole quantities print without decimals (12.0 as '12') and others with two (2.5 as
            // '2.50'). A missing category or vendor shows a dash, and a carriage of 0 also shows a
            // dash.
            for (Models.SiteInventoryItem s : rows) { html.append("<tr><td>").append(DateFormatter.format(s.date)).append("</td><td>"); if (showProject && s.project != null) html.append("<b>").append(FileShareHelper.htmlEscapeOrEmpty(s.project.name)).append("</b><br>"); html.append(FileShareHelper.htmlEscapeOrEmpty(s.category != null ? s.category.name : "—")).append("</td><td class='num'>").append(s.quantity == Math.rint(s.quantity) ? String.format(Locale.US, "%,.0f", s.quantity) : String.format(Locale.US, "%,.2f", s.quantity)).append(s.unit != null && s.unit.name != null ? " " + FileShareHelper.htmlEscapeOrEmpty(s.unit.name) : "").append("</td><td class='num'>").append(FileShareHelper.formatRupees(s.unitPrice)).append("</td><td class='num'>").append(s.carriage > 0 ? FileShareHelper.formatRupees(s.carriage) : "—").append("</td><td class='num'><b>").append(FileShareHelper.formatRupees(s.quantity * s.unitPrice + s.carriage)).append("</b></td><td>").append(FileShareHelper.htmlEscapeOrEmpty(s.vendor != null ? s.vendor.name : "—")).append("</td></tr>"); }
            // With no rows, a single placeholder spans all seven columns so the table still
            // renders.
            if (rows.isEmpty()) html.append("<tr><td colspan='7' class='muted'>No material recorded yet.</td></tr>");
            // The total row puts the summed carriage under Carriage and the grand total under
            // Amount.
            html.append("<tr class='total'><td></td><td>Total</td><td></td><td></td><td class='num'>").append(FileShareHelper.formatRupees(carriage)).append("</td><td class='num'>").append(FileShareHelper.formatRupees(total)).append("</td><td></td></tr></tbody></table>");
            html.append(FileShareHelper.buildSignatureFooter(this, "Store keeper", job)); FileShareHelper.loadHtmlInWebView(this, "Site_Inventory", html.toString()); return true; } return super.onOptionsItemSelected(item1); }
}
