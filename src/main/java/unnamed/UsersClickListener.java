/*
 * Click handler for the users screen. Action 0 closes the activity, and any other value opens the
 * user form with a null argument.
 */
package unnamed;

import android.view.View;

import com.eltatro.erp.UsersActivity;

import java.util.List;

public final class UsersClickListener implements View.OnClickListener {
    public final int action;
    public final UsersActivity activity;

    public UsersClickListener(UsersActivity usersActivity, int n) {
        this.action = n;
        this.activity = usersActivity;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                List list = UsersActivity.ROLES;
                this.activity.finish();
                break;
            }
            default: {
                List list = UsersActivity.ROLES;
                this.activity.showUserForm(null);
            }
        }
    }
}
