/*
 * Runs the activity's setupViews again whenever the attached view is clicked.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

class PickUpSubmitClickListener implements View.OnClickListener {
	final AgcPickUpPduSumbitActivity activity;
	
	PickUpSubmitClickListener(AgcPickUpPduSumbitActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setupViews();
	}

}
