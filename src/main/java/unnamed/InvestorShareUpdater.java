/*
 * Recomputes the investment preview on an investor transaction form: which project is picked,
 * whether the share field shows, and a text explaining cost, owners, remaining room and what the
 * typed amount buys. run reads the spinner and the amount field each time it is called, so it can
 * be run after any change to either. The userEdited flag is a one-element array shared by
 * reference. While it is false and the share field has no focus, run refills the share from the
 * amount.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.data.Models;

import java.util.List;

public final class InvestorShareUpdater implements Runnable {
    public final InvestorDetailsActivity activity;
    public final boolean useSpinner;
    public final Spinner projectSpinner;
    /**
     * Projects in spinner order, starting after the first spinnerOffset spinner rows, which map to
     * no project.
     */
    public final java.util.ArrayList projects;
    public final int spinnerOffset;
    public final EditText shareInput;
    public final LinearLayout inputContainer;
    public final TextView statusText;
    public final EditText amountInput;
    public final boolean[] userEdited;
    public final InvestorDetailsActivity.TransactionKind mode;
    public InvestorShareUpdater(InvestorDetailsActivity activity, boolean useSpinner, Spinner projectSpinner, java.util.ArrayList projects, int spinnerOffset, EditText shareInput, LinearLayout inputContainer, TextView statusText, EditText amountInput, InvestorDetailsActivity.TransactionKind mode, boolean[] userEdited) {
        this.activity = activity;
        this.useSpinner = useSpinner;
        this.projectSpinner = projectSpinner;
        this.projects = projects;
        this.spinnerOffset = spinnerOffset;
        this.shareInput = shareInput;
        this.inputContainer = inputContainer;
        this.statusText = statusText;
        this.amountInput = amountInput;
        this.mode = mode;
        this.userEdited = userEdited;
    }
    public void run() {
        List categories = InvestorDetailsActivity.PAYMENT_METHODS;
        Models.Project picked = null;
        if (useSpinner && projectSpinner != null) {
            // For example, with spinnerOffset 1, the first spinner row gives -1 and so no project,
            // and row 3 gives projects.get(2).
            int pos = projectSpinner.getSelectedItemPosition() - spinnerOffset;
            if (pos >= 0 && pos < projects.size()) picked = (Models.Project) projects.get(pos);
        }
        boolean canInvest = picked != null;
        if (shareInput != null) {
            // Show or hide the share field together with the view just before it.
            View label = null;
            // indexOfChild returns -1 when shareInput is not a child, and a first child has no
            // view before it; in both cases the label is left untouched.
            int idx = inputContainer.indexOfChild(shareInput);
            if (idx > 0) label = inputContainer.getChildAt(idx - 1);
            shareInput.setVisibility(canInvest ? View.VISIBLE : View.GONE);
            if (label != null) label.setVisibility(canInvest ? View.VISIBLE : View.GONE);
        }
        // Without a project, or without a known cost, the status text is hidden. When no project
        // is picked, the share field was already hidden above.
        if (picked == null || picked.cost == null) {
            statusText.setVisibility(View.GONE);
            return;
        }
        statusText.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        // The amount falls back to 0.0. An amount of 0 or below skips the purchase breakdown
        // below.
        double amt = FormFields.getDoubleOrDefault(amountInput, 0.0);
        boolean isInvest = (mode == InvestorDetailsActivity.TransactionKind.INVEST);
        sb.append("Project cost: ").append(InvestorDetailsActivity.formatRupees(InvestorDetailsActivity.valueOrZero(picked.cost)))
          .append("\nOwners now:");
        if (picked.owners != null && !picked.owners.isEmpty()) {
            for (Models.RoomOwner ow : picked.owners) {
                sb.append("\n  \u2022 ").append(ow.name)
                  .append(ow.me ? " (this investor)" : "").append(" \u2014 ")
                  .append(InvestorDetailsActivity.formatPercent(ow.share));
            }
        } else {
            sb.append(" no investors yet");
        }
        sb.append("\n  \u2022 Company (open to buy) \u2014 ")
          .append(InvestorDetailsActivity.formatPercent(InvestorDetailsActivity.valueOrZero(picked.free)));
        String msg;
        // The cases are checked in order: no budget, then less than 1 of room left, then the full
        // breakdown.
        if (InvestorDetailsActivity.valueOrZero(picked.cost) <= 0) {
            msg = sb.append("\n\nThis project has no budget yet, so a share cannot be worked out.")
                    .toString();
        } else if (InvestorDetailsActivity.valueOrZero(picked.maxAmount) < 1.0) {
            msg = sb.append("\n\nNo share left to buy: the investors already own ")
                    .append(InvestorDetailsActivity.formatPercent(InvestorDetailsActivity.valueOrZero(picked.others) + InvestorDetailsActivity.valueOrZero(picked.mine))).append(".")
                    .toString();
        } else {
            if (InvestorDetailsActivity.valueOrZero(picked.unpaid) > 0) {
                sb.append("\n\nStill to pay for the ").append(InvestorDetailsActivity.formatPercent(InvestorDetailsActivity.valueOrZero(picked.mine)))
                  .append(" already held: ").append(InvestorDetailsActivity.formatRupees(InvestorDetailsActivity.valueOrZero(picked.unpaid)));
            }
            sb.append("\nMost that can go in: ").append(InvestorDetailsActivity.formatRupees(InvestorDetailsActivity.valueOrZero(picked.maxAmount)));
            if (amt > 0) {
                // Example: cost 1,000,000, maxAmount 300,000, unpaid 50,000 and amount 400,000
                // give invested 300,000, newFull 250,000 and newSh 25%, and 100,000 is reported as
                // staying with the company.
                double invested = Math.min(amt, InvestorDetailsActivity.valueOrZero(picked.maxAmount));
                double newFull = Math.max(0, invested - InvestorDetailsActivity.valueOrZero(picked.unpaid));
                double newSh = picked.cost > 0 ? (newFull / picked.cost) * 100.0 : 0;
                sb.append("\n\nGoes into the project: ").append(InvestorDetailsActivity.formatRupees(invested));
                if (InvestorDetailsActivity.valueOrZero(picked.unpaid) > 0) {
                    sb.append("\nPays for the share already held: ")
                      .append(InvestorDetailsActivity.formatRupees(Math.min(invested, InvestorDetailsActivity.valueOrZero(picked.unpaid))));
                }
                sb.append("\nNew share bought: + ").append(InvestorDetailsActivity.formatPercent(newSh));
                if (InvestorDetailsActivity.valueOrZero(picked.mine) > 0) {
                    sb.append("\nShare already held: ").append(InvestorDetailsActivity.formatPercent(InvestorDetailsActivity.valueOrZero(picked.mine)));
                }
                sb.append("\nShare after this: ").append(InvestorDetailsActivity.formatPercent(InvestorDetailsActivity.valueOrZero(picked.mine) + newSh));
                if (amt > invested) {
                    sb.append("\n\n").append(InvestorDetailsActivity.formatRupees(amt - invested))
                      .append(" is more than the company's part; it stays waiting with the company.");
                }
                // Only an INVEST transaction compares the amount with the available balance. The
                // 0.5 margin lets small rounding differences pass without a warning.
                if (isInvest) {
                    double avail = this.activity.detailsResponse.summary.available;
                    if (amt > avail + 0.5) {
                        sb.append("\n\nOnly ").append(InvestorDetailsActivity.formatRupees(avail))
                          .append(" is waiting with the company.");
                    }
                }
            }
            msg = sb.toString();
        }
        statusText.setText(msg);
        // The share is filled in only while the user has not typed one and the field has no focus,
        // so typing in progress is never overwritten.
        if (shareInput != null && !userEdited[0] && !shareInput.hasFocus()) {
            // Same formula as newSh above, so the example figures show 25.00. Locale.US keeps a
            // dot as the decimal separator.
            double cap = picked.cost > 0
                    ? (Math.max(0, Math.min(amt, InvestorDetailsActivity.valueOrZero(picked.maxAmount))
                            - InvestorDetailsActivity.valueOrZero(picked.unpaid)) / picked.cost) * 100.0
                    : 0;
            shareInput.setText(amt > 0 ? String.format(java.util.Locale.US, "%.2f", cap) : "");
        }
    }
}
