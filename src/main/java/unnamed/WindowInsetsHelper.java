/*
 * Static one-line wrappers over WindowInsets.Builder and WindowInsetsController that set inset
 * values and visibility per type and toggle the light status-bar and navigation-bar appearance
 * flags.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
  public static void putInsets(WindowInsets.Builder builder, int type, Insets insets) {
    builder.setInsets(type, insets);
  }
  public static void putVisible(WindowInsets.Builder builder, int type, boolean visible) {
    builder.setVisible(type, visible);
  }
  public static void clearLightStatusBars(WindowInsetsController controller) {
    // The second argument is the mask: appearance 0 under the light-status mask clears just that
    // flag and leaves the other bits as they are.
    controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
  }
  public static void putInsetsIgnoringVisibility(WindowInsets.Builder builder, int type, Insets insets) {
    builder.setInsetsIgnoringVisibility(type, insets);
  }
  public static void setLightNavigationBars(WindowInsetsController controller) {
    // Value and mask are the same flag, so only light navigation is switched on.
    controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }
  public static void clearLightNavigationBars(WindowInsetsController controller) {
    controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }
}
