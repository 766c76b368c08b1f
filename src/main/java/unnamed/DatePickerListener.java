/*
 * Copies the date picked in a date dialog into the calendar owned by the click listener that
 * opened it, then shows the formatted date in that activity's date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerClickListener clickListener;

    public DatePickerListener(DatePickerClickListener datePickerClickListener) {
        this.clickListener = datePickerClickListener;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int y, int m, int dayOfMonth) {
        DatePickerClickListener datePickerClickListener = this.clickListener;
        Calendar calendar = datePickerClickListener.calendar;
        calendar.set(Calendar.YEAR, y);
        // DatePickerDialog and Calendar both count months from zero, so m goes in unchanged, e.g.
        // 0 for January.
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        datePickerClickListener.activity.dateField.setText(datePickerClickListener.dateFormat.format(calendar.getTime()));
    }
}
