/*
 * Retrofit callback that fills the activity's category spinner from an expense head response and
 * stores the received list in activity.categories before building the adapter. A transport failure
 * shows a short toast.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.eltatro.erp.AddTransactionActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ExpenseHeadCallback implements Callback {
    public final AddTransactionActivity activity;

    public ExpenseHeadCallback(AddTransactionActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Toast.makeText(activity, "Error loading categories dropdown", Toast.LENGTH_SHORT).show();
    }
    @Override
    public final void onResponse(Call call, Response response) {
        // All three checks must pass. An HTTP error, an empty body or a false success flag leaves
        // the categories and the spinner unchanged and shows no message.
        if (response.isSuccessful() && response.body() != null && ((Models.ExpenseHeadResponse) response.body()).success) {
        	activity.categories = ((Models.ExpenseHeadResponse) response.body()).data;
            // Spinner rows follow the order of activity.categories.
            ArrayAdapter<Models.ExpenseHead> adapter = new ArrayAdapter<Models.ExpenseHead>(activity, android.R.layout.simple_spinner_item, activity.categories);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.categorySpinner.setAdapter(adapter);
        }
    }
}
