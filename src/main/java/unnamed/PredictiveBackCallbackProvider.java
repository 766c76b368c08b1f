/*
 * Creates platform OnBackInvokedCallback objects that wrap this registrar together with a progress
 * callback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class PredictiveBackCallbackProvider extends BackCallbackRegistrar {
    @Override // unnamed.BackCallbackRegistrar
    public final OnBackInvokedCallback createBackCallback(BackProgressCallback callbackProgressCallback) {
        return new OnBackInvokedWrapper(this, callbackProgressCallback);
    }
}
