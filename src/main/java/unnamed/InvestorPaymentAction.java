/*
 * Checks an investor money form and, when it passes, sends one API request whose endpoint depends
 * on the transaction direction. execute reads the amount and, for pay-outs and investments, checks
 * it against the investor's available balance. It then builds an InvestorMoneyRequest from the
 * inputs that exist and passes the call to the activity's enqueueRequest. It returns false after a
 * toast when a check fails, and true once the request is queued.
 */
package unnamed;

import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;

import java.util.ArrayList;
import java.util.List;

public final class InvestorPaymentAction implements Action {
    public final InvestorDetailsActivity activity;
    public final EditText amountInput;
    public final InvestorDetailsActivity.TransactionKind direction;
    public final EditText dateInput;
    public final boolean byCost;
    public final EditText notesInput;
    public final Spinner paymentSpinner;
    public final EditText referenceInput;
    public final Spinner projectSpinner;
    public final ArrayList projects;
    public final int projectOffset;

    public InvestorPaymentAction(InvestorDetailsActivity activity, EditText amountInput, InvestorDetailsActivity.TransactionKind direction, EditText dateInput, EditText notesInput, Spinner paymentSpinner, EditText referenceInput, Spinner projectSpinner, ArrayList projects, int projectOffset, boolean byCost) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.direction = direction;
        this.dateInput = dateInput;
        this.notesInput = notesInput;
        this.paymentSpinner = paymentSpinner;
        this.referenceInput = referenceInput;
        this.projectSpinner = projectSpinner;
        this.projects = projects;
        this.projectOffset = projectOffset;
        this.byCost = byCost;
    }

    @Override
    public final boolean execute() {
        List list = InvestorDetailsActivity.PAYMENT_METHODS;
        double getDoubleOrDefault = FormFields.getDoubleOrDefault(this.amountInput, 0.0d);
        // Amounts below 1, such as 0.0 or 0.5, stop here with a toast and nothing is sent.
        if (getDoubleOrDefault < 1.0d) {
            this.activity.showToast("Enter an amount.");
            return false;
        }
        // Only PAY_OUT and INVEST are capped, with a 0.5 tolerance: with 1000 available, 1000.5
        // passes and 1000.6 is refused with the formatted balance in the message.
        if ((this.direction == InvestorDetailsActivity.TransactionKind.PAY_OUT || this.direction == InvestorDetailsActivity.TransactionKind.INVEST) && getDoubleOrDefault > this.activity.detailsResponse.summary.available + 0.5d) {
            InvestorDetailsActivity investorDetailsActivity = this.activity;
            StringBuilder sb = new StringBuilder();
            sb.append("Only ");
            sb.append(InvestorDetailsActivity.formatRupees(this.activity.detailsResponse.summary.available));
            sb.append(" is waiting with the company.");
            investorDetailsActivity.showToast(sb.toString());
            return false;
        }
        Models.InvestorMoneyRequest investorMoneyRequest = new Models.InvestorMoneyRequest();
        investorMoneyRequest.amount = getDoubleOrDefault;
        // The date is always sent trimmed; notes, payment method and reference are filled only
        // when their views are non-null.
        investorMoneyRequest.date = FormFields.getTrimmedText(this.dateInput);
        investorMoneyRequest.notes = FormFields.getTextOrNull(this.notesInput);
        if (this.paymentSpinner != null) {
            investorMoneyRequest.paymentMethod = FormFields.getSelectedText(this.paymentSpinner);
        }
        if (this.referenceInput != null) {
            investorMoneyRequest.referenceNo = FormFields.getTextOrNull(this.referenceInput);
        }
        if (this.projectSpinner != null) {
            // The spinner position is shifted by projectOffset to index projects, e.g. with offset
            // 1, position 0 gives -1 and no project, and position 3 gives projects[2];
            // out-of-range results leave projectId unset.
            int selectedItemPosition = this.projectSpinner.getSelectedItemPosition() - this.projectOffset;
            Models.Project project = (selectedItemPosition < 0 || selectedItemPosition >= this.projects.size()) ? null : (Models.Project) this.projects.get(selectedItemPosition);
            if (project != null) {
                investorMoneyRequest.projectId = project.id;
            }
        }
        // byCost is sent only as true and only when a project was chosen; otherwise the field
        // stays unset.
        if (this.byCost && investorMoneyRequest.projectId != null) {
            investorMoneyRequest.byCost = Boolean.valueOf(true);
        }
        SessionManager session = this.activity.accessControl;
        // The branch uses the enum's ordinal: 0 deposits, 1 invests, 2 returns, and any later
        // constant withdraws, so reordering TransactionKind changes which endpoint is called.
        switch (this.direction.ordinal()) {
            case 0:
                this.activity.enqueueRequest(ApiClientFactory.getApi(session).depositInvestor(this.activity.investorId, investorMoneyRequest));
                break;
            case 1:
                this.activity.enqueueRequest(ApiClientFactory.getApi(session).investInvestor(this.activity.investorId, investorMoneyRequest));
                break;
            case 2:
                this.activity.enqueueRequest(ApiClientFactory.getApi(session).returnInvestorMoney(this.activity.investorId, investorMoneyRequest));
                break;
            default:
                this.activity.enqueueRequest(ApiClientFactory.getApi(session).withdrawInvestor(this.activity.investorId, investorMoneyRequest));
                break;
        }
        // true means the request was queued, not that the server accepted it.
        return true;
    }
}
