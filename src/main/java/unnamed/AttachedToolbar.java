/*
 * Abstract Toolbar that also implements CoordinatorLayout's AttachedBehavior; its constructor
 * passes null as context, and DEFAULT_STYLE is 0.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class AttachedToolbar extends Toolbar implements CoordinatorLayout.AttachedBehavior {
    public static final int DEFAULT_STYLE;

    protected AttachedToolbar() {
        super(null);
    }

    static {
        DEFAULT_STYLE = 0;
    }
}
