package unnamed;

import android.widget.Toast;

import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of a change to an expense head: stops the refresh indicator, tells
 * the user and reloads the list on success.
 */
public class CategoryResultCallback implements Callback<Models.GenericResponse> {
    public final CategoriesActivity activity;
    public final String doneText, failText;

    public CategoryResultCallback(CategoriesActivity categoriesActivity, String doneText, String failText) {
        this.activity = categoriesActivity;
        this.doneText = doneText;
        this.failText = failText;
    }

    @Override
    public final void onFailure(Call<Models.GenericResponse> call, Throwable th) {
        this.activity.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.activity, "Network error: " + th.getMessage(), 0).show();
    }

    @Override
    public final void onResponse(Call<Models.GenericResponse> call, Response<Models.GenericResponse> response) {
        CategoriesActivity categoriesActivity = this.activity;
        categoriesActivity.swipeRefresh.setRefreshing(false);
        // Success needs an HTTP success, a body and its success flag; otherwise the server's
        // message is shown when there is one.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            Toast.makeText(categoriesActivity, doneText, 0).show();
            categoriesActivity.fetchCategories();
            return;
        }
        String message = failText;
        if (response.body() != null && response.body().message != null) {
            message = response.body().message;
        }
        Toast.makeText(categoriesActivity, message, 0).show();
    }
}
