/*
 * Lists client payment receipts for the selected project or for all projects, with a record/edit
 * dialog, delete confirmation, a CSV export button and a printable statement. onCreate checks the
 * "credit" view permission and then starts two independent requests. The first loads the projects
 * that feed the dialog's project picker, and the second, made through loadPayments, loads the
 * payments themselves. Both results arrive through callbacks that receive this activity, so their
 * order is not fixed. showPaymentDialog therefore refuses to open while projects is still empty.
 * canEditPayment gates both editing and deleting, and extractErrorMessage turns failed responses
 * into readable text.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

import unnamed.ApiClientFactory;
import unnamed.BooleanAction;
import unnamed.ClientPaymentsCallback;
import unnamed.ClientPaymentsClickHandler;
import unnamed.CreditStatementCallback;
import unnamed.DeferredAction2;
import unnamed.FormFields;
import unnamed.PaymentAdapter;
import unnamed.ProjectsCallback3;
import unnamed.ViewHandler;

public class ClientPaymentsActivity extends AppCompatActivity {

    /**
     * An id at or below this value means no project is selected, and currentProjectId then returns
     * null.
     */
    public static final int noProjectId = 0;

    public SessionManager store;
    public RecyclerView paymentsList;
    public TextView totalText;
    public TextView countText;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    public ExtendedFloatingActionButton addButton;

    public PaymentAdapter adapter;
    /**
     * This stays empty until the projects response is handled. The record dialog checks it before
     * building the form.
     */
    public List<Models.Project> projects = new ArrayList<>();
    public final java.util.ArrayList<Models.ClientPayment> payments = new java.util.ArrayList<>();

    // Dropdown options for the record form.
    public final List<String> paymentMethods = Arrays.asList(
            "Cash", "Bank Transfer", "Cheque", "Online Wallet", "Other");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_payments);
        store = new SessionManager(this);

        // The receipts ledger is client credit: gate before building the UI
        if (!store.canView("credit")) {
            showToast("No permission to view client payments.");
            finish();
            // The return after finish() stops onCreate here, so no views are bound and no requests
            // are made without permission.
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_client_payments);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        if (getSupportActionBar() != null) {
            // With no project selected, the subtitle reads "All projects".
            getSupportActionBar().setSubtitle(
                    currentProjectId() != null ? store.getSelectedProjectName() : "All projects");
        }

        totalText = findViewById(R.id.tv_total_received);
        countText = findViewById(R.id.tv_payments_count);
        emptyText = findViewById(R.id.tv_empty_payments);
        swipeRefresh = findViewById(R.id.swipe_client_payments);
        paymentsList = findViewById(R.id.rv_client_payments);
        addButton = findViewById(R.id.fab_add_payment);

        adapter = new PaymentAdapter(this, this);
        paymentsList.setLayoutManager(new LinearLayoutManager(this));
        paymentsList.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new ViewHandler(this, 3));
        addButton.setOnClickListener(v -> showPaymentDialog(null));
        // The click listener is always attached, but only users who can manage "credit" see the
        // button.
        addButton.setVisibility(store.canManage("credit") ? View.VISIBLE : View.GONE);

        findViewById(R.id.btn_export_payments_csv).setOnClickListener(new ClientPaymentsClickHandler(this, 2));

        // Projects feed the record-receipt dialog; payments are the page.
        ApiClientFactory.getApi(store).getProjects().enqueue(new ProjectsCallback3(this));

        // This runs alongside the projects request, so which response arrives first is not fixed.
        loadPayments();
    }

    public final Integer currentProjectId() {
        int projectId = store.getSelectedProjectId();
        // For example, 5 returns 5, while 0 or a negative id returns null.
        return projectId > noProjectId ? projectId : null;
    }

    public final void loadPayments() {
        // The refresh indicator is switched on before the asynchronous request, and
        // ClientPaymentsCallback receives the response.
        swipeRefresh.setRefreshing(true);
        ApiClientFactory.getApi(store).getClientPayments(currentProjectId())
                .enqueue(new ClientPaymentsCallback(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem print = menu.add(0, 1, 0, "Print statement");
        print.setIcon(R.drawable.ic_action_print);
        if (print.getIcon() != null) {
            print.getIcon().setTint(getColor(R.color.white));
        }
        print.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Fetched for the printout, scoped to the selected project.
            showToast("Preparing the statement…");
            // The statement is built from a fresh request, not from the payments list. It starts
            // at page 1 with an empty list that CreditStatementCallback is given along with that
            // page number.
            ArrayList creditsForPrint = new ArrayList<>();
            ApiClientFactory.getApi(store)
                    .getClientPaymentsPage(currentProjectId(), 1)
                    .enqueue(new CreditStatementCallback(this, creditsForPrint, 1));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // A payment can be changed only with credit rights and when the server does not lock it.
    public final boolean canEditPayment(Models.ClientPayment payment) {
        // A null canEdit means the server sent no lock and counts as editable. False locks the
        // payment even for managers. For example, a manager with canEdit = false gets false.
        return store.canManage("credit")
                && (payment.canEdit == null || payment.canEdit);
    }

    public final void confirmDelete(Models.ClientPayment payment) {
        // Deleting follows the same rule as editing. The server's lockedReason is shown when it is
        // present, and a generic permission message otherwise.
        if (!canEditPayment(payment)) {
            showToast(payment.lockedReason != null
                    ? payment.lockedReason : "You don't have permission to delete credits.");
            return;
        }
        // The amount is printed with grouping and no decimals, so 15000 shows as "PKR 15,000".
        FormFields.showConfirmDialog(this, "Delete Payment",
                "Delete receipt of PKR " + String.format(Locale.US, "%,.0f", payment.amount)
                        + "? The mirrored Credit transaction will be removed too.",
                "Delete", new DeferredAction2(0, this, payment));
    }

    public final void showPaymentDialog(Models.ClientPayment existing) {
        if (projects.isEmpty()) {
            showToast("No projects available — create a project first.");
            return;
        }
        android.widget.LinearLayout form = FormFields.createFormLayout(this);

        // Projects with closed books are hidden from the picker, except the one
        // an edited payment already belongs to.
        java.util.ArrayList<Models.Project> recordable = new java.util.ArrayList<>();
        for (Models.Project p : projects) {
            // A closed project stays in the list only when it is the one the edited payment
            // belongs to, so that payment can still be saved.
            if (!p.booksClosed || (existing != null && existing.projectId == p.id)) {
                recordable.add(p);
            }
        }
        // This is reached when every project has closed books and none of them is the edited
        // payment's project.
        if (recordable.isEmpty()) {
            showToast("Every project is completed — its books are closed.");
            return;
        }

        List<String> projectNames = new java.util.ArrayList<>();
        // The preselected project is the edited payment's project, then the selected project, and
        // otherwise -1. When no id matches, index 0 stays selected.
        int preSelected = existing != null ? existing.projectId
                : (currentProjectId() != null ? currentProjectId() : -1);
        int preSelectedIndex = 0;
        for (int i = 0; i < recordable.size(); i++) {
            Models.Project p = recordable.get(i);
            // Each label is "#", the project id, " · " and the name, for example "#12 · " followed
            // by the name.
            projectNames.add("#" + p.id + " · " + p.name);
            if (p.id == preSelected) preSelectedIndex = i;
        }
        Spinner projectSpinner = FormFields.createSpinnerField(form, "Project",
                projectNames, preSelectedIndex);
        EditText amountField = FormFields.createNumberField(form, "Amount (PKR)", "0",
                existing != null ? String.format(Locale.US, "%.2f", Math.abs(existing.amount)) : "");
        EditText dateField = FormFields.createTextField(form, "Payment Date", "YYYY-MM-DD",
                existing != null ? existing.paymentDate
                        : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        Spinner methodSpinner = FormFields.createSpinnerField(form, "Payment Method",
                paymentMethods,
                existing != null && existing.paymentMethod != null
                        ? Math.max(0, paymentMethods.indexOf(existing.paymentMethod)) : 0);
        EditText descField = FormFields.createMultilineField(form, "Description (optional)",
                "Receipt remarks", existing != null ? existing.description : "");

        // The filtered recordable list is passed along with the project spinner, whose positions
        // follow that list's order.
        FormFields.showFormDialog(this, existing == null
                        ? "Record Client Payment" : "Edit Client Payment",
                form, existing == null ? "Record" : "Save",
                new BooleanAction(this, projectSpinner, recordable, amountField, dateField,
                        existing, methodSpinner, descField));
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Parse a server error body into a human-readable message. */
    public static String extractErrorMessage(Response<?> response, String fallback) {
        Models.GenericResponse err = null;
        // Any failure while reading or parsing the error body is swallowed, which leaves err null
        // so the fallbacks below are used.
        try {
            if (response.errorBody() != null) {
                err = new Gson()
                        .fromJson(response.errorBody().string(), Models.GenericResponse.class);
            }
        } catch (Exception ignored) {
        }
        // The order is: a non-empty message from the error body, then a non-null message from a
        // CommonResponse body, then the fallback with the HTTP code. For example, a fallback of
        // "Failed" with a 500 gives "Failed (HTTP 500)".
        if (err != null && err.message != null && !err.message.isEmpty()) {
            return err.message;
        }
        // A null body fails the instanceof check, so it skips straight to the fallback.
        if (response.body() instanceof Models.CommonResponse) {
            Models.CommonResponse cr = (Models.CommonResponse) response.body();
            if (cr.message != null) {
                return cr.message;
            }
        }
        return fallback + " (HTTP " + response.code() + ")";
    }
}
