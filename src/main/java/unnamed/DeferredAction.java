/*
 * A Runnable whose kind number picks one of several unrelated actions on the target it holds:
 * re-laying out a carousel, refreshing a menu or dashboard, sending delete requests, moving on
 * from login, or posting another action later. Kinds with no case do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.R;
import com.google.android.material.carousel.CarouselLayoutManager;

public final class DeferredAction implements Runnable {
    /**
     * The target must be of the class that its kind casts to, or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                ((CarouselLayoutManager) target).requestLayout();
                return;
            case 3:
                ((ComponentActivity) target).invalidateMenu();
                return;
            case 5:
                ((NetworkStateCallback) target).fragment.loadDashboard();
                return;
            case 8:
                InvestorDetailsActivity investorDetailsActivity = (InvestorDetailsActivity) target;
                investorDetailsActivity.enqueueRequest(ApiClientFactory.getApi(investorDetailsActivity.accessControl).deleteInvestor(investorDetailsActivity.investorId));
                return;
            case 9:
                LoginActivity loginActivity = (LoginActivity) target;
                // The flag stops a second run from opening the main screen again: it is set before
                // the new activity starts, so a repeated post returns here, and a finishing
                // activity is left alone.
                if (loginActivity.loggingIn || loginActivity.isFinishing()) {
                    return;
                }
                loginActivity.loggingIn = true;
                loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                loginActivity.overridePendingTransition(R.anim.cn_dashboard_rise, R.anim.cn_panel_lift);
                loginActivity.finish();
                return;
            case 12:
                ProjectLifecycleActivity projectLifecycleActivity = (ProjectLifecycleActivity) target;
                // The delete result goes to a callback built around the same activity.
                ApiClientFactory.getApi(projectLifecycleActivity.repo).deleteProject(projectLifecycleActivity.projectId).enqueue(new ProjectLifecycleCallback(projectLifecycleActivity));
                return;
            case 14:
                DeferredUiAction deferredUiAction = (DeferredUiAction) target;
                // Posting to the main looper runs the target on the UI thread 150 ms later,
                // whatever thread this runs on.
                new Handler(Looper.getMainLooper()).postDelayed(deferredUiAction, 150L);
                return;
        }
    }
}
