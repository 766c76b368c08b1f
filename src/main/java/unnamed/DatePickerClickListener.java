/*
 * When clicked, opens a DatePickerDialog preset to the calendar's current year, month and day. The
 * selection goes to a DatePickerListener that is given this object, and with it the activity,
 * calendar and format held here.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.eltatro.erp.AddTransactionActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
	public final AddTransactionActivity activity;
	public final Calendar calendar;
	public final SimpleDateFormat dateFormat;

	public DatePickerClickListener(AddTransactionActivity activity, Calendar calendar, SimpleDateFormat dateFormat) {
		this.activity = activity;
		this.calendar = calendar;
		this.dateFormat = dateFormat;
	}

	@Override
	public final void onClick(View v) {
		(new DatePickerDialog(activity, new DatePickerListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))).show();
	}
}
