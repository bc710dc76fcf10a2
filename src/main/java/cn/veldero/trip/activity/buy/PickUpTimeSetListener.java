/*
 * Formats the picked time as zero-padded HH:mm, so 14 and 7 give 14:07. It shows that in the
 * pickup time field and keeps it with :00 appended as the pickup time.
 */
package cn.veldero.trip.activity.buy;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class PickUpTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final AgcPickUpPduSumbitActivity activity;

	PickUpTimeSetListener(AgcPickUpPduSumbitActivity activity) {
		this.activity=activity;
	}									

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String _m = "", _h = "";
		if (hourOfDay < 10) {
			_h += "0";
		}
		_h += hourOfDay;
		_m = _h + ":";
		if (minute < 10) {
			_m += "0";
		}
		_m += minute;
		activity.pickUpTime = _m + ":00";
		activity.pickUpTimeEdit.setText(_m);
	}

}
