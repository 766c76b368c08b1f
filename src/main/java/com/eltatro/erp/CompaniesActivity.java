/*
 * Shows the company list in a RecyclerView once the session is allowed to view the projects
 * module. Without that right it toasts and closes before any view is bound. Setup wires the
 * toolbar, swipe-to-refresh and adapter, and hides the add button. It then turns on the spinner
 * and enqueues the companies request, whose callback is handed this activity and its public
 * fields.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.data.SessionManager;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import unnamed.ApiClientFactory;
import unnamed.CompaniesCallback;
import unnamed.CompanyListAdapter;
import unnamed.DialogClickDispatcher;
import unnamed.ViewHandler;

// Lists the companies; opening it needs permission for the projects module.
public class CompaniesActivity extends AppCompatActivity {
    public TextView emptyView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView rvCompanies;
    public CompanyListAdapter adapter;
    public SessionManager session;
    public static final int PERMISSION_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companies);

        session = new SessionManager(this);
        // The check comes before any view or request is set up. The return after finish() is
        // needed because finish() does not end the rest of onCreate.
        if (!session.canView("projects")) {
            Toast.makeText(this, "You don't have permission to open this module.",
                Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_companies);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new DialogClickDispatcher(this, 3));

        emptyView = findViewById(R.id.tv_empty_companies);
        refreshLayout = findViewById(R.id.swipe_companies);
        rvCompanies = findViewById(R.id.rv_companies);
        ExtendedFloatingActionButton fabAdd = findViewById(R.id.fab_add_company);
        adapter = new CompanyListAdapter(this, this);

        rvCompanies.setLayoutManager(new LinearLayoutManager(this));
        rvCompanies.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new ViewHandler(this, 4));
        // The add button is hidden here whatever rights the session has.
        fabAdd.setVisibility(android.view.View.GONE);

        // Turning the spinner on by hand does not call the refresh listener; it only shows
        // progress while the first request runs.
        refreshLayout.setRefreshing(true);
        ApiClientFactory.getApi(session).getCompanies().enqueue(new CompaniesCallback(this));
    }

}
