/*
 * Finishes the date-choosing activity with the list of dates captured when the listener was built,
 * passing the list on as it is.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import java.util.ArrayList;

class DateChooseClickListener implements View.OnClickListener { 
	final AgcPduChooseDateActivity activity;
	final ArrayList dates;
	
	DateChooseClickListener(AgcPduChooseDateActivity activity, ArrayList dates) {
		this.activity=activity;
		this.dates=dates;
	}
	
	@Override
	public void onClick(View v) {
		activity.finishWithResult(dates);
	}

}
