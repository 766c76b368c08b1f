/*
 * Handles clicks in dialogs; actionId picks what to do with the held target, and which tells which
 * button or list item was chosen. Each case casts the target to its own type, so the target and id
 * passed to the constructor must match.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.SplashActivity;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;

    public DialogClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            case 0:
                Activity activity = (Activity) target;
                // Opens the system screen for allowing installs from unknown sources for this app
                // alone, through a package: URI.
                activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName())));
                return;
            case 1:
                ((Runnable) target).run();
                return;
            case 2:
                InvestorDetailsActivity investorDetailsActivity = (InvestorDetailsActivity) target;
                // Item 0 picks INVEST; any other index picks TAKE_BACK.
                investorDetailsActivity.showActionDialog(which == 0 ? InvestorDetailsActivity.TransactionKind.INVEST : InvestorDetailsActivity.TransactionKind.TAKE_BACK);
                return;
            case 3:
                LoginActivity loginActivity = (LoginActivity) target;
                // which selects a row of DEMO_ACCOUNTS, and column 1 of that row goes into the
                // email field; an index past the table throws.
                loginActivity.emailField.setText(LoginActivity.DEMO_ACCOUNTS[which][1]);
                loginActivity.passwordField.setText("<demo-password>");
                loginActivity.attemptLogin();
                return;
            case 4:
                ProjectCreateActivity projectCreateActivity = (ProjectCreateActivity) target;
                List list2 = ProjectCreateActivity.buildingTypes;
                // Item 0 gives External Client and any other index gives Internal Asset; setupForm
                // then rebuilds the form for that type.
                projectCreateActivity.projectType = which == 0 ? "External Client" : "Internal Asset";
                projectCreateActivity.setupForm();
                return;
            default:
                // Every other actionId lands here and runs the target at once, on the click's
                // thread.
                DeferredUiAction deferredUiAction = (DeferredUiAction) target;
                deferredUiAction.run();
                return;
        }
    }
}
