/*
 * Shows one project's details from values passed in the launching intent, then asks the API for
 * that project's dashboard metrics. onCreate first checks the projects view permission and closes
 * the screen without it, then reads the id, name, budget, received amount and status extras, binds
 * the views and fills name, status, budget and received. Five ProjectActionListener instances,
 * told apart by codes 0 to 4, handle the toolbar's up arrow and the focus, ledger, lifecycle and
 * agreement buttons. Views for spent, remaining, plot and construction cost, equity summary and
 * investors sit in public fields, and ProjectDetailsCallback receives this activity when the
 * metrics request is sent.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;

import java.util.Locale;

import unnamed.ApiClientFactory;
import unnamed.ProjectActionListener;
import unnamed.ProjectDetailsCallback;
import unnamed.ProjectInvestorAdapter;
import unnamed.ProjectAdapter;
import unnamed.StatusThemes;
import unnamed.StringHelper;

public class ProjectDetailsActivity extends AppCompatActivity {
   public static final int NONE = 0;
   public TextView nameView;
   public TextView statusView;
   public TextView budgetPercentView;
   public TextView budgetView;
   public TextView spentView;
   public TextView receivedView;
   public TextView remainingView;
   public TextView plotCostView;
   public TextView constructionCostView;
   public TextView equitySummaryView;
   public TextView noInvestorsView;
   public ProgressBar budgetProgress;
   public MaterialButton setFocusButton;
   public MaterialButton viewLedgerButton;
   public RecyclerView investorsList;
   public ProjectInvestorAdapter investorsAdapter;
   public SessionManager session;
   public String projectName;
   public double received;
   public double budget;
   public String status;
   public int projectId;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_project_details);
      this.session = new SessionManager(this);
      // Without projects view permission the activity shows a toast and finishes; nothing below
      // runs, so no views are bound.
      if (!this.session.canView("projects")) {
         Toast.makeText(this, "You don't have permission to view project details.", Toast.LENGTH_SHORT).show();
         this.finish();
      } else {
         // Missing extras fall back to 0, null and 0.0; a zero id later skips the metrics request.
         this.projectId = this.getIntent().getIntExtra("extra_project_id", 0);
         this.projectName = this.getIntent().getStringExtra("extra_project_name");
         this.budget = this.getIntent().getDoubleExtra("extra_project_budget", 0.0);
         this.received = this.getIntent().getDoubleExtra("extra_project_received", 0.0);
         this.status = this.getIntent().getStringExtra("extra_project_status");
         Toolbar toolbar = this.findViewById(R.id.toolbar_project_details);
         this.setSupportActionBar(toolbar);
         if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title falls back to Project Details, while the name view below falls back to
            // Project Site.
            this.getSupportActionBar().setTitle(this.projectName != null ? this.projectName : "Project Details");
         }

         toolbar.setNavigationOnClickListener(new ProjectActionListener(this, 0));
         this.nameView = this.findViewById(R.id.tv_pd_name);
         this.statusView = this.findViewById(R.id.tv_pd_status);
         this.budgetPercentView = this.findViewById(R.id.tv_pd_budget_percent);
         this.budgetView = this.findViewById(R.id.tv_pd_budget);
         this.spentView = this.findViewById(R.id.tv_pd_spent);
         this.receivedView = this.findViewById(R.id.tv_pd_received);
         this.remainingView = this.findViewById(R.id.tv_pd_remaining);
         this.plotCostView = this.findViewById(R.id.tv_pd_plot_cost);
         this.constructionCostView = this.findViewById(R.id.tv_pd_construction_cost);
         this.equitySummaryView = this.findViewById(R.id.tv_pd_equity_summary);
         this.noInvestorsView = this.findViewById(R.id.tv_pd_no_investors);
         this.investorsList = this.findViewById(R.id.rv_pd_investors);
         this.budgetProgress = this.findViewById(R.id.pb_pd_budget);
         this.setFocusButton = this.findViewById(R.id.btn_pd_set_focus);
         this.viewLedgerButton = this.findViewById(R.id.btn_pd_view_ledger);
         this.investorsList.setLayoutManager(new LinearLayoutManager(this));
         this.investorsAdapter = new ProjectInvestorAdapter(this);
         this.investorsList.setAdapter(this.investorsAdapter);
         this.nameView.setText(this.projectName != null ? this.projectName : "Project Site");
         // Status is normalized first, then upper-cased with Locale.US so the result does not
         // change with the device locale.
         this.statusView.setText(StatusThemes.normalizeStatus(this.status).toUpperCase(Locale.US));
         // %,.0f under Locale.US groups thousands and rounds away decimals, so 1234567.6 becomes
         // 1,234,568, passed with the PKR prefix.
         StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{this.budget}, "PKR ", this.budgetView);
         StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{this.received}, "PKR ", this.receivedView);
         // The focus button's look depends on whether this project is the one the session has
         // selected.
         boolean isSelected = this.session.getSelectedProjectId() == this.projectId;
         ProjectAdapter.bindSwitchButton(this.setFocusButton, isSelected);
         this.setFocusButton.setOnClickListener(new ProjectActionListener(this, 1));
         this.viewLedgerButton.setOnClickListener(new ProjectActionListener(this, 2));
         ((MaterialButton) this.findViewById(R.id.btn_pd_lifecycle)).setOnClickListener(new ProjectActionListener(this, 3));
         ((MaterialButton) this.findViewById(R.id.btn_pd_agreement)).setOnClickListener(new ProjectActionListener(this, 4));
         // Without a positive project id there is nothing to fetch, so the screen keeps only the
         // intent values.
         if (this.projectId <= 0) {
            return;
         }
         // Metrics are requested for this project with a null second argument, and
         // ProjectDetailsCallback is handed this activity.
         ApiClientFactory.getApi(this.session).getDashboardMetrics(this.projectId, null).enqueue(new ProjectDetailsCallback(this));
      }
   }
}
