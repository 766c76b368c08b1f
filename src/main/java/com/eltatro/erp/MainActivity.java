/*
 * Hosts the app's main screen: a toolbar with a navigation drawer, a bottom navigation bar
 * switching among four fragments, and a floating add button, each shown or hidden from the
 * SessionManager's view and manage permissions. onCreate builds the views and fragments, restores
 * or picks the starting tab, starts project and expense-head requests and handles the launching
 * intent; onNewIntent routes later intents through the same handleIntent. The selected project
 * lives in the session, and switchProject plays a full-window overlay before handing the switch to
 * DoneAction, while updateSubtitle and updateNavHeader repaint the toolbar and drawer header from
 * that session state. onResume re-fetches the current user whenever a token is stored.
 */
package com.eltatro.erp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.ApiClientFactory;
import unnamed.DashboardFragment;
import unnamed.DialogClickDispatcher;
import unnamed.DoneAction;
import unnamed.ExpenseHeadsCallback;
import unnamed.FocusRevealRunnable;
import unnamed.LedgerFragment;
import unnamed.MainActivityHolder;
import unnamed.MeResponseCallback;
import unnamed.MoreFragment;
import unnamed.ProjectListCallback2;
import unnamed.ProjectsFragment;
import unnamed.UpdateUtils;

public class MainActivity extends AppCompatActivity {
   public static final int NONE = 0;
   public SessionManager session;
   public Toolbar toolbar;
   public DrawerLayout drawerLayout;
   public NavigationView navView;
   public ActionBarDrawerToggle drawerToggle;
   public BottomNavigationView bottomNav;
   public FloatingActionButton fab;
   public DashboardFragment dashboardFragment;
   public ProjectsFragment projectsFragment;
   public LedgerFragment ledgerFragment;
   public MoreFragment moreFragment;
   /**
    * Tab that back navigation and scrollDashboardToTop return the bottom bar to when its selection
    * differs; onCreate overwrites this default with the restored or default tab.
    */
   public int currentTab = R.id.nav_dashboard;
   /**
    * Registered in the constructor because result launchers must be registered before the activity
    * reaches STARTED; results go to a MainActivityHolder bound to this activity.
    */
   public final ActivityResultLauncher activityLauncher;

   public MainActivity() {
      new ArrayList<>();
      new ArrayList<>();
      this.activityLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityHolder(this));
   }

   /**
    * Hides every bottom-bar and drawer entry the session cannot view; ledger and print reports use
    * hasLedgerAccess rather than a module name. Needs session, bottomNav and navView set, so
    * onCreate calls it only after finding them.
    */
   public final void updateMenuVisibility() {
      Menu menu = this.bottomNav.getMenu();
      menu.findItem(R.id.nav_dashboard).setVisible(this.session.canView("dashboard"));
      menu.findItem(R.id.nav_projects).setVisible(this.session.canView("projects"));
      menu.findItem(R.id.nav_ledger).setVisible(this.session.hasLedgerAccess());
      menu.findItem(R.id.nav_categories).setVisible(this.session.canView("categories"));
      menu = this.navView.getMenu();
      menu.findItem(R.id.drawer_dashboard).setVisible(this.session.canView("dashboard"));
      menu.findItem(R.id.drawer_projects).setVisible(this.session.canView("projects"));
      menu.findItem(R.id.drawer_ledger).setVisible(this.session.hasLedgerAccess());
      menu.findItem(R.id.drawer_categories).setVisible(this.session.canView("categories"));
      menu.findItem(R.id.drawer_vendors).setVisible(this.session.canView("vendors"));
      menu.findItem(R.id.drawer_inventory).setVisible(this.session.canView("inventory"));
      menu.findItem(R.id.drawer_workforce).setVisible(this.session.canView("workforce"));
      menu.findItem(R.id.drawer_client_payments).setVisible(this.session.canView("credit"));
      menu.findItem(R.id.drawer_users).setVisible(this.session.canView("users"));
      menu.findItem(R.id.drawer_activity_logs).setVisible(this.session.canView("activity_logs"));
      menu.findItem(R.id.drawer_print_reports).setVisible(this.session.hasLedgerAccess());
      // The add button is only hidden here, when neither debit nor credit can be managed; this
      // method never shows it again, leaving that to updateFabVisibility, and a null fab is
      // skipped.
      if (this.fab != null && !this.session.canManage("debit")) {
         boolean noManageAccess;
         if (!this.session.canManage("credit")) {
            noManageAccess = true;
         } else {
            noManageAccess = false;
         }

         if (noManageAccess) {
            this.fab.hide();
         }
      }

      // Ends by repainting the drawer header so name, role and focus match the same session used
      // for the menus.
      this.updateNavHeader();
   }

   /**
    * Acts on two kinds of extras: a positive switch-project id, or an open-tab value of "ledger"
    * with an optional expense-head filter; an intent carrying both takes only the switch branch,
    * and a null intent does nothing.
    */
   public final void handleIntent(Intent intent) {
      if (intent != null && intent.getIntExtra("extra_switch_project_id", 0) > 0) {
         int projectId = intent.getIntExtra("extra_switch_project_id", 0);
         String projectName = intent.getStringExtra("extra_switch_project_name");
         // Removing the id means a later handleIntent call on this same Intent object no longer
         // triggers a switch.
         intent.removeExtra("extra_switch_project_id");
         // Posting onto bottomNav delays the switch until the UI thread has finished its current
         // work, such as the rest of onCreate.
         this.bottomNav.post(new DoneAction(this, projectId, projectName, 1));
      } else if (intent != null && "ledger".equals(intent.getStringExtra("extra_open_tab"))) {
         int headId = intent.getIntExtra("extra_expense_head_id", 0);
         String headName = intent.getStringExtra("extra_expense_head_name");
         // The tab change goes through the bottom bar's item listener; the filter is then written
         // straight into the ledger fragment's fields.
         this.bottomNav.setSelectedItemId(R.id.nav_ledger);
         // A missing or zero head id leaves the ledger unfiltered; with id 12 named Cement, the
         // pill shows "Filter: Cement" and the ledger reloads.
         if (headId > 0 && this.ledgerFragment != null) {
            LedgerFragment ledger = this.ledgerFragment;
            ledger.categoryId = headId;
            ledger.categoryName = headName;
            View filterPill = ledger.categoryFilterPill;
            // The pill can be null when the fragment's view does not exist yet; the category
            // fields are still set before the refresh.
            if (filterPill != null) {
               filterPill.setVisibility(View.VISIBLE);
               ledger.categoryFilterLabel.setText("Filter: " + headName);
            }

            ledger.refreshLedger();
         }
      }

   }

   /**
    * Returns the first tab the session allows, in the order dashboard, projects, ledger, then
    * More, which needs no permission; a user who may view only the ledger starts there.
    */
   public final int defaultTabId() {
      if (this.session.canView("dashboard")) {
         return R.id.nav_dashboard;
      } else if (this.session.canView("projects")) {
         return R.id.nav_projects;
      } else {
         return this.session.hasLedgerAccess() ? R.id.nav_ledger : R.id.nav_more;
      }
   }

   /**
    * replace drops whatever fragment is in the container, so one tab fragment is attached at a
    * time; commit runs asynchronously.
    */
   public final void showFragment(Fragment fragment) {
      this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
   }

   /**
    * First realigns the bottom bar with currentTab, then, if the dashboard is attached and its
    * scroll view is below the top, smooth-scrolls it to zero.
    */
   public final void scrollDashboardToTop() {
      BottomNavigationView nav = this.bottomNav;
      if (nav != null && nav.getSelectedItemId() != this.currentTab) {
         this.bottomNav.setSelectedItemId(this.currentTab);
      }

      DashboardFragment dashboard = this.dashboardFragment;
      if (dashboard != null && dashboard.isAdded()) {
         View root = this.dashboardFragment.getView();
         NestedScrollView scrollView;
         if (root != null) {
            scrollView = root.findViewById(R.id.scroll_dashboard);
         } else {
            scrollView = null;
         }

         if (scrollView != null && scrollView.getScrollY() > 0) {
            scrollView.smoothScrollTo(0, 0);
            return;
         }
      }

   }

   /**
    * Shows the add button when either debit or credit entries can be managed; unlike
    * updateMenuVisibility this dereferences fab without a null check.
    */
   public final void updateFabVisibility() {
      if (this.session.canManage("debit") || this.session.canManage("credit")) {
         this.fab.show();
         return;
      }

      this.fab.hide();
   }

   /**
    * A project id of zero or less means the global view. Users with a locked project get a toast
    * and no switch. Choosing the project already in focus, or global while already global, only
    * scrolls the dashboard up: current 5 and target 5, or current 0 and target 0.
    */
   public final void switchProject(int projectId, String projectName) {
      Models.UserDto dto = this.session.getUserDto();
      if (dto != null && dto.lockedProjectId != null) {
         Toast.makeText(this, "Your account is limited to this project.", Toast.LENGTH_SHORT).show();
      } else {
         int currentProjectId = this.session.getSelectedProjectId();
         if (projectId > 0 && projectId == currentProjectId || projectId <= 0 && currentProjectId <= 0) {
            this.scrollDashboardToTop();
         } else {
            // targetName is null for the global view and also when a positive id arrives with a
            // null name, so both cases show the leaving-focus text.
            String targetName;
            if (projectId > 0) {
               targetName = projectName;
            } else {
               targetName = null;
            }

            boolean switching;
            // With a project already focused the text says switching, from the global view it says
            // focusing: current 0, target 7 named Tower A gives FOCUSING ON over Tower A.
            if (currentProjectId > 0) {
               switching = true;
            } else {
               switching = false;
            }

            // Built now but run later; it is handed to FocusRevealRunnable with the overlay.
            DoneAction switchAction = new DoneAction(this, projectId, projectName, 0);
            ViewGroup decorView = (ViewGroup)this.getWindow().getDecorView();
            // Inflated against the decor view without attaching so layout params come from that
            // parent, then added to it so the overlay covers the toolbar and bottom bar as well as
            // the content.
            View overlay = LayoutInflater.from(this).inflate(R.layout.view_project_switch, decorView, false);
            View card = overlay.findViewById(R.id.psv_card);
            TextView eyebrowView = overlay.findViewById(R.id.psv_eyebrow);
            TextView titleView = overlay.findViewById(R.id.psv_title);
            TextView subView = overlay.findViewById(R.id.psv_sub);
            ImageView iconView = overlay.findViewById(R.id.psv_icon);
            boolean leavingFocus;
            if (targetName == null) {
               leavingFocus = true;
            } else {
               leavingFocus = false;
            }

            if (leavingFocus) {
               eyebrowView.setText("LEAVING FOCUS");
               titleView.setText("Global overview");
               subView.setText("Loading all projects…");
               iconView.setImageResource(R.drawable.ic_public);
            } else {
               String eyebrowText;
               if (switching) {
                  eyebrowText = "SWITCHING PROJECT";
               } else {
                  eyebrowText = "FOCUSING ON";
               }

               eyebrowView.setText(eyebrowText);
               titleView.setText(targetName);
               subView.setText("Loading its dashboard…");
               iconView.setImageResource(R.drawable.ic_center_focus);
            }

            decorView.addView(overlay);
            // Entrance start values: everything transparent, the card 16 dp below its place (16 ×
            // density, 48 px at density 3) and at 96% size.
            overlay.setAlpha(0.0F);
            card.setAlpha(0.0F);
            card.setTranslationY(16.0F * this.getResources().getDisplayMetrics().density);
            card.setScaleX(0.96F);
            card.setScaleY(0.96F);
            // Control points (0.16, 1) and (0.3, 1) make an ease-out curve: a fast start that
            // settles slowly.
            PathInterpolator interpolator = new PathInterpolator(0.16F, 1.0F, 0.3F, 1.0F);
            // The overlay fades in over 220 ms while the card fades, rises and scales back to full
            // size over 420 ms.
            overlay.animate().alpha(1.0F).setDuration(220L).start();
            card.animate().alpha(1.0F).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(420L).setInterpolator(interpolator).start();
            // After 650 ms, once both entrance animations have ended, FocusRevealRunnable receives
            // the overlay, card, handler, interpolator and pending switch action.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(
               new FocusRevealRunnable(this, decorView, overlay, switchAction, leavingFocus, targetName, handler, card, interpolator), 650L
            );
         }
      }
   }

   /**
    * Fills the first header view from session prefs, with fixed fallback text when name, email or
    * role is empty, and null-checks each view. Returns at once while navView is null, which
    * matters because onCreate reaches this through updateSubtitle before navView is found.
    */
   public final void updateNavHeader() {
      if (this.navView != null) {
         View header = this.navView.getHeaderView(0);
         if (header != null) {
            TextView nameView = header.findViewById(R.id.tv_drawer_user_name);
            TextView emailView = header.findViewById(R.id.tv_drawer_user_email);
            TextView roleView = header.findViewById(R.id.tv_drawer_user_role);
            TextView focusView = header.findViewById(R.id.tv_drawer_project_focus);
            String text;
            if (nameView != null) {
               if (this.session.getUserName().isEmpty()) {
                  text = "Sample Company";
               } else {
                  text = this.session.getUserName();
               }

               nameView.setText(text);
            }

            if (emailView != null) {
               if (this.session.prefs.getString("user_email", "").isEmpty()) {
                  text = "admin@company.example";
               } else {
                  text = this.session.prefs.getString("user_email", "");
               }

               emailView.setText(text);
            }

            if (roleView != null) {
               if (this.session.prefs.getString("user_role", "").isEmpty()) {
                  text = "ADMIN";
               } else {
                  // Upper-cased with the default locale, so a stored "manager" shows as MANAGER.
                  text = this.session.prefs.getString("user_role", "").toUpperCase();
               }

               roleView.setText(text);
            }

            int projectId = this.session.getSelectedProjectId();
            String projectName = this.session.getSelectedProjectName();
            if (focusView != null) {
               StringBuilder builder;
               // A positive selected id shows "Focus: " plus the stored name; zero or less shows
               // "Focus: Organization Global".
               if (projectId > 0) {
                  builder = (new StringBuilder()).append("Focus: ");
                  text = projectName;
               } else {
                  builder = (new StringBuilder()).append("Focus: ");
                  text = "Organization Global";
               }

               focusView.setText(builder.append(text).toString());
            }
         }
      }

   }

   /**
    * Sets the toolbar subtitle to the selected project's name, or Global Organization when the id
    * is zero or less, then repaints the drawer header; a missing action bar skips only the
    * subtitle.
    */
   public final void updateSubtitle() {
      int projectId = this.session.getSelectedProjectId();
      String projectName = this.session.getSelectedProjectName();
      if (this.getSupportActionBar() != null) {
         if (projectId > 0) {
            this.getSupportActionBar().setSubtitle("" + projectName);
         } else {
            this.getSupportActionBar().setSubtitle("Global Organization");
         }
      }

      this.updateNavHeader();
   }

   /**
    * Back steps in order: close an open drawer; else move the bottom bar back to currentTab if its
    * selection differs; else, on the dashboard with its scroll view scrolled down, scroll to the
    * top; only otherwise finish.
    */
   @Override
   public final void onBackPressed() {
      DrawerLayout drawer = this.drawerLayout;
      // START is the edge the drawer opens from.
      if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
         this.drawerLayout.closeDrawer(GravityCompat.START);
      } else {
         BottomNavigationView nav = this.bottomNav;
         if (nav != null && nav.getSelectedItemId() != this.currentTab) {
            BottomNavigationView currentNav = this.bottomNav;
            if (currentNav != null && currentNav.getSelectedItemId() != this.currentTab) {
               this.bottomNav.setSelectedItemId(this.currentTab);
            }

         } else {
            if (this.currentTab == R.id.nav_dashboard) {
               DashboardFragment dashboard = this.dashboardFragment;
               if (dashboard != null && dashboard.isAdded()) {
                  View root = this.dashboardFragment.getView();
                  NestedScrollView scrollView;
                  if (root != null) {
                     scrollView = root.findViewById(R.id.scroll_dashboard);
                  } else {
                     scrollView = null;
                  }

                  if (scrollView != null && scrollView.getScrollY() > 0) {
                     scrollView.smoothScrollTo(0, 0);
                     return;
                  }
               }
            }

            // Reached on a current tab other than the dashboard, or when the dashboard is at the
            // top, not attached or without a view.
            this.finish();
         }
      }
   }

   /**
    * Order matters: session must exist before updateSubtitle reads it, and bottomNav and fab must
    * be found before updateMenuVisibility dereferences bottomNav.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      this.session = new SessionManager(this);
      this.toolbar = this.findViewById(R.id.toolbar);
      this.setSupportActionBar(this.toolbar);
      this.updateSubtitle();
      this.drawerLayout = this.findViewById(R.id.drawer_layout);
      this.navView = this.findViewById(R.id.nav_view);
      if (this.navView.getChildCount() > 0) {
         this.navView.getChildAt(0).setVerticalScrollBarEnabled(false);
         this.navView.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
      }

      this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.app_name, R.string.app_name);
      this.drawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(this, R.color.white));
      this.drawerLayout.addDrawerListener(this.drawerToggle);
      this.drawerToggle.syncState();
      this.updateNavHeader();
      this.bottomNav = this.findViewById(R.id.bottom_navigation);
      this.fab = this.findViewById(R.id.fab_add);
      this.updateMenuVisibility();
      this.dashboardFragment = new DashboardFragment();
      // The dashboard and projects fragments get references back to this activity before any
      // fragment is shown.
      this.dashboardFragment.mainBinding = new MainActivityHolder(this);
      this.projectsFragment = new ProjectsFragment();
      this.projectsFragment.activity = this;
      this.ledgerFragment = new LedgerFragment();
      this.moreFragment = new MoreFragment();
      int tab;
      // A tab saved by onSaveInstanceState wins over the permission-based default; without one,
      // defaultTabId decides.
      if (savedInstanceState != null) {
         tab = savedInstanceState.getInt("ac_tab", this.defaultTabId());
      } else {
         tab = this.defaultTabId();
      }

      this.currentTab = tab;
      // The item listener is attached after this call, so restoring the selection does not fire
      // it; the matching fragment is shown directly below instead.
      this.bottomNav.setSelectedItemId(tab);
      this.bottomNav.setOnItemSelectedListener(new MainActivityHolder(this));
      Fragment fragment;
      if (tab == R.id.nav_dashboard) {
         fragment = this.dashboardFragment;
      } else if (tab == R.id.nav_projects) {
         fragment = this.projectsFragment;
      } else if (tab == R.id.nav_ledger) {
         fragment = this.ledgerFragment;
      } else {
         fragment = this.moreFragment;
      }

      // The add button is forced hidden on the projects and More tabs; elsewhere it follows the
      // debit and credit permissions.
      if (tab != R.id.nav_projects && tab != R.id.nav_more) {
         this.updateFabVisibility();
      } else {
         this.fab.hide();
      }

      this.showFragment(fragment);
      this.navView.setNavigationItemSelectedListener(new MainActivityHolder(this));
      this.fab.setOnClickListener(new DialogClickDispatcher(this, 9));
      ApiService api = ApiClientFactory.getApi(this.session);
      api.getProjects().enqueue(new ProjectListCallback2());
      api.getExpenseHeads().enqueue(new ExpenseHeadsCallback());
      // The launching intent is handled last, once tabs, fragments and listeners exist for a
      // switch or ledger filter to use.
      this.handleIntent(this.getIntent());
      SharedPreferences updaterPrefs = this.getSharedPreferences("ac_updater", Context.MODE_PRIVATE);
      // Update checks run at most once per six hours (21,600,000 ms) after last_check; a missing
      // value reads as 0, so the first launch checks.
      if (System.currentTimeMillis() - updaterPrefs.getLong("last_check", 0L) >= 6L * 60L * 60L * 1000L) {
         UpdateUtils.checkForUpdates(this, true);
      }
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      Models.UserDto dto = this.session.getUserDto();
      // The global-view item, id 101, is left out for users locked to a project, matching the
      // refusal in switchProject; the update item, id 102, is added for everyone.
      if (dto == null || dto.lockedProjectId == null) {
         menu.add(0, 101, 0, "Switch to Global View");
      }

      menu.add(0, 102, 0, "Check for updates");
      return true;
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent makes getIntent return this newest intent before it is handled.
      this.setIntent(intent);
      if (intent != null && intent.hasExtra("extra_open_tab")) {
         ;
      }

      this.handleIntent(intent);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // The drawer toggle gets the first chance, so the toolbar's drawer icon opens and closes the
      // drawer.
      ActionBarDrawerToggle toggle = this.drawerToggle;
      if (toggle != null && toggle.onOptionsItemSelected(item)) {
         return true;
      } else if (item.getItemId() == 101) {
         // Id 0 with no name requests the global view.
         this.switchProject(0, null);
         return true;
      } else if (item.getItemId() == 102) {
         UpdateUtils.checkForUpdates(this, false);
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onResume() {
      // Retries a pending update install, then fetches the current user only when a non-empty API
      // token is stored, using a new SessionManager rather than the session field.
      super.onResume();
      UpdateUtils.installPendingUpdate(this);
      MainActivityHolder holder = new MainActivityHolder(this);
      SessionManager sm = new SessionManager(this);
      if (sm.getApiToken() != null && !sm.getApiToken().isEmpty()) {
         Models.UserDto u = sm.getUserDto();
         // Snapshot of role, modules, allowed projects and admin flag as one JSON array string, or
         // an empty string when no user is stored; it goes to MeResponseCallback with the token
         // read before the request.
         String snap = u == null ? "" : new Gson()
               .toJson(new Object[]{u.role, u.modules, u.allowedProjects, Boolean.valueOf(u.isAdmin)});
         String tokenAtRequest = sm.getApiToken();
         ApiClientFactory.getApi(sm)
               .getCurrentUser()
               .enqueue(new MeResponseCallback(this, tokenAtRequest, sm, holder, snap));
      }
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      BottomNavigationView nav = this.bottomNav;
      if (nav != null) {
         // Saves the bottom bar's selected item, not currentTab, under ac_tab for onCreate to
         // restore.
         outState.putInt("ac_tab", nav.getSelectedItemId());
      }

   }
}
