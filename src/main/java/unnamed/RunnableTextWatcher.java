/*
 * A TextWatcher that calls its Runnable once after each edit and ignores the before and during
 * callbacks.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Runs an action after every text change. */
public final class RunnableTextWatcher implements TextWatcher {

  public final int kind;

  public final Runnable action;

  public RunnableTextWatcher(Runnable action, int kind) {
    this.kind = kind;
    this.action = action;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public final void afterTextChanged(Editable s) {
    // This runs once per change, including text set from code, after the Editable has been
    // updated.
    action.run();
  }
}
