/*
 * Turns a date picked in the dialog into a "yyyy-MM-dd" string, stores it as the activity's start
 * date and then redraws the activity's views.
 */
package cn.veldero.trip.activity.trip;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import cn.welrevo.utils.DateUtils;

class CustomizeTripDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CustomizeTripActivity activity;

    CustomizeTripDateSetListener(CustomizeTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Starts from the current time and overwrites only year, month and day. DatePicker and
        // Calendar both count months from zero, so month 0 formats as "01".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String date = DateUtils.formatCalendar("yyyy-MM-dd", calendar);
        activity.startDate = date;
        activity.refreshViews();
    }
}
