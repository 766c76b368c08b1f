/*
 * Handles taps on the vendor ledger screen, where the action number fixed at construction decides
 * what happens. Each branch reads vendor details, projects, ledger rows and preferences directly
 * from VendorLedgerActivity and hands the real work on. Payments go to ActionClickListener3, the
 * bill form goes to VendorBillFormCallback after an inventory metadata request, and vendor edits
 * go to ValidatedAction. The dialogs built here only collect input and do not check it before
 * handing it over.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.R;
import com.eltatro.erp.VendorLedgerActivity;

import java.util.Locale;

/**
 * One listener class for several buttons. action 0 closes the screen, 1 opens the payment dialog,
 * 2 prints the statement, and 3 opens the bill form. Any other value opens the vendor edit form.
 */
public final class VendorLedgerClickListener implements View.OnClickListener {
    public final int action;
    public final VendorLedgerActivity activity;

    public VendorLedgerClickListener(VendorLedgerActivity activity, int action) {
        this.action=action;
        this.activity=activity;
    }


    @Override
    public final void onClick(View v) {
        final VendorLedgerActivity _this=activity;
        switch (action){
            case 0:
                _this.finish();
                break;

        case 1:{
                AlertDialog.Builder builder = new AlertDialog.Builder(_this);
                builder.setTitle("Pay " + _this.vendorName);
                LinearLayout l = new LinearLayout(_this);
                l.setOrientation(LinearLayout.VERTICAL);
            // Pads the dialog body by 24 dp on the left and right and 8 dp on the top and bottom,
            // converted to pixels for the current screen.
            l.setPadding(FormFields.dpToPx(l.getContext(), 24), FormFields.dpToPx(l.getContext(), 8), FormFields.dpToPx(l.getContext(), 24), FormFields.dpToPx(l.getContext(), 8));
            TextView outstandingInfo = new TextView(_this);
            // %,.0f in Locale.US rounds to a whole number with comma grouping, so a balance of
            // 1234567.6 shows as 1,234,568.
            StringHelper.setFormattedText(Locale.US,"%,.0f", new Object[]{(_this.vendorBalance)}, "Current Outstanding: PKR ",outstandingInfo);
            outstandingInfo.setTextColor(_this.getResources().getColor(R.color.accent_gold));
            outstandingInfo.setTextSize(13);
            l.addView(outstandingInfo);

            final Spinner spinner = new Spinner(_this);
            // Lists the same projects that action 3 requires to be non-empty.
            ArrayAdapter adapter = new ArrayAdapter(_this, android.R.layout.simple_spinner_dropdown_item, _this.projects);
            spinner.setAdapter(adapter);
            FormFields.styleSpinner(spinner);
            LinearLayout.LayoutParams spLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); spLp.topMargin=FormFields.dpToPx(l.getContext(), 10); l.addView(spinner, spLp);

            final EditText amountEt = new EditText(_this); amountEt.setHint("Payment Amount (PKR)");
            // Allows decimals but does not set the signed flag, so a minus sign cannot be typed.
            amountEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            FormFields.styleTextField(amountEt);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); lp.topMargin=FormFields.dpToPx(l.getContext(), 10); l.addView(amountEt, lp);

            final EditText remarksEt = new EditText(_this); remarksEt.setHint("Remarks (e.g. Cheque #1234 or Bank Transfer)");
            FormFields.styleTextField(remarksEt);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); lp2.topMargin=FormFields.dpToPx(l.getContext(), 10); l.addView(remarksEt, lp2);

            builder.setView(l);
            // ActionClickListener3 with mode 1 receives the amount field, the project spinner and
            // the remarks field; reading and sending their values is left to it.
            builder.setPositiveButton("Record Payment", new ActionClickListener3(_this,amountEt, spinner, remarksEt,1));
            // A null listener still closes the dialog, since AlertDialog buttons dismiss by
            // default.
            builder.setNegativeButton("Cancel", null);
            builder.show();
        }
            break;
        case 2:
    // An empty ledger shows a toast instead of opening the report.
    if(_this.ledgerData.isEmpty()) Toast.makeText(_this,"No transactions to print", Toast.LENGTH_SHORT).show();
    else LedgerReport.showLedger(_this,"Vendor Statement - "+_this.vendorName, _this.ledgerData);
            break;
        case 3:
          // The bill form needs at least one project. The refresh indicator is turned on before
          // the request is enqueued.
          if(_this.projects.isEmpty()) Toast.makeText(_this,"No projects available \u2014 create a project first.", Toast.LENGTH_SHORT).show();
          else{_this.swipeRefresh.setRefreshing(true);
            // VendorBillFormCallback, built with this activity, handles the reply asynchronously.
            ApiClientFactory.getApi(_this.prefs).getInventoryMeta().enqueue(new VendorBillFormCallback(_this));}
            break;
        default: {
         // The edit form is prefilled with the current name, phone and category, while the contact
         // field starts empty.
         LinearLayout l = FormFields.createFormLayout(_this);
          EditText nameEt = FormFields.createTextField(l,"Vendor Name *","Vendor / supplier name",_this.vendorName);
      EditText contactEt = FormFields.createTextField(l,"Contact Person (optional)","Name",null);
          EditText phoneEt = FormFields.createTextField(l,"Phone (optional)","+92 300 0000000",_this.vendorPhone);
        EditText categoryEt = FormFields.createTextField(l,"Category (optional)","e.g. Electrical",_this.vendorCategory);
         // The opening balance starts as an empty string, matching the hint that a blank keeps the
         // current value.
         EditText balanceEt = FormFields.createNumberField(l,"Opening Balance (optional, PKR)","Leave blank to keep current","");
         // ValidatedAction with mode 2 is the Save handler and receives all five fields.
         FormFields.showFormDialog(_this,"Edit Vendor",l,"Save", new ValidatedAction(_this,nameEt, contactEt, phoneEt, categoryEt, balanceEt,2));
        }
            break;
    }
    }
}
