package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.gson.Gson;

import java.util.List;

/**
 * Ledger tab: the debits and credits of the focused project (or of all projects), page by page,
 * filtered by type and optionally by one expense head.
 */
public class LedgerFragment extends Fragment {
    public SessionManager repository;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView ledgerList;
    public TextView emptyView;
    public RecentActivityAdapter adapter;
    public TextView focusLabel;
    public View tabAll;
    public View tabCredit;
    public View tabDebit;

    /** Type filter, "Credit" or "Debit"; null shows both. */
    public String typeFilter;
    /** Expense head filter, set from MainActivity's intent; null shows every head. */
    public Integer categoryId;
    public String categoryName;
    public View categoryFilterPill;
    public TextView categoryFilterLabel;

    /** True while a page request is in flight. */
    public boolean loading = false;
    public int currentPage = 1;
    public int lastPage = 1;
    /** A report asked for before the ledger was loaded; it opens once the rows arrive. */
    public boolean printPending = false;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ledger, container, false);
        repository = new SessionManager(requireContext());

        swipeRefresh = view.findViewById(R.id.swipe_refresh_ledger);
        ledgerList = view.findViewById(R.id.rv_ledger);
        emptyView = view.findViewById(R.id.tv_ledger_empty);
        focusLabel = view.findViewById(R.id.tv_ledger_focus);
        tabAll = view.findViewById(R.id.tab_ledger_all);
        tabCredit = view.findViewById(R.id.tab_ledger_credit);
        tabDebit = view.findViewById(R.id.tab_ledger_debit);
        categoryFilterPill = view.findViewById(R.id.layout_category_filter);
        categoryFilterLabel = view.findViewById(R.id.tv_category_filter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        ledgerList.setLayoutManager(layoutManager);
        adapter = new RecentActivityAdapter();
        // Row taps open the transaction's actions; kind 3 is the category screen's.
        adapter.itemListener = new MultiCallback(this, 10);
        ledgerList.setAdapter(adapter);
        ledgerList.addOnScrollListener(new PagedScrollListener(this, layoutManager));

        swipeRefresh.setOnRefreshListener(new ViewHandler(this, 10));
        tabAll.setOnClickListener(new DialogTabClickListener(this, 0));
        tabCredit.setOnClickListener(new DialogTabClickListener(this, 1));
        tabDebit.setOnClickListener(new DialogTabClickListener(this, 2));
        view.findViewById(R.id.btn_ledger_export).setOnClickListener(new DialogTabClickListener(this, 3));
        categoryFilterPill.setOnClickListener(new DialogTabClickListener(this, 5));

        // A filter set before the view existed (from MainActivity's intent) shows its pill now.
        if (categoryId != null) {
            categoryFilterPill.setVisibility(View.VISIBLE);
            categoryFilterLabel.setText("Filter: " + categoryName);
        } else {
            categoryFilterPill.setVisibility(View.GONE);
        }
        updateTabs();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads each time the tab comes back, so a new focus or entry shows.
        refreshLedger();
    }

    /**
     * Reloads from page 1 for the current focus and filters. A project id of 0 or less is the
     * global ledger, sent as a null project.
     */
    public final void refreshLedger() {
        if (!isAdded() || swipeRefresh == null) return;
        int projectId = repository.getSelectedProjectId();
        Integer project = projectId > 0 ? projectId : null;
        if (focusLabel != null) {
            focusLabel.setText(project != null ? "Active Focus: " + repository.getSelectedProjectName() : "Global Organization Ledger");
        }
        swipeRefresh.setRefreshing(true);
        loading = true;
        currentPage = 1;
        lastPage = 1;
        ApiClientFactory.getApi(repository).getProjectLedger(project, typeFilter, categoryId, 1)
                .enqueue(new LedgerCallback(this, project));
    }

    /** Shows only credits, only debits, or (null) both. */
    public final void setTypeFilter(String type) {
        typeFilter = type;
        updateTabs();
        refreshLedger();
    }

    /** Marks the tab of the type filter in force. */
    public final void updateTabs() {
        if (tabAll == null) return;
        tabAll.setSelected(typeFilter == null);
        tabCredit.setSelected("Credit".equals(typeFilter));
        tabDebit.setSelected("Debit".equals(typeFilter));
    }

    /** Offers the spreadsheet export of the filtered ledger and the printable report. */
    public final void showExportDialog() {
        if (!isAdded()) return;
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_ledger_export, null);
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle("Export ledger")
                .setView(content)
                .setNegativeButton("Cancel", null)
                .create();
        content.findViewById(R.id.btn_export_spreadsheet).setOnClickListener(v -> {
            dialog.dismiss();
            new DialogTabClickListener(this, 4).onClick(v);
        });
        content.findViewById(R.id.btn_export_report).setOnClickListener(v -> {
            dialog.dismiss();
            printReport();
        });
        dialog.show();
    }

    /**
     * Offers the ledger statement or a shared text summary of the rows loaded. Asked for before
     * the ledger has loaded (from the drawer, which opens this tab first), it waits for the rows.
     */
    public final void printReport() {
        if (!isAdded() || loading || adapter == null) {
            printPending = true;
            return;
        }
        printPending = false;
        int projectId = repository.getSelectedProjectId();
        String focus = projectId > 0 ? repository.getSelectedProjectName() : "Organization Global";
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle("Ledger report")
                .setItems(new String[]{"View / print ledger statement", "Share summary"},
                        new DialogClickHandler2(this, focus, adapter.items, 4))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Fallback after a failed load: the last ledger saved for the same project ("ledger_all" for
     * the global view, e.g. "ledger_42" for project 42).
     */
    public static void loadCachedLedger(LedgerFragment fragment, Integer projectId) {
        String cached = fragment.repository.getCachedValue("ledger_" + (projectId == null ? "all" : projectId));
        if (cached != null) {
            List<Models.TransactionDto> rows = new Gson().fromJson(cached, new TransactionListTypeToken().getType());
            if (rows != null && !rows.isEmpty()) {
                fragment.adapter.setItems(rows);
                fragment.ledgerList.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
                Toast.makeText(fragment.getContext(), "Showing offline cached ledger", Toast.LENGTH_SHORT).show();
                if (fragment.printPending) fragment.printReport();
                return;
            }
        }
        // With no rows to report, a pending report is dropped.
        fragment.printPending = false;
        Toast.makeText(fragment.getContext(), "Failed to load ledger", Toast.LENGTH_SHORT).show();
    }
}
