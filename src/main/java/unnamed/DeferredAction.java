package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.view.ViewKt;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.MainActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.SplashActivity;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One Runnable type for many posted tasks. kind picks the task, and target must be of the type
 * that case casts it to, or ClassCastException follows.
 */
public final class DeferredAction implements Runnable {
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
            case 0:
                Carousel.a((Carousel) target);
                return;
            case 1:
                ((CarouselLayoutManager) target).requestLayout();
                return;
            case 2:
                ((SelectionController) target).update(true);
                return;
            case 3:
                ((ComponentActivity) target).invalidateMenu();
                return;
            case 4:
                ComponentDialog.a((ComponentDialog) target);
                return;
            case 5:
                ((NetworkStateCallback) target).fragment.refresh();
                return;
            case 6:
                DropdownMenuEndIconDelegate dropdownMenuEndIconDelegate = (DropdownMenuEndIconDelegate) target;
                // The dropdown's shown state follows the popup, and touchPending records the same
                // value.
                boolean isPopupShowing = dropdownMenuEndIconDelegate.autoCompleteTextView.isPopupShowing();
                dropdownMenuEndIconDelegate.setDropdownShown(isPopupShowing);
                dropdownMenuEndIconDelegate.touchPending = isPopupShowing;
                return;
            case 7:
                FullyDrawnReporter.a((FullyDrawnReporter) target);
                return;
            case 8:
                InvestorDetailsActivity investorDetailsActivity = (InvestorDetailsActivity) target;
                investorDetailsActivity.enqueueRequest(ApiClientFactory.getApi(investorDetailsActivity.accessControl).getInvestor(investorDetailsActivity.investorId));
                return;
            case 9:
                LoginActivity loginActivity = (LoginActivity) target;
                // loggingIn is set before navigating, so a repeated post, or one made while
                // finishing, starts MainActivity at most once.
                if (loginActivity.loggingIn || loginActivity.isFinishing()) {
                    return;
                }
                loginActivity.loggingIn = true;
                loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                loginActivity.overridePendingTransition(R.anim.cn_dashboard_rise, R.anim.cn_panel_lift);
                loginActivity.finish();
                return;
            case 10:
                ViewInsetsHelper viewInsetsHelper = (ViewInsetsHelper) target;
                BackCallbackRegistrar compatImpl = viewInsetsHelper.compatImpl;
                // Registration is skipped when there is no compatImpl.
                if (compatImpl != null) {
                    compatImpl.registerCallback(viewInsetsHelper.owner, viewInsetsHelper.view, true);
                    return;
                }
                return;
            case 11:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) target);
                return;
            case 12:
                ProjectLifecycleActivity projectLifecycleActivity = (ProjectLifecycleActivity) target;
                ApiClientFactory.getApi(projectLifecycleActivity.repository).getProject(projectLifecycleActivity.projectId).enqueue(new ProjectLifecycleCallback(projectLifecycleActivity));
                return;
            case 13:
                SheetStatePoster sheetStatePoster = (SheetStatePoster) target;
                // Cleared first so that the updateState call below can schedule another post.
                sheetStatePoster.postScheduled = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetStatePoster.behavior;
                ViewDragHelper viewDragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, the pending state is applied again;
                // otherwise it goes to f only when h is 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    sheetStatePoster.updateState(sheetStatePoster.pendingState);
                    return;
                } else {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.f(sheetStatePoster.pendingState);
                        return;
                    }
                    return;
                }
            case 14:
                DeferredUiAction deferredUiAction = (DeferredUiAction) target;
                int i = SplashActivity.ZERO;
                // Runs the action on the main thread 150 ms later, whatever thread posted this
                // one.
                new Handler(Looper.getMainLooper()).postDelayed(deferredUiAction, 150L);
                return;
            case 15:
                ((TextInputLayout) target).d.requestLayout();
                return;
            // Any kind above 15 lands here.
            default:
                ViewKt.a((BackPressedHandler) target);
                return;
        }
    }
}
