/*
 * Builds a project's lifecycle screen and the dialogs that change it. onCreate checks view
 * permission and the project id extra, wires the header buttons to ProjectLifecycleClickListener
 * by a numeric code, hides the buttons the user may not use, then calls load(), which fetches the
 * project and hands the reply to ProjectDetailCallback. addSection and addRecordSection append
 * cards to sectionsContainer in call order, and updateRecordList later fills a record card's
 * adapter and its empty-state text. Dialog methods build forms through FormFields and pass the
 * field views to action objects. The static helpers read Gson values and format numbers,
 * percentages and rupee amounts.
 */
package com.eltatro.erp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import unnamed.ActionClickListener;
import unnamed.ActionRunner;
import unnamed.ApiClientFactory;
import unnamed.FloatRecordAdapter;
import unnamed.FormFields;
import unnamed.FormValidatorAction;
import unnamed.ListRow;
import unnamed.ProjectActionTask;
import unnamed.ProjectDetailCallback;
import unnamed.ProjectLifecycleCallback;
import unnamed.ProjectLifecycleClickListener;
import unnamed.RecordSection;
import unnamed.StringHelper;

/**
 * A project's lifecycle screen: a header with the project's actions and a
 * container of section cards, plus the dialogs used to add or update records.
 */
public class ProjectLifecycleActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult: a result with this code and RESULT_OK refetches
     * the project, and any other code or a cancelled result is ignored.
     */
    private static final int REQ_CHANGE = 42;

    /**
     * Read from the "extra_project_id" extra; -1 when the extra is absent, and any value of 0 or
     * less makes onCreate finish.
     */
    public int projectId;
    public SessionManager repo;
    public Models.ProjectDetail project;
    public Models.ProjectDetailData data;

    // views
    public TextView nameView, statusView, progressView;
    public MaterialButton activateButton;
    /**
     * Parent of every card added by addSection and addRecordSection; cards stack in the order they
     * are added.
     */
    public LinearLayout sectionsContainer;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_lifecycle);
        repo = new SessionManager(this);
        // Checked before anything else: without view rights the screen shows a toast and finishes,
        // and the return stops onCreate so no views are bound and no request is sent.
        if (!repo.canView("projects")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish(); return;
        }
        // -1 is the fallback when the caller passed no id; it is rejected further down, once the
        // views are set up.
        projectId = getIntent().getIntExtra("extra_project_id", -1);

        Toolbar toolbar = findViewById(R.id.toolbar_lifecycle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The navigation icon and the four header buttons share one listener class, and the int (0
        // to 4) picks which action a click runs.
        toolbar.setNavigationOnClickListener(new ProjectLifecycleClickListener(this, 0));

        nameView = findViewById(R.id.tv_lc_name);
        statusView = findViewById(R.id.tv_lc_status);
        progressView = findViewById(R.id.tv_lc_progress);
        activateButton = findViewById(R.id.btn_lc_activate);
        MaterialButton transitionButton = findViewById(R.id.btn_lc_transition);
        MaterialButton editButton = findViewById(R.id.btn_lc_edit);
        MaterialButton deleteButton = findViewById(R.id.btn_lc_delete);
        sectionsContainer = findViewById(R.id.sections_container);

        activateButton.setOnClickListener(new ProjectLifecycleClickListener(this, 1));
        transitionButton.setOnClickListener(new ProjectLifecycleClickListener(this, 2));
        editButton.setOnClickListener(new ProjectLifecycleClickListener(this, 3));
        deleteButton.setOnClickListener(new ProjectLifecycleClickListener(this, 4));

        // Changing the project needs manage rights; deleting it is admin-only.
        boolean canManage = repo.canManage("projects");
        activateButton.setVisibility(canManage ? View.VISIBLE : View.GONE);
        transitionButton.setVisibility(canManage ? View.VISIBLE : View.GONE);
        editButton.setVisibility(canManage ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(repo.isAdmin() ? View.VISIBLE : View.GONE);

        // Runs after the buttons are wired and their visibility is set, so a missing or
        // non-positive id finishes the screen before load() is ever called.
        if (projectId <= 0) { showToast("Project not specified."); finish(); return; }
        load();
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Intent payload is not read; the fresh state comes from the server through load().
        if (requestCode == REQ_CHANGE && resultCode == RESULT_OK) load();
    }

    // ---------- Loading -----------------------------------------------------

    public final void load() {
        // Asynchronous: enqueue returns at once and ProjectDetailCallback receives the reply
        // later. Each call sends a new request, so calling it again refetches the whole project.
        ApiClientFactory.getApi(repo).getProject(projectId).enqueue(new ProjectDetailCallback(this));
    }

    public final void enqueueUpdate(Call call) {
        // Sends whatever Call it is given, with ProjectLifecycleCallback handling the reply. The
        // raw Call type means the response body type is not checked here.
        call.enqueue(new ProjectLifecycleCallback(this));
    }

    // ---------- Section plumbing -------------------------------------------

    public final LinearLayout addSection(String title) {
        // Each call appends a card to the end of sectionsContainer, so sections appear in call
        // order. The caller adds its rows to the returned inner layout, below the header.
        MaterialCardView card = new MaterialCardView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margin, radius, stroke and background match those in addRecordSection, so both kinds of
        // card look alike in the container.
        lp.bottomMargin = FormFields.dpToPx(this, 14.0F);
        card.setLayoutParams(lp);
        card.setCardBackgroundColor(getColor(R.color.bg_card));
        card.setCardElevation(0);
        card.setRadius(FormFields.dpToPx(this, 20.0F));
        card.setStrokeColor(getColor(R.color.border_subtle));
        card.setStrokeWidth(FormFields.dpToPx(this, 1.0F));

        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setPadding(FormFields.dpToPx(this, 16.0F), FormFields.dpToPx(this, 14.0F),
                FormFields.dpToPx(this, 16.0F), FormFields.dpToPx(this, 10.0F));

        TextView header = new TextView(this);
        header.setText(title);
        header.setTextSize(15);
        header.setTypeface(header.getTypeface(), android.graphics.Typeface.BOLD);
        header.setTextColor(getColor(R.color.text_primary));
        inner.addView(header);

        card.addView(inner);
        sectionsContainer.addView(card);
        return inner;
    }

    /**
     * A section that lists records: header + an optional "+ Add" button
     * + the rows (or a muted "no records" line when empty).
     */
    public final RecordSection addRecordSection(String recordType, String title, String addLabel, String addPath) {
        MaterialCardView card = new MaterialCardView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = FormFields.dpToPx(this, 14.0F);
        card.setLayoutParams(lp);
        card.setCardBackgroundColor(getColor(R.color.bg_card));
        card.setCardElevation(0);
        card.setRadius(FormFields.dpToPx(this, 20.0F));
        card.setStrokeColor(getColor(R.color.border_subtle));
        card.setStrokeWidth(FormFields.dpToPx(this, 1.0F));

        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        int pad = FormFields.dpToPx(this, 16.0F);
        inner.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView t = new TextView(this);
        t.setText(title);
        t.setTextColor(getColor(R.color.text_primary));
        t.setTextSize(16);
        t.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD);
        // Width 0 with weight 1 lets the title take all the width the optional button leaves,
        // which keeps the button at the right edge.
        header.addView(t, new LinearLayout.LayoutParams(0, -2, 1));

        // first holds the adapter and second the empty-state TextView; updateRecordList casts them
        // back to exactly these types, so they must be set as done here.
        RecordSection r = new RecordSection();
        r.first = new FloatRecordAdapter(recordType, addPath, this);

        // A null addLabel gives a header with only the title and no way to add from this card.
        if (addLabel != null) {
            MaterialButton add = new MaterialButton(this);
            add.setText("+ " + addLabel);
            add.setTextSize(12);
            add.setAllCaps(false);
            add.setCornerRadius(FormFields.dpToPx(this, 12.0F));
            add.setMinHeight(FormFields.dpToPx(this, 38.0F));
            add.setMinimumHeight(FormFields.dpToPx(this, 38.0F));
            add.setPadding(FormFields.dpToPx(this, 12.0F), FormFields.dpToPx(this, 6.0F),
                    FormFields.dpToPx(this, 12.0F), FormFields.dpToPx(this, 6.0F));
            add.setBackgroundTintList(android.content.res.ColorStateList.valueOf(getColor(R.color.brand_navy_soft)));
            add.setTextColor(getColor(R.color.brand_navy));
            // Action code 9 together with recordType is what the listener receives when Add is
            // tapped.
            add.setOnClickListener(new ActionClickListener(9, this, recordType));
            header.addView(add);
        }
        inner.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off the list does not scroll by itself; its WRAP_CONTENT height
        // makes it as tall as its rows.
        list.setNestedScrollingEnabled(false);
        list.setAdapter((FloatRecordAdapter) r.first);
        inner.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Visible with "No records yet." from the start; updateRecordList replaces the text and
        // hides it once rows arrive.
        TextView empty = new TextView(this);
        r.second = empty;
        empty.setText("No records yet.");
        empty.setTextColor(getColor(R.color.text_muted));
        empty.setTextSize(13);
        empty.setGravity(android.view.Gravity.CENTER);
        empty.setPadding(0, FormFields.dpToPx(this, 8.0F), 0, FormFields.dpToPx(this, 8.0F));
        inner.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        card.addView(inner);
        sectionsContainer.addView(card);
        return r;
    }

    /**
     * Precondition: rows is non-null, or isEmpty throws after the adapter already holds it. The
     * list is assigned, not copied. emptyText replaces the placeholder on every call: an empty
     * list shows that text, while three rows hide it.
     */
    public static void updateRecordList(RecordSection section, ArrayList rows, String emptyText) {
        FloatRecordAdapter adapter = (FloatRecordAdapter) section.first;
        adapter.items = rows;
        adapter.notifyDataSetChanged();
        ((TextView) section.second).setText(emptyText);
        ((TextView) section.second).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * valueColor is a color resource id passed through getColor, not a packed ARGB int. Each call
     * appends one label-over-value row with 8 dp above it.
     */
    public final void addDetailRow(LinearLayout parent, String label, String value, int valueColor) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, FormFields.dpToPx(this, 8.0F), 0, 0);
        TextView l = new TextView(this);
        l.setText(label);
        l.setTextSize(12);
        l.setTextColor(getColor(R.color.text_secondary));
        TextView v = new TextView(this);
        v.setText(value);
        v.setTextSize(14);
        v.setTypeface(v.getTypeface(), android.graphics.Typeface.BOLD);
        v.setTextColor(getColor(valueColor));
        row.addView(l);
        row.addView(v);
        parent.addView(row);
    }

    // ---------- Dialogs -----------------------------------------------------

    public final void addSale() {
        LinearLayout form = FormFields.createFormLayout(this);
        EditText amount = FormFields.createNumberField(form, "Sold for (Rs) *", "0", "");
        EditText saleDate = FormFields.createDateField(form, "Sale date *", null);
        EditText costs = FormFields.createNumberField(form, "Sale costs (Rs, optional)", "Transfer fee, commission…", "");
        EditText notes = FormFields.createTextField(form, "Note (optional)", "Buyer, deed number…", "");
        // FormValidatorAction gets the fields as amount, costs, saleDate, notes, an order that
        // differs from the order they appear in the form, plus the code 0.
        FormFields.showFormDialog(this, "Sale", form, "Next: see the summary",
                new FormValidatorAction(this, amount, costs, saleDate, notes, 0));
    }

    public final void showStatusUpdate(String recordType, ListRow row, String title, List statuses) {
        LinearLayout form = FormFields.createFormLayout(this);
        // The spinner starts on index 0, the first entry of statuses.
        Spinner statusSpinner = FormFields.createSpinnerField(form, "New Status", statuses, 0);
        EditText notes = FormFields.createMultilineField(form, "Notes (optional)", "Decision remarks", "");
        // Dialog title example: title "Issue" and row title "Crack" give "Issue · Crack".
        // Snags have their own status endpoint; change orders and substitutions go through
        // ActionRunner.
        FormFields.showFormDialog(this, StringHelper.newBuilderPair(title, " · ").append(row.title).toString(), form, "Update",
                "snags".equals(recordType) ? new ProjectActionTask(this, row, statusSpinner, notes, 1)
                        : new ActionRunner(this, statusSpinner, notes, recordType, row));
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // ---------- Helpers -----------------------------------------------------

    public static String joinWithDot(ArrayList parts) {
        // Example: ["Plot 4", "Phase 2"] gives "Plot 4 · Phase 2", and an empty list gives "".
        // Each element is cast to String, so any other type throws ClassCastException.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) sb.append(" · ");
            sb.append((String) parts.get(i));
        }
        return sb.toString();
    }

    public static void addIfPresent(String value, ArrayList second) {
        // Null, empty and whitespace-only values are skipped; others are added trimmed, so "
        // Block A " adds "Block A".
        if (value != null && !value.trim().isEmpty()) {
            second.add(value.trim());
        }
    }

    public static String today() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Locale.US keeps ASCII digits, and the date follows the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(new Date());
    }

    /**
     * These lists come from Arrays.asList, so they are fixed-size: add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> projectPhases = Arrays.asList(
            "Planning", "Ready to Mobilize", "Active Site", "On Hold",
            "Finishing", "Substantially Complete", "Snagging", "Handover",
            "Defects Liability", "Completed", "Closed", "Cancelled");
    public static final List<String> contractStatuses = Arrays.asList(
            "Draft", "Planning", "Contract Review", "Agreement Pending",
            "Agreement Approved", "Ready to Mobilize", "On Hold");
    public static final List<String> partyRoles = Arrays.asList(
            "Client", "Contractor", "Architect", "Engineer", "Consultant", "Project Manager", "Other");
    public static final List<String> priorities = Arrays.asList(
            "Low", "Medium", "High", "Critical");
    public static final List<String> approvalStatuses = Arrays.asList(
            "Approved", "Rejected", "Under Review", "Client Approval", "Cancelled");
    public static final List<String> decisionStatuses = Arrays.asList(
            "Approved", "Rejected", "Cancelled");
    public static final List<String> issueStatuses = Arrays.asList(
            "Open", "Assigned", "In Progress", "Resolved", "Verified", "Rejected");

    public static String joinNonEmpty(String s1, String s2) {
        // Examples: (" Tower ", "Floor 3") gives "Tower · Floor 3", (null, " B ") gives "B", and
        // (" ", null) gives "".
        if (s1 == null || s1.trim().isEmpty()) return s2 == null ? "" : s2.trim();
        if (s2 == null || s2.trim().isEmpty()) return s1.trim();
        return s1.trim() + " · " + s2.trim();
    }

    /** Numeric value of a key, or 0 when the object, the key or its value is missing. */
    public static double num(JsonObject json, String key) {
        // A null json gives 0 here, and so does a value that is JSON null.
        if (json != null && json.has(key) && !(json.get(key) instanceof JsonNull)) {
            // getAsDouble also parses a numeric string such as "12.5", and throws
            // NumberFormatException for a non-numeric one.
            return json.get(key).getAsDouble();
        }
        return 0.0;
    }

    /** String value of a key, or "" when the key is missing or null. */
    public static String opt(JsonObject json, String key) {
        // Unlike num, a null json is not checked and throws NullPointerException. A number value
        // comes back as its text, so 5 gives "5".
        if (json.has(key) && !(json.get(key) instanceof JsonNull)) {
            return json.get(key).getAsString();
        }
        return "";
    }

    // ---------- Formatting --------------------------------------------------

    public static String formatNumber(double amount) {
        // Whole values drop their decimals: 1500.0 gives "1500", 12.345 gives "12.35". Infinity
        // equals its own floor, so isInfinite sends it to "%.2f", which prints "Infinity"; NaN
        // fails the equality and prints "NaN".
        return amount == Math.floor(amount) && !Double.isInfinite(amount)
                ? String.valueOf((long) amount)
                : String.format(Locale.US, "%.2f", amount);
    }

    public static String formatPercent(double value) {
        // rint tests for a whole number: 45.0 gives "45%" and 12.5 gives "12.50%". The input is
        // already a percentage; nothing is multiplied by 100.
        return (value == Math.rint(value) ? String.format(Locale.US, "%.0f", value) : String.format(Locale.US, "%.2f", value)) + "%";
    }

    public static String formatCurrency(double amount) {
        // The sign is taken first, then the absolute value is rounded to whole rupees with
        // grouping: -1234.6 gives "−Rs 1,235" with a Unicode minus, and 50000 gives "Rs 50,000".
        return (amount < 0.0 ? "\u2212" : "") + "Rs " + String.format(Locale.US, "%,.0f", Math.abs(amount));
    }
}
