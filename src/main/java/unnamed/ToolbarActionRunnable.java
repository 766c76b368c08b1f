package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Runnable that acts on a captured Toolbar. Action 0 collapses its expanded action view, and any
 * other value invalidates its menu.
 */
public final class ToolbarActionRunnable implements Runnable {
    public final int action;
    public final Toolbar toolbar;

    public ToolbarActionRunnable(Toolbar toolbar, int i) {
        this.action = i;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.toolbar.collapseActionView();
                return;
            default:
                this.toolbar.invalidateMenu();
                return;
        }
    }
}
