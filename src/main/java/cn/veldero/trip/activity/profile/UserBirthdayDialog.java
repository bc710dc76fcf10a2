/*
 * A DatePickerDialog for editing the user's birthday, built with its listener and starting date,
 * that also holds the owning activity.
 */
package cn.veldero.trip.activity.profile;

import android.app.DatePickerDialog;
import android.content.Context;

class UserBirthdayDialog extends DatePickerDialog {
    final UserBaseInfoActivity activity;

    UserBirthdayDialog(UserBaseInfoActivity activity, Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
        this.activity = activity;
    }

    // Overridden to do nothing when the dialog stops.
    @Override
    protected void onStop() {
    }
}
