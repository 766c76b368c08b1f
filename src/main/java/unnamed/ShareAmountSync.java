package unnamed;

import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Works out the amount from a share % typed into the share field: the share of the picked
 * project's cost, plus what is still unpaid on the share already held. It acts only while the
 * share field has focus, so the share that InvestorShareUpdater writes back is not turned into an
 * amount again. Once it has acted it sets syncing[0], and the updater stops overwriting the share.
 */
public final class ShareAmountSync implements Runnable {
    public final EditText shareInput;
    public final Spinner projectSpinner;
    public final ArrayList projects;
    public final int spinnerOffset;
    public final boolean[] syncing;
    public final EditText amountInput;

    public ShareAmountSync(EditText shareInput, Spinner projectSpinner, ArrayList projects, int spinnerOffset, boolean[] syncing, EditText amountInput) {
        this.shareInput = shareInput;
        this.projectSpinner = projectSpinner;
        this.projects = projects;
        this.spinnerOffset = spinnerOffset;
        this.syncing = syncing;
        this.amountInput = amountInput;
    }

    @Override
    public final void run() {
        if (!shareInput.hasFocus() || projectSpinner == null) return;
        // Positions before spinnerOffset are not projects, as in InvestorShareUpdater.
        int pos = projectSpinner.getSelectedItemPosition() - spinnerOffset;
        Models.Project picked = pos >= 0 && pos < projects.size() ? (Models.Project) projects.get(pos) : null;
        Double share = FormFields.parseDoubleOrNull(shareInput);
        if (picked == null || picked.cost == null || picked.cost <= 0 || share == null) return;
        syncing[0] = true;
        // Example: cost 100000, 25% and 5000 unpaid gives 30000.
        double amount = share / 100.0 * picked.cost + (picked.unpaid != null ? picked.unpaid : 0.0);
        amountInput.setText(String.format(Locale.US, "%.0f", amount));
    }
}
