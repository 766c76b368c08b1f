package unnamed;

import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Start-up request of MainActivity for the expense heads, as ProjectListCallback2 is for the
 * projects; the reply is not kept and a failure is ignored.
 */
public final class ExpenseHeadsCallback implements Callback<Models.ExpenseHeadResponse> {

    @Override
    public void onResponse(Call<Models.ExpenseHeadResponse> call, Response<Models.ExpenseHeadResponse> resp) {
    }

    @Override
    public void onFailure(Call<Models.ExpenseHeadResponse> call, Throwable t) {
    }
}
