/*
 * Turns a date picked in a dialog into the user's new birthday, formatted yyyy-MM-dd, stores it on
 * a clone of info that becomes the activity's userInfo, then asks the activity to send the update.
 */
package cn.veldero.trip.activity.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.veldero.trip.entity.UserInfo;
import cn.welrevo.utils.DateUtils;

import java.util.Calendar;

class BirthdayChangeListener implements DatePickerDialog.OnDateSetListener {
    final UserBaseInfoActivity activity;
    final UserInfo info;

    BirthdayChangeListener(UserBaseInfoActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        Calendar calendar = Calendar.getInstance();
        // 1, 2 and 5 are Calendar YEAR, MONTH and DAY_OF_MONTH; both the picker and Calendar count
        // months from 0, so March arrives as j = 2 and needs no adjustment.
        calendar.set(1, i);
        calendar.set(2, j);
        calendar.set(5, k);
        String datestring = DateUtils.formatCalendar("yyyy-MM-dd", calendar);
        try {
            activity.userInfo = (UserInfo) info.clone();
            activity.userInfo.birthday = datestring;
            activity.requestUserInfo();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
