package unnamed;

import android.content.DialogInterface;

import com.eltatro.erp.ProjectCreateActivity;

/**
 * Closes the project wizard when its project type chooser is cancelled, since no form can be
 * built without a type.
 */
public final class ProjectTypePickerListener implements DialogInterface.OnCancelListener {
    public final ProjectCreateActivity activity;

    public ProjectTypePickerListener(ProjectCreateActivity projectCreateActivity) {
        this.activity = projectCreateActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
