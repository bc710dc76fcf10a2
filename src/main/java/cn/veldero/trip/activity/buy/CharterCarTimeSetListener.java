/*
 * Formats a picked time as zero-padded hours and minutes, so 9 and 5 become 09:05. It shows that
 * in the pickup field and stores it with :00 seconds added as the meeting time.
 */
package cn.veldero.trip.activity.buy;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class CharterCarTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final AgcCharterCarPduSumbitActivity activity;
	
	CharterCarTimeSetListener(AgcCharterCarPduSumbitActivity activity) {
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
		activity.meetingTime = _m + ":00";
		activity.pickupTimeInput.setText(_m);		
	}	
}
