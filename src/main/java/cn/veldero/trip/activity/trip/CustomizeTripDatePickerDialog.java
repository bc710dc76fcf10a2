/*
 * A date picker dialog bound to the customize-trip screen. Whenever the dialog stops, it resets
 * the activity's dateDialogShowing flag, so the screen records that no date dialog is open.
 */
package cn.veldero.trip.activity.trip;

import android.app.DatePickerDialog;
import android.content.Context;

class CustomizeTripDatePickerDialog extends DatePickerDialog {

    final CustomizeTripActivity activity;

    CustomizeTripDatePickerDialog(CustomizeTripActivity activity, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.activity = activity;
    }

    @Override
    protected void onStop() {
        activity.dateDialogShowing = false;
    }
}
