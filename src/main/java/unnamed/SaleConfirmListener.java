/*
 * Confirm-button handler for a project sale. It packs the amount, costs, settlement date and
 * optional notes into a request map with confirm set to 1. It then passes the settleInvestors call
 * for the activity's project to enqueueUpdate.
 */
package unnamed;

import android.content.DialogInterface;

import com.eltatro.erp.ProjectLifecycleActivity;

import java.util.HashMap;
import java.util.List;

public final class SaleConfirmListener implements android.content.DialogInterface.OnClickListener {
    public final ProjectLifecycleActivity activity;
    public final double saleAmount;
    public final double saleCosts;
    public final String settledOn;
    public final String notes;

    public SaleConfirmListener(ProjectLifecycleActivity projectLifecycleActivity, double saleAmount, double saleCosts, String settledOn, String notes) {
        this.activity = projectLifecycleActivity;
        this.saleAmount = saleAmount;
        this.saleCosts = saleCosts;
        this.settledOn = settledOn;
        this.notes = notes;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        List list = ProjectLifecycleActivity.projectPhases;
        HashMap map = new HashMap();
        // The amounts are boxed as Double, so the map holds them as numbers rather than strings.
        map.put("sale_amount", Double.valueOf(this.saleAmount));
        map.put("sale_costs", Double.valueOf(this.saleCosts));
        map.put("settled_on", this.settledOn);
        String notes = this.notes;
        // When notes is null, the key is left out of the map instead of being sent with an empty
        // value.
        if (notes != null) {
            map.put("notes", notes);
        }
        // confirm is an Integer 1 and is present on every request built here.
        map.put("confirm", 1);
        ProjectLifecycleActivity projectLifecycleActivity = this.activity;
        projectLifecycleActivity.enqueueUpdate(ApiClientFactory.getApi(projectLifecycleActivity.repo).settleInvestors(projectLifecycleActivity.projectId, map));
    }
}
