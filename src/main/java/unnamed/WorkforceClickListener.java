/*
 * A click listener for the workforce screen whose action code picks the behaviour. Code 0 closes
 * the screen, and any other code opens the daily workforce log dialog. The dialog gets a
 * labour-type spinner built from the screen's logs list when that list is not empty, today's date
 * as the default, and a watcher that recomputes the total from count and wage. Its project spinner
 * is filled by an asynchronous projects request. Save passes every field, both spinners and the
 * API to WorkforceSaveListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.R;
import com.eltatro.erp.WorkforceActivity;
import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class WorkforceClickListener implements View.OnClickListener {
    public final int action;
    public final WorkforceActivity activity;

    /**
     * The position argument is stored as the action code that onClick switches on.
     */
    public WorkforceClickListener(WorkforceActivity workforceActivity, int position) {
        this.action = position;
        this.activity = workforceActivity;
    }

    @Override
    public final void onClick(View view) {
        final WorkforceActivity workforceActivity;
        int zero;
        int zero2;
        switch (this.action) {
            case 0:
                zero2 = WorkforceActivity.ZERO;
                workforceActivity = this.activity;
                workforceActivity.finish();
                break;
            default:
                zero = WorkforceActivity.ZERO;
                workforceActivity = this.activity;
                View dialogView = LayoutInflater.from(workforceActivity).inflate(R.layout.dialog_add_workforce, null);
                // The dialog layout's root must be a ViewGroup whose first child is a
                // LinearLayout, since that child is handed to createSpinnerField.
                LinearLayout layout = (LinearLayout) ((ViewGroup) dialogView).getChildAt(0);
                Spinner labourSpinner = null;
                // With no logs, no labour spinner is made, and null reaches the save listener.
                if (!workforceActivity.logs.isEmpty()) {
                    ArrayList<String> labNames = new ArrayList<>();
                    Iterator<Models.SimpleItem> it = workforceActivity.logs.iterator();
                    while (it.hasNext()) {
                        Models.SimpleItem l = it.next();
                        labNames.add(l.name);
                    }
                    labourSpinner = FormFields.createSpinnerField(layout, "Labour type", labNames, 0);
                }
                Spinner projectSpinner = dialogView.findViewById(R.id.spinner_wf_project);
                final EditText supervisorInput = dialogView.findViewById(R.id.et_wf_supervisor);
                final EditText qtyInput = dialogView.findViewById(R.id.et_wf_count);
                final EditText rateInput = dialogView.findViewById(R.id.et_wf_wage);
                final TextView totalTk = dialogView.findViewById(R.id.tv_wf_total_calc);
                final EditText dateInput = dialogView.findViewById(R.id.et_wf_date);
                final EditText descInput = dialogView.findViewById(R.id.et_wf_desc);
                // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale.
                dateInput.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                dateInput.setOnClickListener(new ActionClickListener(12, workforceActivity, dateInput));
                // One watcher is shared by both fields, so a change to either one recomputes the
                // total.
                TotalTextWatcher totalWatcher = new TotalTextWatcher(qtyInput, rateInput, totalTk);
                qtyInput.addTextChangedListener(totalWatcher);
                rateInput.addTextChangedListener(totalWatcher);
                ApiService api = ApiClientFactory.getApi(workforceActivity.repository);
                // The request runs while the dialog is being shown, so the project spinner is
                // filled whenever the reply arrives.
                api.getProjects().enqueue(new ProjectSpinnerCallback(workforceActivity, projectSpinner));
                final Spinner spinner = labourSpinner;
                // Cancel has a null listener, so it only dismisses the dialog.
                new AlertDialog.Builder(workforceActivity).setTitle("Log Daily Workforce").setView(dialogView).setPositiveButton("Save Entry", new WorkforceSaveListener(workforceActivity, supervisorInput, qtyInput, rateInput, dateInput, descInput, projectSpinner, spinner, api)).setNegativeButton("Cancel", null).show();
                break;
        }
    }
}
