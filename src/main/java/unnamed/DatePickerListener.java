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
        // Field numbers 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
        calendar.set(1, y);
        calendar.set(2, m);
        // Changes the shared calendar in place, then shows the formatted date.
        calendar.set(5, dayOfMonth);
        datePickerClickListener.activity.dateField.setText(datePickerClickListener.dateFormat.format(calendar.getTime()));
    }
}
