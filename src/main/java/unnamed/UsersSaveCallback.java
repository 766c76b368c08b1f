package unnamed;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a user save started from UsersActivity. A body with success true shows the
 * server message, or "Saved." when there is none, and then reloads the user list. Any other
 * response shows the text from ClientPaymentsActivity.extractErrorMessage, with "Could not save
 * user." as the fallback.
 */
public final class UsersSaveCallback implements Callback {
    public final UsersActivity activity;

    public UsersSaveCallback(UsersActivity usersActivity) {
        this.activity = usersActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        // A throwable with no message yields the text "Network error: null".
        String message = "Network error: " + th.getMessage();
        List roles = UsersActivity.ROLES;
        this.activity.showToast(message);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        Models.CommonResponse commonResponse = (Models.CommonResponse) response.body();
        UsersActivity usersActivity = this.activity;
        // Retrofit gives a null body for non-2xx responses, so HTTP errors always take the error
        // branch.
        if (commonResponse != null && commonResponse.success) {
            String str = commonResponse.message;
            if (str == null) {
                str = "Saved.";
            }
            List roles = UsersActivity.ROLES;
            usersActivity.showToast(str);
            // The list reloads only after a confirmed success, so a failed save leaves the shown
            // users as they were.
            usersActivity.loadUsers();
            return;
        }
        String extractErrorMessage = ClientPaymentsActivity.extractErrorMessage(response, "Could not save user.");
        List roles = UsersActivity.ROLES;
        usersActivity.showToast(extractErrorMessage);
    }
}
