/*
 * Adapts one OnBackInvokedCallback to three kinds of target: the kind value fixed at construction
 * decides how target is cast and called when the system reports a back gesture.
 */
package unnamed;

// OnBackInvokedCallback that dispatches to one of several targets, chosen by kind.
public final class BackInvokedCallbackWrapper implements android.window.OnBackInvokedCallback {
    public final int kind;   // 0 = BackProgressCallback, 1 = BackPressedHandler, otherwise Runnable
    public final Object target;
    public BackInvokedCallbackWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onBackInvoked() {
        // The cast must match kind, because a target of the wrong type throws ClassCastException
        // only when back is invoked, not at construction.
        switch (kind) {
            case 0:
                ((BackProgressCallback) target).commitBackProgress();
                break;
            case 1:
                androidx.activity.OnBackPressedDispatcher.Api33Impl.a((BackPressedHandler) target);
                break;
            default:
                ((Runnable) target).run();
                break;
        }
    }
}
