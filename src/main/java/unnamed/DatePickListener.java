/*
 * Writes a date picked in a DatePickerDialog into the date field of either the credit or the debit
 * recording screen, chosen by mode.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.eltatro.erp.RecordCreditActivity;
import com.eltatro.erp.RecordDebitActivity;

import java.util.Locale;

public final class DatePickListener implements DatePickerDialog.OnDateSetListener {
	public final int mode;
	public final AppCompatActivity activity;

	public DatePickListener(AppCompatActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// Mode 0 casts to RecordCreditActivity and any other value casts to RecordDebitActivity.
		// The activity must match the mode, or the cast throws ClassCastException.
		switch (mode) {

			case 0:
				((RecordCreditActivity) activity).dateInput.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
				return;

			default:
				((RecordDebitActivity) activity).dateInput.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
		}
	}
}
