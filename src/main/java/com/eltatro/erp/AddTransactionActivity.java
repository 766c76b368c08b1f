/*
 * Presents a form for entering a debit or credit transaction against a project, with a category
 * container and a date. onCreate admits users who can manage either type. It fills the date field
 * with today's date and attaches a date-picker listener, a type-change listener and a submit
 * listener, each given this activity. It then asks the API for projects and expense heads and
 * hands each reply to its own callback. The projects and categories lists are not assigned in this
 * class.
 */
package com.eltatro.erp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActionClickListener2;
import unnamed.ApiClientFactory;
import unnamed.DatePickerClickListener;
import unnamed.ExpenseHeadCallback;
import unnamed.ProjectsDropdownCallback;
import unnamed.TransactionTypeListener;

public class AddTransactionActivity extends AppCompatActivity {

    public RadioGroup typeGroup;
    public RadioButton debitButton;
    public Spinner projectSpinner;
    public Spinner categorySpinner;
    public LinearLayout categoryContainer;
    public EditText amountField;
    public EditText dateField;
    public EditText descriptionField;
    public MaterialButton submitButton;
    public ProgressBar submitProgress;
    public List projects;
    public List categories;
    public SessionManager permissions;

    /**
     * Opens the form on a type, "debit" or "credit", with a project preselected; an id of 0 or
     * less selects none.
     */
    public static Intent getLaunchIntent(Context context, String type, int projectId) {
        // onCreate reads extra_type back under the same key and compares it to credit without
        // regard to case.
        return new Intent(context, AddTransactionActivity.class).putExtra("extra_type", type).putExtra("extra_project_id", projectId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_transaction);
        permissions = new SessionManager(this);
        // Either right is enough, so a user who may manage only credit, or only debit, still gets
        // the form.
        if (!permissions.canManage("debit") && !permissions.canManage("credit")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        typeGroup = findViewById(R.id.rg_type);
        debitButton = findViewById(R.id.rb_debit);
        projectSpinner = findViewById(R.id.spinner_project);
        categorySpinner = findViewById(R.id.spinner_category);
        categoryContainer = findViewById(R.id.layout_category_container);
        amountField = findViewById(R.id.et_amount);
        dateField = findViewById(R.id.et_date);
        descriptionField = findViewById(R.id.et_description);
        submitButton = findViewById(R.id.btn_submit);
        submitProgress = findViewById(R.id.submit_progress);

        // The Calendar and formatter are shared with the date-picker listener. The field starts as
        // today's date written year-month-day with four, two and two digits, in the device locale.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateField.setText(apiFormat.format(new Date()));
        dateField.setOnClickListener(new DatePickerClickListener(this, calendar, apiFormat));

        // The listener is attached before the credit check below, so check() fires it for that
        // switch as it would for a tap.
        typeGroup.setOnCheckedChangeListener(new TransactionTypeListener(this));
        // Opened for a credit, the form switches over; the layout starts on debit.
        if ("credit".equalsIgnoreCase(getIntent().getStringExtra("extra_type"))) {
            // Matching ignores case, so CREDIT also switches. Any other value, or no extra at all,
            // keeps the layout's starting choice.
            typeGroup.check(R.id.rb_credit);
        }

        submitButton.setOnClickListener(new ActionClickListener2(this, 0));

        // Both requests are enqueued at once, so their callbacks can run in either order.
        ApiService api = ApiClientFactory.getApi(permissions);
        api.getProjects().enqueue(new ProjectsDropdownCallback(this));
        api.getExpenseHeads().enqueue(new ExpenseHeadCallback(this));
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
