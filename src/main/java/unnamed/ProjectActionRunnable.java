package unnamed;

import com.eltatro.erp.ProjectLifecycleActivity;

/**
 * Removes the record statusHolder.id from the activity's project through one of three delete
 * endpoints and hands the call to enqueueUpdate.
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
        int i = this.action;
        StatusHolder statusHolder = this.statusHolder;
        ProjectLifecycleActivity projectLifecycleActivity = this.activity;
        // 0 removes a stakeholder, 1 a document, and any other value a BOQ item.
        switch (i) {
            case 0:
                projectLifecycleActivity.enqueueUpdate(ApiClientFactory.getApi(projectLifecycleActivity.repo).deleteProjectParty(projectLifecycleActivity.projectId, statusHolder.id));
                return;
            case 1:
                projectLifecycleActivity.enqueueUpdate(ApiClientFactory.getApi(projectLifecycleActivity.repo).deleteProjectDocument(projectLifecycleActivity.projectId, statusHolder.id));
                return;
            default:
                projectLifecycleActivity.enqueueUpdate(ApiClientFactory.getApi(projectLifecycleActivity.repo).deleteBoqItem(projectLifecycleActivity.projectId, statusHolder.id));
                return;
        }
    }
}
