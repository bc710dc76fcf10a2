/*
 * Writes a date picked in a dialog into the edited traveller's passport period string as
 * yyyy-MM-dd and mirrors it in the passport period view.
 */
package cn.veldero.trip.activity.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.welrevo.utils.DateUtils;

import java.util.Calendar;

class PassportPeriodListener implements DatePickerDialog.OnDateSetListener {
    final CommTravellerEditActivity activity;

    PassportPeriodListener(CommTravellerEditActivity commtravellereditactivity) {
        super();
        this.activity = commtravellereditactivity;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        Calendar calendar = Calendar.getInstance();
        // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH; the picker's 0-based month
        // matches Calendar's.
        calendar.set(1, i);
        calendar.set(2, j);
        calendar.set(5, k);
        String datestring = DateUtils.formatCalendar("yyyy-MM-dd", calendar);
        activity.traveller.passport_period_str = datestring;
        activity.passportPeriodView.setText(datestring);
    }
}
