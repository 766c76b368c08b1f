/*
 * Handles the investor-list reply for RecordCreditActivity by filling its investor spinner. On a
 * successful reply with a non-null data list, it replaces the activity's entries, puts a
 * placeholder with id 0 first and appends the server's investors. It then attaches an adapter and
 * an InvestorSelectListener.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.eltatro.erp.RecordCreditActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InvestorListCallback implements Callback {
    public final RecordCreditActivity activity;

    public InvestorListCallback(RecordCreditActivity recordCreditActivity) {
        this.activity = recordCreditActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        // An unsuccessful, empty or data-less reply leaves the spinner and entries as they were,
        // and so does a failure.
        if (!response.isSuccessful() || response.body() == null || ((Models.InvestorListResponse) response.body()).data == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        RecordCreditActivity recordCreditActivity = this.activity;
        recordCreditActivity.entries = arrayList;
        Models.InvestorDto investorDto = new Models.InvestorDto();
        // Id 0 marks the choice of no investor. The placeholder sits at position 0, so the
        // server's entries start at position 1.
        investorDto.id = 0;
        investorDto.name = "-- None (Non-Investor Client) --";
        this.activity.entries.add(investorDto);
        this.activity.entries.addAll(((Models.InvestorListResponse) response.body()).data);
        this.activity.investorSpinner.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_dropdown_item, this.activity.entries));
        this.activity.investorSpinner.setOnItemSelectedListener(new InvestorSelectListener(this));
    }
}
