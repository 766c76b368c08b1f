package unnamed;

import android.view.View;

import com.eltatro.erp.ClientPaymentsActivity;

/**
 * The export button of the client payments screen: asks the server for the payments of the
 * current project scope as a file and hands it to ExportCallback with this handler's kind.
 */
public final class ClientPaymentsClickHandler implements View.OnClickListener {
    public final ClientPaymentsActivity activity;
    public final int kind;

    public ClientPaymentsClickHandler(ClientPaymentsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ClientPaymentsActivity activity = this.activity;
        activity.showToast("Preparing the export\u2026");
        ApiClientFactory.getApi(activity.store).exportClientPayments(activity.currentProjectId())
                .enqueue(new ExportCallback(this.kind, activity, "client_payments"));
    }
}
