/*
 * Runs the save step of one of two dialogs, picked by which constructor built it. Kind 0 validates
 * a category name, then creates or updates an expense head through the API. Kind 1 sends a new
 * status and note for a substitution or change order. The constructors put the activity, widgets,
 * payload and extra into shared fields, and execute casts them back according to kind, so each
 * field's type depends on which constructor ran.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;

import java.util.List;

public final class ActionRunner implements Action {
    /**
     * 0 for the category form, 1 for the status form; execute treats any value other than 0 as the
     * status form.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final EditText input;
    public final Spinner spinner;
    /**
     * Holds the ExpenseHead being edited (null for a new one) when kind is 0, or the record type
     * string when kind is 1.
     */
    public final Object payload;
    /**
     * Holds the material CheckBox when kind is 0, or the StatusHolder carrying the record id when
     * kind is 1.
     */
    public final Object extra;

    public ActionRunner(ProjectLifecycleActivity projectLifecycleActivity, Spinner spinner, EditText editText, String str, StatusHolder statusHolder) {
        this.kind = 1;
        this.activity = projectLifecycleActivity;
        this.spinner = spinner;
        this.input = editText;
        this.payload = str;
        this.extra = statusHolder;
    }

    public ActionRunner(CategoriesActivity categoriesActivity, EditText editText, Spinner spinner, Models.ExpenseHead head, CheckBox checkBox) {
        this.kind = 0;
        this.activity = categoriesActivity;
        this.input = editText;
        this.spinner = spinner;
        this.payload = head;
        this.extra = checkBox;
    }

    @Override // unnamed.Action
    public final boolean execute() {
        // execute returns false only for an empty category name; every other path returns true as
        // soon as the request is queued, before any reply arrives.
        boolean valid = true;
        switch (this.kind) {
            case 0:
                CategoriesActivity categoriesActivity = (CategoriesActivity) this.activity;
                Models.ExpenseHead head = (Models.ExpenseHead) this.payload;
                CompoundButton materialBox = (CheckBox) this.extra;
                String name = FormFields.getTrimmedText(this.input);
                if (TextUtils.isEmpty(name)) {
                    valid = false;
                    Toast.makeText(categoriesActivity, "Category name cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // The spinner position indexes IconResolver.icons directly, so the spinner
                    // entries must stay in that list's order.
                    String icon = ((SpinnerItem) IconResolver.icons.get(this.spinner.getSelectedItemPosition())).icon;
                    // A null head means a new category, so a create request is sent; otherwise the
                    // head's id selects the record to update. Both paths turn on the refresh
                    // spinner before queuing the call.
                    if (head == null) {
                        boolean isMaterial = materialBox.isChecked();
                        categoriesActivity.swipeRefresh.setRefreshing(true);
                        ApiService api = ApiClientFactory.getApi(categoriesActivity.store);
                        Models.CreateExpenseHeadRequest createExpenseHeadRequest = new Models.CreateExpenseHeadRequest(name, icon);
                        createExpenseHeadRequest.isMaterial = isMaterial;
                        api.createExpenseHead(createExpenseHeadRequest).enqueue(new CreateCategoryCallback(categoriesActivity));
                    } else {
                        int headId = head.id;
                        boolean isMaterial = materialBox.isChecked();
                        categoriesActivity.swipeRefresh.setRefreshing(true);
                        ApiService api = ApiClientFactory.getApi(categoriesActivity.store);
                        Models.UpdateExpenseHeadRequest updateExpenseHeadRequest = new Models.UpdateExpenseHeadRequest(name, icon);
                        updateExpenseHeadRequest.isMaterial = isMaterial;
                        api.updateExpenseHead(headId, updateExpenseHeadRequest).enqueue(new UpdateCategoryCallback(categoriesActivity));
                    }
                }
                return valid;
            default:
                ProjectLifecycleActivity projectLifecycleActivity = (ProjectLifecycleActivity) this.activity;
                String recordType = (String) this.payload;
                int recordId = ((StatusHolder) this.extra).id;
                String status = FormFields.getSelectedText(this.spinner);
                String note = FormFields.getTextOrNull(this.input);
                // Only the exact string "substitutions" routes to the substitution endpoint; any
                // other record type, including null, updates a change order.
                boolean isSubstitution = "substitutions".equals(recordType);
                SessionManager sessionManager = projectLifecycleActivity.repo;
                if (isSubstitution) {
                    projectLifecycleActivity.enqueueUpdate(ApiClientFactory.getApi(sessionManager).updateSubstitutionStatus(projectLifecycleActivity.projectId, recordId, new Models.StatusUpdateRequest(status, note)));
                } else {
                    projectLifecycleActivity.enqueueUpdate(ApiClientFactory.getApi(sessionManager).updateChangeOrderStatus(projectLifecycleActivity.projectId, recordId, new Models.StatusUpdateRequest(status, note)));
                }
                return true;
        }
    }
}
