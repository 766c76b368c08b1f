/*
 * Picks one shared implementation when the class loads: ModernAccessibleHelper if BuildInfo.sdkInt
 * is at least 9, otherwise AccessibleEnabler.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleHelper {
    public static final AccessibleHelper IMPL;

    static {
        if (BuildInfo.sdkInt >= 9) {
            IMPL = new ModernAccessibleHelper();
        } else {
            IMPL = new AccessibleEnabler();
        }
    }

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
