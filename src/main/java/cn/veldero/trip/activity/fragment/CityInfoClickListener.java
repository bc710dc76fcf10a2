/*
 * Opens the travel information screen for the fragment's current day city, passing dailyInfo's
 * city_id and city name with an empty string and null.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.TravelInformationActivity;

class CityInfoClickListener implements View.OnClickListener {
    final DayInfoFragment fragment;

    CityInfoClickListener(DayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TravelInformationActivity.startWithItemType(fragment.getActivity(), fragment.dailyInfo.city_id, fragment.dailyInfo.city
                , "", null);
    }
}
