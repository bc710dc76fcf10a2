/*
 * Opens the city weather detail for the tapped cell, passing the position together with the
 * fragment's whole cityList. The grid shows the first cities of that same list, so the position
 * indexes it directly.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.trip.CityWeatherDetailActivity;

class ReadyGoWeatherClickListener implements AdapterView.OnItemClickListener {
    final ReadyGoFragment fragment;

    ReadyGoWeatherClickListener(ReadyGoFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityWeatherDetailActivity.start(fragment.getActivity(), position, fragment.cityList);
    }
}
