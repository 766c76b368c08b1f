/*
 * Reacts to the debit or credit radio choice on AddTransactionActivity. It shows or hides the
 * category section and relabels and recolours the submit button to match.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.eltatro.erp.AddTransactionActivity;
import com.eltatro.erp.R;

public final class TransactionTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final AddTransactionActivity activity;

    public TransactionTypeListener(AddTransactionActivity addTransactionActivity) {
        this.activity = addTransactionActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        AddTransactionActivity addTransactionActivity = this.activity;
        View view = addTransactionActivity.categoryContainer;
        // Only rb_debit counts as debit. Any other checked id, including -1 when the group is
        // cleared, falls through to the credit layout.
        if (checkedId == R.id.rb_debit) {
            view.setVisibility(View.VISIBLE);
            addTransactionActivity.submitButton.setText("Log expense (debit)");
            addTransactionActivity.submitButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(addTransactionActivity, R.color.outflow_red)));
            return;
        }
        // GONE, unlike INVISIBLE, removes the category section from layout, so the views below it
        // move up.
        view.setVisibility(View.GONE);
        addTransactionActivity.submitButton.setText("Log receipt (credit)");
        addTransactionActivity.submitButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(addTransactionActivity, R.color.inflow_green)));
    }
}
