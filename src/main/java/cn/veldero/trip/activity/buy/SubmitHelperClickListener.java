package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.util.TripUtils;

/**
 * Restarts to the shopping entrance from the activity of the submit callback that owns it.
 */
class SubmitHelperClickListener implements View.OnClickListener {
	final TripPduOrderSubmitActivity.SubmitOrderCallback owner ;
	
	SubmitHelperClickListener(TripPduOrderSubmitActivity.SubmitOrderCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		TripUtils.restartApp(owner.activity);
	}
}
