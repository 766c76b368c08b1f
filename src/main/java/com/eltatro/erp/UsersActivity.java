/*
 * Admin-only screen that lists users, searches them and opens a create/edit form. onCreate rejects
 * non-admins before anything else, then wires the views, the adapter and the listener objects,
 * each of which receives this activity, and finally calls loadUsers. loadUsers reads the shared
 * currentSearch field and hands the reply to UsersCallback2. showUserForm builds the form fields
 * and passes them, together with the edited user, to UserSaveAction. The fields are public so that
 * the helper classes built here can reach the views and repository.
 */
package com.eltatro.erp;

import android.os.Bundle;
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

import java.util.Arrays;
import java.util.List;

import unnamed.ApiClientFactory;
import unnamed.FormFields;
import unnamed.MultiTextWatcher;
import unnamed.UserAdapter;
import unnamed.UserSaveAction;
import unnamed.UsersCallback2;
import unnamed.UsersClickListener;
import unnamed.ViewHandler;

public class UsersActivity extends AppCompatActivity {

    /**
     * Order matters: the form opens on index 0, "admin", for a new user or for a role not in this
     * list.
     */
    public static final List<String> ROLES =
            Arrays.asList("admin", "manager", "accountant", "viewer");
    /**
     * The form opens on index 1 only for a case-insensitive "inactive"; any other status,
     * including null, opens on "active".
     */
    public static final List<String> STATUSES =
            Arrays.asList("active", "inactive");

    public SessionManager repository;
    public UserAdapter adapter;
    public TextView txtSummary;
    public TextView txtEmpty;
    public EditText etSearch;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * An empty value means no filter; loadUsers then sends null instead of an empty string.
     */
    public String currentSearch = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        repository = new SessionManager(this);

        // Runs before any view lookup, so a non-admin gets a toast and the activity finishes
        // without wiring views or sending a request.
        if (!repository.isAdmin()) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_users);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new UsersClickListener(this, 0));

        txtSummary = findViewById(R.id.tv_users_summary);
        txtEmpty = findViewById(R.id.tv_empty_users);
        etSearch = findViewById(R.id.et_user_search);
        swipeRefresh = findViewById(R.id.swipe_users);
        RecyclerView rvUsers = findViewById(R.id.rv_users);
        ExtendedFloatingActionButton fabAdd = findViewById(R.id.fab_add_user);

        // The adapter receives the logged-in user's id from the "user_id" preference, or 0 when it
        // is absent.
        adapter = new UserAdapter(this, this, repository.prefs.getInt("user_id", 0));
        rvUsers.setLayoutManager(new LinearLayoutManager(this));
        rvUsers.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new ViewHandler(this, 13));
        fabAdd.setOnClickListener(new UsersClickListener(this, 1));

        etSearch.addTextChangedListener(new MultiTextWatcher(this, 5));

        loadUsers();
    }

    public final void loadUsers() {
        swipeRefresh.setRefreshing(true);
        // The refresh indicator is turned on before the request is queued. For example, a search
        // of "ali" sends searchUsers("ali"), while "" sends searchUsers(null).
        ApiClientFactory.getApi(repository).searchUsers(currentSearch.isEmpty() ? null : currentSearch).enqueue(new UsersCallback2(this));
    }

    public final void showUserForm(Models.UserItem user) {
        // A null user means create mode; otherwise the text fields are prefilled from the user.
        boolean isEdit = user != null;

        LinearLayout form = FormFields.createFormLayout(this);
        EditText etName     = FormFields.createTextField(form, "Full Name", "e.g. Ali Raza", user != null ? user.name : "");
        EditText etEmail    = FormFields.createTextField(form, "Email", "user@company.example", user != null ? user.email : "");
        // The password field always starts empty, even in edit mode; only its label changes.
        EditText etPassword = FormFields.createTextField(form, isEdit ? "New Password (leave blank to keep)" : "Password (min 8 chars)",
                "••••••••", "");
        EditText etPhone    = FormFields.createTextField(form, "Phone (optional)", "+92 300 0000000", user != null ? user.phone : "");

        String currentRole = user != null ? user.role : null;
        // Math.max turns indexOf's -1 for an unknown role into 0, so "owner" opens on "admin",
        // while "accountant" opens on index 2.
        int roleIdx = currentRole == null ? 0 : Math.max(0, ROLES.indexOf(currentRole));
        Spinner spRole = FormFields.createSpinnerField(form, "Role", ROLES, roleIdx);

        String currentStatus = user != null ? user.status : null;
        // For example, "Inactive" gives index 1, and "active", "suspended" or null give index 0.
        int statusIdx = "inactive".equalsIgnoreCase(currentStatus) ? 1 : 0;
        Spinner spStatus = FormFields.createSpinnerField(form, "Status", STATUSES, statusIdx);

        // The save action takes whether a new user is being created.
        FormFields.showFormDialog(this,
                isEdit ? "Edit User" : "Create User",
                form,
                isEdit ? "Save" : "Create",
                new UserSaveAction(this, etName, etEmail, !isEdit, etPassword, etPhone, spRole, spStatus, user));
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
