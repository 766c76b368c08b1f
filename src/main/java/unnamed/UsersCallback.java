/*
 * Retrofit callback for a user deletion request. It reports the outcome to UsersActivity by toast
 * and, on success, reloads the user list.
 */
package unnamed;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UsersCallback implements Callback {

    public final UsersActivity mainActivity;

    public UsersCallback(final UsersActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onFailure(final Call call, final Throwable t) {
        final String s = "Network error: ";
        final String message = t.getMessage();
        final List<String> roles = UsersActivity.ROLES;
        this.mainActivity.showToast(s + message);
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        final Models.CommonResponse commonResponse = (Models.CommonResponse)response.body();
        final UsersActivity mainActivity = this.mainActivity;
        // Success needs a parsed body with its success flag set. A null body, as Retrofit gives
        // for unsuccessful HTTP responses, falls to the error branch.
        if (commonResponse != null && commonResponse.success) {
            String message;
            // A server message takes precedence. Without one, the fixed confirmation is shown.
            if ((message = commonResponse.message) == null) {
                message = "User removed.";
            }
            final List<String> roles = UsersActivity.ROLES;
            mainActivity.showToast(message);
            // The list is reloaded only after a confirmed success, and failures leave it as it is.
            mainActivity.loadUsers();
        }
        else {
            final String extractErrorMessage = ClientPaymentsActivity.extractErrorMessage(response, "Could not delete user.");
            final List<String> roles2 = UsersActivity.ROLES;
            mainActivity.showToast(extractErrorMessage);
        }
    }
}
