/*
 * Handles a click on a category row of the adapter, using the adapter's activity as the context
 * for every branch. One branch starts the detail screen with the head's id, name and icon as
 * extras. The other asks for confirmation and hands the delete itself to a DialogClickHandler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.CategoryDetailActivity;
import com.eltatro.erp.data.Models;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class CategoryClickListener implements View.OnClickListener {
    public final int action;
    public final CategoriesAdapter host;
    public final Models.ExpenseHead head;

    public CategoryClickListener(CategoriesAdapter host, Models.ExpenseHead head, int action) {
        this.action = action;
        this.host = host;
        this.head = head;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Models.ExpenseHead expenseHead = this.head;
        CategoriesAdapter adapter = this.host;
        CategoriesActivity categoriesActivity;
        // 0 opens the category's detail screen, any other action asks to delete it
        switch (action) {
            case 0:
                Context context = adapter.activity;
                // If the adapter holds no activity the click does nothing; the delete branch has
                // the same check.
                if (context == null) break;
                Intent intent = new Intent(context, CategoryDetailActivity.class);
                intent.putExtra("extra_category_id", expenseHead.id);
                intent.putExtra("extra_category_name", expenseHead.name);
                intent.putExtra("extra_category_icon", expenseHead.icon);
                context.startActivity(intent);
                break;
            default:
                categoriesActivity = adapter.activity;
                if (categoriesActivity == null) return;
                // Deleting needs the right to manage categories. Without it the user only sees a
                // toast and no dialog opens.
                if (!categoriesActivity.store.canManage("categories")) {
                    Toast.makeText(categoriesActivity, "You don't have permission to change categories.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only Delete acts: it gets a DialogClickHandler with code 3, the activity and
                // this head. Cancel has a null listener, so it only dismisses the dialog.
                new MaterialAlertDialogBuilder(categoriesActivity).setTitle("Delete Category?").setMessage("Are you sure you want to delete \"" + expenseHead.name + "\"?\n\nAny existing transactions under this head will remain safe, but unlinked.").setPositiveButton("Delete", new DialogClickHandler(3, categoriesActivity, expenseHead)).setNegativeButton("Cancel", null).show();
        }
    }
}
