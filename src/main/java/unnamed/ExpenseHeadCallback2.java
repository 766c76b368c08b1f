/*
 * Retrofit callback that fills the category spinner of RecordDebitActivity from the expense-head
 * response, writing the list into the activity's choices field before building the adapter.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.eltatro.erp.RecordDebitActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the expense heads into the spinner of {@link RecordDebitActivity}; failures are ignored.
 */
public final class ExpenseHeadCallback2 implements Callback<Models.ExpenseHeadResponse> {

  public final RecordDebitActivity activity;

  public ExpenseHeadCallback2(RecordDebitActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Call<Models.ExpenseHeadResponse> call, Response<Models.ExpenseHeadResponse> response) {
    // An unsuccessful status, a null body or a false success flag all skip the update, leaving
    // choices and the spinner as they were.
    if (response.isSuccessful() && response.body() != null && response.body().success) {
      activity.choices = response.body().data;
      // The adapter wraps activity.choices itself, so spinner positions index that same list.
      ArrayAdapter<Models.ExpenseHead> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.choices);
      activity.categorySpinner.setAdapter(adapter);
    }
  }

  @Override
  public final void onFailure(Call<Models.ExpenseHeadResponse> call, Throwable t) {}
}
