/*
 * Click listener whose behaviour is chosen by kind, with the three untyped slots cast differently
 * per kind. Kind 0 picks a project from a dialog. Kind 1 clears two one-element selections and
 * runs a callback. Any other kind stores a value into a selection and runs a callback.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.eltatro.erp.data.Models;

public final class ClickActionListener
implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickActionListener(Object object, Object object2, Object object3, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        Object object2 = this.third;
        Object object3 = this.second;
        Object object = this.first;
        switch (n) {
            default: {
                String[] selection = (String[])object;
                String value = (String)object3;
                Runnable runnable = (Runnable)object2;
                // The one-element array acts as a mutable holder that the runnable reads after
                // this write.
                selection[0] = value;
                runnable.run();
                return;
            }
            case 1: {
                String[] firstSelection = (String[])object;
                String[] secondSelection = (String[])object3;
                Runnable[] runnables = (Runnable[])object2;
                firstSelection[0] = null;
                secondSelection[0] = null;
                // Only the first runnable in the array is run.
                runnables[0].run();
                return;
            }
            // Case 0 has no body and falls out of the switch to the project-selection code below.
            case 0: 
        }
        DashboardFragment dashboardFragment = (DashboardFragment)object;
        AppCompatDialog dialog = (AppCompatDialog)object3;
        Models.Project project = (Models.Project)object2;
        // The dialog is dismissed before the fragment switches project.
        dialog.dismiss();
        dashboardFragment.selectProject(project.id, project.name);
    }
}
