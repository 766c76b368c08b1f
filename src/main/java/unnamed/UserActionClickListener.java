/*
 * Click listener for a row in the users list. Kind 0 asks the API to toggle the user's status, and
 * any other kind asks for confirmation before deleting. Both do nothing when the adapter has no
 * UsersActivity or the row is disabled.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.data.Models;

public final class UserActionClickListener implements View.OnClickListener {
    public final int kind;
    public final UserAdapter owner;
    public final boolean disabled;
    public final Models.UserItem user;

    public UserActionClickListener(UserAdapter userAdapter, boolean z, Models.UserItem userItem, int i) {
        this.kind = i;
        this.owner = userAdapter;
        this.disabled = z;
        this.user = userItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UsersActivity usersActivity = this.owner.owner;
                if (usersActivity != null && !this.disabled) {
                    // UsersSaveCallback, built with the same activity, receives the reply.
                    ApiClientFactory.getApi(usersActivity.repository).toggleUserStatus(this.user.id).enqueue(new UsersSaveCallback(usersActivity));
                    break;
                }
                break;
            default:
                UsersActivity usersActivity2 = this.owner.owner;
                if (usersActivity2 != null && !this.disabled) {
                    StringBuilder sb = new StringBuilder("Remove '");
                    String str = this.user.name;
                    // The prompt quotes the user's name, or the email when the name is null.
                    // DeferredAction2, built with the activity and this user, is passed to the
                    // dialog as the action for "Delete".
                    FormFields.showConfirmDialog(usersActivity2, "Delete User", StringHelper.appendTwo(sb, str == null ? this.user.email : str, "' from the system? This cannot be undone."), "Delete", new DeferredAction2(9, usersActivity2, this.user));
                    break;
                }
                break;
        }
    }
}
