/*
 * Turns on the light status bar appearance through a window's insets controller.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper2 {
    public static void setLightStatusBar(WindowInsetsController windowInsetsController) {
        // Light status bar appearance flag
        int lightStatusBarFlag = 8;
        // The same value serves as the mask, so only this appearance bit changes and other bar
        // appearances are kept.
        windowInsetsController.setSystemBarsAppearance(lightStatusBarFlag, lightStatusBarFlag);
    }
}
