package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

/** Registers and unregisters {@link OnBackInvokedCallback}s on a view's back dispatcher. */
public class BackCallbackRegistrar {

  public OnBackInvokedCallback registeredCallback;

  /** Creates a new {@link OnBackInvokedCallback} that handles {@link BackProgressCallback} events. */
  public OnBackInvokedCallback createBackCallback(BackProgressCallback callback) {
    Objects.requireNonNull(callback);
    return new BackInvokedCallbackWrapper(callback, 0);
  }

  /** Registers a new {@link OnBackInvokedCallback} that wraps handling for {@link BackProgressCallback}. */
  public void registerCallback(BackProgressCallback callback, View rootView, boolean isForward) {
    // Only one callback is held at a time; further calls are ignored until unregisterCallback
    // runs.
    if (registeredCallback != null) {
      return;
    }
    OnBackInvokedDispatcher dispatcher = rootView.findOnBackInvokedDispatcher();
    // Without a dispatcher nothing is registered and registeredCallback stays null.
    if (dispatcher == null) {
      return;
    }
    // Forward callbacks get overlay priority, so they run before default-priority ones.
    int priority = isForward
        ? OnBackInvokedDispatcher.PRIORITY_OVERLAY
        : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
    registeredCallback = createBackCallback(callback);
    dispatcher.registerOnBackInvokedCallback(priority, registeredCallback);
  }

  public void unregisterCallback(View rootView) {
    OnBackInvokedDispatcher dispatcher = rootView.findOnBackInvokedDispatcher();
    if (dispatcher == null) {
      // The reference is kept when no dispatcher is found.
      return;
    }
    dispatcher.unregisterOnBackInvokedCallback(registeredCallback);
    registeredCallback = null;
  }
}
