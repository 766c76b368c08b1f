/*
 * Form action that checks an equity share from a text field and, when valid, sends an
 * assign-project request for the investor. It reads the activity's access control, investor id and
 * open projects.
 */
package unnamed;

import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.data.Models;

public final class EquityShareValidator
implements Action {
    public final InvestorDetailsActivity activity;
    public final EditText amountInput;
    public final Spinner projectSpinner;

    public EquityShareValidator(InvestorDetailsActivity investorDetailsActivity, EditText editText, Spinner spinner) {
        this.activity = investorDetailsActivity;
        this.amountInput = editText;
        this.projectSpinner = spinner;
    }

    // Returns true when the share is valid and the request was sent
    @Override
    public final boolean execute() {
        Double d = FormFields.parseDoubleOrNull(this.amountInput);
        InvestorDetailsActivity investorDetailsActivity = this.activity;
        // Null or unparsable input and values outside 0 to 100 are rejected, with both ends
        // allowed; for example 100.0 passes and 100.5 fails.
        if (d != null && !(d < 0.0) && !(d > 100.0)) {
            investorDetailsActivity.enqueueRequest(ApiClientFactory.getApi(investorDetailsActivity.accessControl)
                    .assignInvestorProject(investorDetailsActivity.investorId,
                    new Models.AssignEquityRequest(investorDetailsActivity.detailsResponse.openProjects.get(this.projectSpinner.getSelectedItemPosition()).id, d)));
            return true;
        }
        // On rejection nothing is sent, and false is returned.
        investorDetailsActivity.showToast("Enter a share between 0 and 100.");
        return false;
    }
}
