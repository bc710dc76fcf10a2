package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.util.TripUtils;

/**
 * Same action as the helper listener: restarts to the shopping entrance from the owning activity.
 */
class SubmitSecondaryClickListener implements View.OnClickListener {
	final TripPduOrderSubmitActivity.SubmitOrderCallback owner;	

	SubmitSecondaryClickListener(TripPduOrderSubmitActivity.SubmitOrderCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		TripUtils.restartApp(owner.activity);
	}
}
