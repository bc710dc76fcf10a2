/*
 * Opens today's recommendations for the owner's trip and day. isFromPduDetail is forced to true
 * when importType is 0; otherwise the fragment's own flag is passed.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.trip.TodayRecommendActivity;

class TodayRecommendClickListener implements View.OnClickListener {
	final DayInfoFragment owner;

	TodayRecommendClickListener(DayInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean isFromPduDetail = owner.importType == 0 ? true
				: owner.isFromPduDetail;
		TodayRecommendActivity.start(owner.getActivity(), owner.userTripId, owner.dailyInfo.day_order, isFromPduDetail);
	}
}
