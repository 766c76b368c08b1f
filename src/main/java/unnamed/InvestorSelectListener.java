/*
 * Fills the payer field from the chosen investor's name when a spinner item is selected, but only
 * while that field is blank, so text the user already typed is kept.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.eltatro.erp.RecordCreditActivity;
import com.eltatro.erp.data.Models;

public final class InvestorSelectListener implements AdapterView.OnItemSelectedListener {
    public final InvestorListCallback holder;

    public InvestorSelectListener(InvestorListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        final RecordCreditActivity a = this.holder.activity;
        // Position 0 is skipped, so the first spinner entry never fills the payer field.
        if (position > 0) {
            Models.InvestorDto investor = (Models.InvestorDto) a.entries.get(position);
            if (a.payerInput.getText().toString().trim().isEmpty() && investor.name != null) {
                a.payerInput.setText(investor.name);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
