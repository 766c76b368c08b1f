/*
 * Shows one investor's details and money actions. onCreate checks view permission, binds the
 * header, summary figures and two lists, hides the write buttons from users who cannot manage
 * investors, and sends a single getInvestor request whose callback is given this activity. While
 * detailsResponse is null, both the edit menu item and showActionDialog return without showing
 * anything. showActionDialog builds the form for one of four money kinds, takes its project
 * choices from the investor's stakes or from the open projects, and hands every input to a save
 * action. The static helpers format rupees, percentages, HTML boxes and optional text.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import unnamed.ActionClickListener;
import unnamed.ApiClientFactory;
import unnamed.BooleanAction;
import unnamed.DeferredAction;
import unnamed.ExportCallback;
import unnamed.FormFields;
import unnamed.InvestorActionListener;
import unnamed.InvestorDetailsCallback;
import unnamed.InvestorDetailsCallback2;
import unnamed.InvestorListAdapter;
import unnamed.InvestorPaymentAction;
import unnamed.InvestorShareUpdater;
import unnamed.RowListener;
import unnamed.RunnableTextWatcher;
import unnamed.ShareAmountSync;

/**
 * Investor journey: header, summary figures, the per-project stakes, the ledger and the
 * money actions.
 */
public class InvestorDetailsActivity extends AppCompatActivity {

    /**
     * Choices for the Method spinner, which only Receive and Pay out create, with index 0 (Cash)
     * preselected. Arrays.asList returns a fixed-size list, so entries cannot be added or removed.
     */
    public static final List PAYMENT_METHODS = Arrays.asList(new String[]{"Cash", "Bank Transfer", "Cheque", "Other"});

    /**
     * Read from the launching intent and sent with both getInvestor and exportInvestors. It is 0
     * when the intent has no id extra.
     */
    public int investorId;
    /**
     * Session permissions decide whether the screen opens at all, and which buttons and menu items
     * are shown.
     */
    public SessionManager accessControl;

    public TextView avatarView, nameView, phoneView, statusView, cnicView, emailView, addressView;
    public TextView totalInvestedView, projectedProfitView, totalCreditedView, activeProjectsView;
    public TextView noProjectsView, noTransactionsView;
    public ProgressBar progressBar;

    /**
     * Both lists use the same adapter class. Only the transactions adapter gets click and
     * long-click listeners.
     */
    public InvestorListAdapter projectsAdapter;
    public InvestorListAdapter transactionsAdapter;
    /**
     * Loaded investor data; every action that reads it first checks it for null.
     */
    public Models.InvestorShowResponse detailsResponse;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investor_details);

        accessControl = new SessionManager(this);
        // The permission check runs before any view lookup, and finish() followed by return stops
        // the rest of setup, so no request is sent for a user without view rights.
        if (!accessControl.canView("investors")) {
            Toast.makeText(this, "You don't have permission to view investors.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        investorId = getIntent().getIntExtra("extra_investor_id", 0);

        Toolbar toolbar = findViewById(R.id.toolbar_investor_details);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String investorName = getIntent().getStringExtra("extra_investor_name");
            // Falls back to a fixed title when the launcher passed no name.
            getSupportActionBar().setTitle(investorName == null ? "Investor journey" : investorName);
        }
        // Navigation and all six buttons use the same listener class and differ only in the
        // integer passed in: 0 for navigation, 1 to 6 for the buttons.
        toolbar.setNavigationOnClickListener(new InvestorActionListener(this, 0));

        avatarView = findViewById(R.id.tv_det_avatar);
        nameView = findViewById(R.id.tv_det_name);
        phoneView = findViewById(R.id.tv_det_phone);
        statusView = findViewById(R.id.tv_det_status);
        cnicView = findViewById(R.id.tv_det_cnic);
        emailView = findViewById(R.id.tv_det_email);
        addressView = findViewById(R.id.tv_det_address);

        totalInvestedView = findViewById(R.id.tv_det_total_invested);
        projectedProfitView = findViewById(R.id.tv_det_projected_profit);
        totalCreditedView = findViewById(R.id.tv_det_total_credited);
        activeProjectsView = findViewById(R.id.tv_det_active_projects);

        noProjectsView = findViewById(R.id.tv_no_projects);
        noTransactionsView = findViewById(R.id.tv_no_transactions);
        progressBar = findViewById(R.id.pb_investor_details);

        // The payout receipts list stays hidden on this screen.
        findViewById(R.id.rv_investor_payouts).setVisibility(View.GONE);
        findViewById(R.id.tv_no_payouts).setVisibility(View.GONE);

        RecyclerView projRv = findViewById(R.id.rv_investor_projects);
        projRv.setLayoutManager(new LinearLayoutManager(this));
        projectsAdapter = new InvestorListAdapter(this);
        projRv.setAdapter(projectsAdapter);

        RecyclerView txRv = findViewById(R.id.rv_investor_transactions);
        txRv.setLayoutManager(new LinearLayoutManager(this));
        transactionsAdapter = new InvestorListAdapter(this);
        txRv.setAdapter(transactionsAdapter);
        // Project rows get no click handlers here; only transaction rows respond to taps and long
        // presses.
        transactionsAdapter.longClickListener = new RowListener(this);
        transactionsAdapter.clickListener = new RowListener(this);

        findViewById(R.id.btn_share_whatsapp).setOnClickListener(new InvestorActionListener(this, 1));
        findViewById(R.id.btn_print_statement).setOnClickListener(new InvestorActionListener(this, 2));

        MaterialButton deposit = findViewById(R.id.btn_capital_deposit);
        MaterialButton withdraw = findViewById(R.id.btn_capital_withdraw);
        MaterialButton payout = findViewById(R.id.btn_capital_payout);
        MaterialButton assignBtn = findViewById(R.id.btn_assign_project);
        deposit.setOnClickListener(new InvestorActionListener(this, 3));
        withdraw.setOnClickListener(new InvestorActionListener(this, 4));
        payout.setOnClickListener(new InvestorActionListener(this, 5));
        assignBtn.setOnClickListener(new InvestorActionListener(this, 6));
        // Deposit, withdraw, payout and assign require manage rights. GONE hides them without
        // leaving empty space.
        int writeVis = accessControl.canManage("investors")
                ? View.VISIBLE : View.GONE;
        deposit.setVisibility(writeVis);
        withdraw.setVisibility(writeVis);
        payout.setVisibility(writeVis);
        assignBtn.setVisibility(writeVis);

        // The progress bar is shown before the request is sent, and the callback receives this
        // activity.
        progressBar.setVisibility(View.VISIBLE);
        ApiClientFactory.getApi(accessControl).getInvestor(investorId).enqueue(new InvestorDetailsCallback(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_investor_details, menu);
        // Edit requires manage rights and delete requires admin. Items are hidden rather than
        // disabled.
        menu.findItem(R.id.action_edit_investor).setVisible(
                accessControl.canManage("investors"));
        menu.findItem(R.id.action_delete_investor).setVisible(accessControl.isAdmin());
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit_investor) {
            Models.InvestorShowResponse data = detailsResponse;
            // Until the details load there is nothing to prefill, but returning true still marks
            // the item as handled.
            if (data == null) return true;
            Models.InvestorDto investor = data.investor;

            LinearLayout form = FormFields.createFormLayout(this);
            EditText nameInput = FormFields.createTextField(form, "Name", "", investor.name);
            EditText phoneInput = FormFields.createTextField(form, "Phone", "", investor.phone);
            EditText cnicInput = FormFields.createTextField(form, "CNIC", "", investor.cnic);
            EditText emailInput = FormFields.createTextField(form, "Email", "", investor.email);
            EditText addressInput = FormFields.createMultilineField(form, "Address", "", investor.address);
            // Index 1 is chosen only when the stored status is exactly "Inactive"; any other
            // value, including null, selects Active.
            Spinner statusSpinner = FormFields.createSpinnerField(form, "Status",
                    Arrays.asList(new String[]{"Active", "Inactive"}),
                    "Inactive".equals(investor.status) ? 1 : 0);

            // The save action receives every input plus the original investor object.
            FormFields.showFormDialog(this, "Edit investor", form, "Save",
                    new BooleanAction(this, nameInput, phoneInput, cnicInput, emailInput, addressInput,
                            investor, statusSpinner));
            return true;
        } else if (id == R.id.action_delete_investor) {
            FormFields.showConfirmDialog(this, "Delete investor",
                    "Delete this investor? An investor with account history cannot be deleted; mark them Inactive instead.",
                    "Delete",
                    new DeferredAction(this, 8));
            return true;
        } else if (id == R.id.action_export_statement) {
            // Export uses the same investor id, and the callback is given the name
            // investor_statement.
            ApiClientFactory.getApi(accessControl).exportInvestors(investorId)
                    .enqueue(new ExportCallback(2, this, "investor_statement"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ── The four money actions, in plain words ────────────────────────────────

    public enum TransactionKind { RECEIVE, INVEST, TAKE_BACK, PAY_OUT }

    /**
     * Builds and shows the form for one money kind. targets and targetNames run in parallel,
     * except for RECEIVE, where a leading company entry puts project i at spinner position i + 1.
     * projectOffset carries that shift into the readout, the share sync and the save action.
     */
    public final void showActionDialog(TransactionKind kind) {
        // Every kind reads detailsResponse for targets or balances, so no dialog is shown before
        // it loads.
        if (detailsResponse == null) return;
        LinearLayout form = FormFields.createFormLayout(this);

        ArrayList<Models.Project> targets = new ArrayList<>();
        List<String> targetNames = new ArrayList<>();
        if (kind == TransactionKind.TAKE_BACK) {
            for (Models.InvestorJourneyRow r : detailsResponse.projects) {
                // Take back lists only unsettled stakes that have a project id and positive
                // capital. Each is labelled with its capital, for example "Tower A · Rs 50,000".
                if (!r.settled && r.projectId != null && r.capital > 0.0) {
                    Models.Project p = new Models.Project();
                    p.id = r.projectId;
                    p.name = r.project;
                    targets.add(p);
                    targetNames.add(r.project + " · " + formatRupees(r.capital));
                }
            }
        } else if (kind != TransactionKind.PAY_OUT && detailsResponse.openProjects != null) {
            targets.addAll(detailsResponse.openProjects);
            for (Models.Project p : targets) targetNames.add(p.name);
        }
        // Receiving may leave the money with the company; that choice comes before the projects.
        if (kind == TransactionKind.RECEIVE) {
            targetNames.add(0, "Keep with the company (waiting in their account)");
        }
        // Receive always has its company entry and Pay out needs no project, so only Invest and
        // Take back stop when there are no targets.
        if ((kind == TransactionKind.INVEST || kind == TransactionKind.TAKE_BACK) && targets.isEmpty()) {
            showToast(kind == TransactionKind.INVEST
                    ? "No open company project to invest in."
                    : "This investor has no money in a running project.");
            return;
        }

        boolean canInputShare = kind == TransactionKind.RECEIVE || kind == TransactionKind.INVEST;
        // The "keep with the company" entry shifts the project positions in the spinner by one.
        int projectOffset = kind == TransactionKind.RECEIVE ? 1 : 0;

        boolean paying = kind == TransactionKind.PAY_OUT;
        // Pay and Invest both draw on the same waiting balance, so they get the same shortcut.
        boolean deploying = kind == TransactionKind.PAY_OUT || kind == TransactionKind.INVEST;
        // targetNames is empty only for Pay out, so only Pay out has no project spinner.
        Spinner projectSpinner = targetNames.isEmpty() ? null
                : FormFields.createSpinnerField(form,
                        kind == TransactionKind.RECEIVE ? "Put it into (optional)" : "Project",
                        targetNames, 0);

        // For Pay out and Invest the second text shows the waiting balance; for the other kinds it
        // is "0".
        EditText amountInput = FormFields.createNumberField(form, "Amount (PKR)",
                deploying ? "Waiting with company: " + formatRupees(detailsResponse.summary.available) : "0", "");

        // Shortcut that fills in the whole waiting balance.
        if (deploying) {
            // The outlined-style attribute is passed as the default style, so the shortcut is
            // drawn as a secondary button.
            MaterialButton fillButton = new MaterialButton(this, null,
                    R.attr.materialButtonOutlinedStyle);
            fillButton.setText((paying ? "Pay full amount · " : "Invest all waiting · ")
                    + formatRupees(detailsResponse.summary.available));
            fillButton.setAllCaps(false);
            // The shortcut listener is given amountInput, the field it fills in.
            fillButton.setOnClickListener(new ActionClickListener(4, this, amountInput));
            form.addView(fillButton);
        }

        // Only Receive and Invest get a share field. For the other kinds it is null, and the share
        // watcher below is attached only when the field exists.
        EditText shareInput = canInputShare
                ? FormFields.createNumberField(form, "Or the share % to buy", "Works out the amount", "")
                : null;

        TextView readout = new TextView(this);
        readout.setTextSize(12.5f);
        readout.setLineSpacing(0, 1.25f);
        readout.setTextColor(getColor(R.color.text_primary));
        readout.setBackgroundResource(R.drawable.bg_section_soft);
        int pad = FormFields.dpToPx(this, 12f);
        readout.setPadding(pad, pad, pad, pad);
        // Starts GONE. The readout is handed to the updater below together with the inputs it
        // reads.
        readout.setVisibility(View.GONE);
        LinearLayout.LayoutParams readoutLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        readoutLp.topMargin = FormFields.dpToPx(this, 10f);
        form.addView(readout, readoutLp);

        // Defaults to today's date in yyyy-MM-dd. Locale.US keeps the digits ASCII on any device
        // locale.
        EditText dateInput = FormFields.createDateField(form, "Date",
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // Method and reference exist only for Receive and Pay out. For the other kinds they are
        // null and are passed to the save action that way.
        Spinner methodSpinner = kind == TransactionKind.RECEIVE || kind == TransactionKind.PAY_OUT
                ? FormFields.createSpinnerField(form, "Method", PAYMENT_METHODS, 0) : null;
        EditText referenceInput = kind == TransactionKind.RECEIVE || kind == TransactionKind.PAY_OUT
                ? FormFields.createTextField(form, "Reference (optional)", "Cheque / transfer no.", "") : null;
        EditText notesInput = FormFields.createMultilineField(form, "Notes (optional)", "", "");

        // Keeps share % and amount from updating each other in a loop.
        boolean[] syncing = {false};

        // Shows what the entered amount means before saving.
        InvestorShareUpdater updateReadout = new InvestorShareUpdater(this, canInputShare, projectSpinner, targets,
                projectOffset, shareInput, form, readout, amountInput, kind, syncing);
        // The same syncing array goes to both the updater and ShareAmountSync, so a flag set by
        // one is seen by the other. Amount edits and project changes re-run the readout, while
        // share edits go through ShareAmountSync, which also holds amountInput.
        amountInput.addTextChangedListener(new RunnableTextWatcher(updateReadout, 0));
        if (shareInput != null) {
            shareInput.addTextChangedListener(new RunnableTextWatcher(
                    new ShareAmountSync(shareInput, projectSpinner, targets, projectOffset, syncing, amountInput), 0));
        }
        if (projectSpinner != null) {
            projectSpinner.setOnItemSelectedListener(new RunnableItemSelectedListener(updateReadout));
        }
        // Runs once so the readout matches the initial spinner choice before any typing.
        updateReadout.run();

        String title = kind == TransactionKind.RECEIVE ? "Receive money"
                : kind == TransactionKind.INVEST ? "Invest in a project"
                : kind == TransactionKind.TAKE_BACK ? "Take capital back"
                : "Pay the investor";
        // Null inputs for the kinds that lack them are passed along as they are. targets and
        // projectOffset let the action map the chosen spinner position back to a project.
        FormFields.showFormDialog(this, title, form, "Save",
                new InvestorPaymentAction(this, amountInput, kind, dateInput, notesInput, methodSpinner,
                        referenceInput, projectSpinner, targets, projectOffset, canInputShare));
    }

    /**
     * Call is used raw, so any prepared request can be sent here with a callback bound to this
     * activity.
     */
    public final void enqueueRequest(Call request) {
        request.enqueue(new InvestorDetailsCallback2(this));
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** HTML box: a muted label over a bold value. */
    public static String detailBox(String label, String value) {
        return "<div class='box'><span class='muted'>" + label + "</span><b>" + value + "</b></div>";
    }

    /** Joins the non-empty parts with the separator; null when there are none. */
    public static String joinNonEmpty(String separator, String... parts) {
        // The separator is written only when something has already been appended, so there is no
        // leading or trailing separator. For example, separator ", " with parts "a", null, "", "b"
        // gives "a, b".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(part);
            }
        }
        if (builder.length() == 0) {
            // Returns null rather than "" so that a result passed to setOptionalText hides the
            // view.
            return null;
        }
        return builder.toString();
    }

    public static double valueOrZero(Double value) {
        // Unboxes the value, mapping null to 0.0.
        if (value == null) {
            return 0.0;
        }
        return value;
    }

    /** Whole percentages without decimals, others with two. */
    public static String formatPercent(double value) {
        // Comparing with Math.rint tests for a whole number: 12.0 gives "12%" and 12.5 gives
        // "12.50%".
        return (value == Math.rint(value)
                ? String.format(Locale.US, "%.0f", value)
                : String.format(Locale.US, "%.2f", value)).concat("%");
    }

    public static String formatRupees(double amount) {
        // The sign is written before "Rs" and the number is formatted from its absolute value.
        // %,.0f rounds to whole rupees with US grouping, so -1500.4 gives "-Rs 1,500".
        return (amount < 0.0 ? "-" : "") + "Rs "
                + String.format(Locale.US, "%,.0f", Math.abs(amount));
    }

    /** Sets the text and hides the view when there is nothing to show. */
    public static void setOptionalText(TextView view, String text) {
        view.setText(text != null ? text : "");
        // The view is GONE for null or empty text and VISIBLE otherwise.
        view.setVisibility(text != null && !text.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
