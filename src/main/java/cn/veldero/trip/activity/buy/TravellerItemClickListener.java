/*
 * Opens the traveller chooser whenever any row is tapped; which row was tapped is ignored.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TravellerItemClickListener implements AdapterView.OnItemClickListener {
	final TripPduOrderSubmitActivity activity;
	
	TravellerItemClickListener(TripPduOrderSubmitActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		// The chooser gets the number of travellers to pick, which is adults plus children, so 2
		// adults and 1 child give 3. It also gets the currently chosen travellers so they start
		// out checked.
		final int total = activity.param.adultCount + activity.param.childCount;
		Intent intent = new Intent(activity, ChooseTravellerActivity.class);
		intent.putExtra("count", total);
		intent.putExtra("checkeditem", activity.travellers);
		// 16: request code for choosing travellers
		activity.startActivityForResult(intent, 16);
	}
	
}
