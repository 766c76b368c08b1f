package unnamed;

import android.content.DialogInterface;

import com.eltatro.erp.ProjectLifecycleActivity;

/**
 * Buttons of the sale dialogs of a company project. Kind 0 ("Yes, it is sold") and kind 2 (Back
 * from the sale summary) open the sale form; kind 1 ("Not yet") only closes the dialog, so the
 * project keeps its status.
 */
public final class ProjectLifecycleDialogListener implements DialogInterface.OnClickListener {
    public final ProjectLifecycleActivity activity;
    public final int kind;

    public ProjectLifecycleDialogListener(ProjectLifecycleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                this.activity.addSale();
                return;
        }
    }
}
