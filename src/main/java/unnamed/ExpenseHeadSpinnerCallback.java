/*
 * Receives the expense-head list for a transaction editor and puts it into a spinner as a dropdown
 * adapter. It then pre-selects the head whose id matches the transaction's expenseHeadId. A failed
 * call, an unsuccessful response or an empty body leaves the spinner untouched.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ExpenseHeadSpinnerCallback implements Callback<Models.ExpenseHeadResponse> {

  public final Context context;

  public final Spinner spinner;

  public final Models.TransactionDto transaction;

  public ExpenseHeadSpinnerCallback(Context context, Spinner spinner, Models.TransactionDto transaction) {
    this.context = context;
    this.spinner = spinner;
    this.transaction = transaction;
  }

  @Override
  public final void onFailure(Call<Models.ExpenseHeadResponse> call, Throwable t) {
    // quietly ignore – spinner just stays empty
  }

  @Override
  public final void onResponse(Call<Models.ExpenseHeadResponse> call, Response<Models.ExpenseHeadResponse> response) {
    // An unsuccessful HTTP status, a missing body or a null data list all return before any
    // adapter is set.
    if (!response.isSuccessful() || response.body() == null || response.body().data == null) return;
    List<Models.ExpenseHead> heads = response.body().data;
    ArrayAdapter<Models.ExpenseHead> adapter = new ArrayAdapter<>(context,
        android.R.layout.simple_spinner_dropdown_item, heads);
    spinner.setAdapter(adapter);
    // pre-select the transaction's expense head
    if (transaction.expenseHeadId != null) {
      // This is a linear scan that stops at the first match. If no head has the id, the selection
      // stays at the adapter's default position 0.
      for (int i = 0; i < heads.size(); i++) {
        // The boxed id is unboxed for the comparison. For example, expenseHeadId 7 matching
        // heads.get(2).id == 7 selects position 2.
        if (heads.get(i).id == transaction.expenseHeadId.intValue()) {
          spinner.setSelection(i);
          break;
        }
      }
    }
  }
}
