package unnamed;

import com.eltatro.erp.ProjectLifecycleActivity;

/**
 * Sends statusHolder.status for the activity's project to one of three lifecycle endpoints and
 * hands the call to enqueueCall.
 */
public final class ProjectActionRunnable implements Runnable {
    public final int action;
    public final ProjectLifecycleActivity activity;
    public final StatusHolder statusHolder;

    public ProjectActionRunnable(ProjectLifecycleActivity projectLifecycleActivity, StatusHolder statusHolder, int i) {
        this.action = i;
        this.activity = projectLifecycleActivity;
        this.statusHolder = statusHolder;
    }

    @Override
    public final void run() {
        // The status is read when the runnable runs, not when it is built.
        int i = this.action;
        StatusHolder statusHolder = this.statusHolder;
        ProjectLifecycleActivity projectLifecycleActivity = this.activity;
        // 0 updates the stage, 1 the status, and any other value the phase.
        switch (i) {
            case 0:
                projectLifecycleActivity.enqueueCall(ApiClientFactory.getApi(projectLifecycleActivity.repository).updateLifecycleStage(projectLifecycleActivity.projectId, statusHolder.status));
                return;
            case 1:
                projectLifecycleActivity.enqueueCall(ApiClientFactory.getApi(projectLifecycleActivity.repository).updateLifecycleStatus(projectLifecycleActivity.projectId, statusHolder.status));
                return;
            default:
                projectLifecycleActivity.enqueueCall(ApiClientFactory.getApi(projectLifecycleActivity.repository).updateLifecyclePhase(projectLifecycleActivity.projectId, statusHolder.status));
                return;
        }
    }
}
