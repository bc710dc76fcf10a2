/*
 * Opens the city weather detail screen for the owner's weather list. It starts at the entry whose
 * woe_id equals the day's city_woe_id, or at the first entry when none matches. An empty or
 * missing list does nothing.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.activity.trip.CityWeatherDetailActivity;

class DayWeatherClickListener implements View.OnClickListener {
	final DayInfoFragment owner;

	DayWeatherClickListener(DayInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean found = false;
		int startIndex = 0;
		if (!ValidationUtils.isEmpty2(owner.cityWeatherList)) {
			for (int i = 0; i < owner.cityWeatherList.size(); i++) {
				// city_woe_id is the receiver of equals, so a null woe_id on a list entry counts
				// as a mismatch.
				if (owner.dailyInfo.city_woe_id.equals(owner.cityWeatherList.get(i).woe_id)) {
					found = true;
					startIndex = i;
					break;
				}
			}
			if (!found) {
				startIndex = 0;
			}
			CityWeatherDetailActivity.start(owner.getActivity(), startIndex, owner.cityWeatherList);
		}
	}
}
