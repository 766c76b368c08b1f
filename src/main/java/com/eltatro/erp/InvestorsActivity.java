/*
 * Lists investors. onCreate checks view permission, binds the summary texts, search field, refresh
 * layout and list, and shows the add button only to users who may manage investors. Data loads in
 * onResume through loadInvestors, which turns on the refresh indicator and enqueues getInvestors
 * with a callback given this activity, so the list reloads each time the screen comes back to the
 * foreground. Pull to refresh, search edits, navigation and the add button are handled by listener
 * objects that receive this activity and an integer.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import unnamed.InvestorAdapter;
import unnamed.InvestorsCallback;
import unnamed.InvestorsClickListener;
import unnamed.MultiTextWatcher;
import unnamed.ViewHandler;

/**
 * Investors list with search, pull to refresh and, for those who may manage investors,
 * an add button.
 */
public class InvestorsActivity extends AppCompatActivity {

    public static final int DEFAULT_FILTER;

    public SessionManager accessControl;

    public TextView totalRaisedView;
    public TextView countView;
    public TextView emptyView;
    public EditText searchField;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView investorsList;
    public ExtendedFloatingActionButton addButton;

    public InvestorAdapter investorsAdapter;

    static {
        DEFAULT_FILTER = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investors);

        accessControl = new SessionManager(this);

        // finish() followed by return stops setup before any view is bound for a user without view
        // rights.
        if (!accessControl.canView("investors")) {
            Toast.makeText(this, "You don't have permission to open this module.",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_investors);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new InvestorsClickListener(this, 0));

        totalRaisedView = findViewById(R.id.tv_investors_total_raised);
        countView = findViewById(R.id.tv_investors_count);
        emptyView = findViewById(R.id.tv_investors_empty);
        searchField = findViewById(R.id.et_search_investor);
        swipeRefresh = findViewById(R.id.swipe_refresh_investors);
        investorsList = findViewById(R.id.rv_investors);
        addButton = findViewById(R.id.fab_add_investor);

        investorsList.setLayoutManager(new LinearLayoutManager(this));
        investorsAdapter = new InvestorAdapter(this);
        investorsList.setAdapter(investorsAdapter);

        // The refresh listener is given this activity and the integer 9.
        swipeRefresh.setOnRefreshListener(new ViewHandler(this, 9));

        // Search edits go to a watcher given this activity and the integer 3.
        searchField.addTextChangedListener(new MultiTextWatcher(this, 3));

        addButton.setOnClickListener(new InvestorsClickListener(this, 1));
        // Adding requires manage rights; otherwise the button is GONE.
        addButton.setVisibility(
                accessControl.canManage("investors")
                        ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the list on every return to this screen,
        // including the first start.
        loadInvestors();
    }

    public final void loadInvestors() {
        // The refresh indicator is turned on before the request, and the callback is given this
        // activity.
        swipeRefresh.setRefreshing(true);
        ApiClientFactory.getApi(accessControl).getInvestors().enqueue(new InvestorsCallback(this));
    }

}
