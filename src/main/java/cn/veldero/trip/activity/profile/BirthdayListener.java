/*
 * Writes a date picked in a dialog into the edited traveller's birthday string as yyyy-MM-dd and
 * shows the same text in the birthday view; nothing is sent to a server here.
 */
package cn.veldero.trip.activity.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.welrevo.utils.DateUtils;

import java.util.Calendar;

class BirthdayListener implements DatePickerDialog.OnDateSetListener {
    final CommTravellerEditActivity activity;

    BirthdayListener(CommTravellerEditActivity commtravellereditactivity) {
        super();
        this.activity = commtravellereditactivity;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        Calendar calendar = Calendar.getInstance();
        // Month j is 0-based like Calendar.MONTH, so it is stored without adjustment.
        calendar.set(1, i);
        calendar.set(2, j);
        calendar.set(5, k);
        String datestring = DateUtils.formatCalendar("yyyy-MM-dd", calendar);
        activity.traveller.birthday_str = datestring;
        activity.birthdayView.setText(datestring);
    }
}
