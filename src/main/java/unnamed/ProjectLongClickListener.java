package unnamed;

import android.view.View;

/**
 * Long press on a project share row of the project details screen: the press is consumed and
 * nothing else happens.
 */
public final class ProjectLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
