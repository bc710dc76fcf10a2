/*
 * Click handler that opens CountryOrCityDetailActivity for the fragment's current day, passing
 * dailyInfo.city_id and the fixed argument 2.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;

class CityDetailClickListener implements View.OnClickListener {
    final DayInfoFragment fragment;

    CityDetailClickListener(DayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CountryOrCityDetailActivity.start(fragment.getActivity(), fragment.dailyInfo.city_id, 2);
    }
}
