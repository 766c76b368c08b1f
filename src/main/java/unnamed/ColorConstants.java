/*
 * Holds one shared alpha value taken from a packed ARGB color.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorConstants {
    public static final int SCRIM_ALPHA = Color.alpha(-1728053248);
}
