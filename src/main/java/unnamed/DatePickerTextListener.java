/*
 * Date dialog listener that writes the picked date into its EditText as zero-padded
 * year-month-day; every kind produces the same text.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.eltatro.erp.WorkforceActivity;

import java.util.Locale;

public final class DatePickerTextListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final EditText target;

    public DatePickerTextListener(EditText editText, int i) {
        this.kind = i;
        this.target = editText;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (this.kind) {
            case 0:
                // DatePicker months count from 0, hence month + 1: month 0 and day 5 become
                // "-01-05". Locale.US keeps the digits ASCII whatever the device locale.
                this.target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                return;
            case 1:
                this.target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                return;
            default:
                this.target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                return;
        }
    }
}
