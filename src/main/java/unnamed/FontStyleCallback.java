/*
 * Abstract callbacks that receive either an applied Typeface with a synchronous flag, or a style
 * int.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class FontStyleCallback {

  public abstract void onFontApplied(Typeface typeface, boolean synchronous);

  public abstract void onStyleChanged(int style);

}
