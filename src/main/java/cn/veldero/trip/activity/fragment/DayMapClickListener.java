/*
 * Opens the map screen for the fragment's day, titled "D" plus day_order and the city, with the
 * fragment's POI list and userTripId.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.trip.MapShowDayTripActivity;

class DayMapClickListener implements View.OnClickListener {
    final DayInfoFragment fragment;

    DayMapClickListener(DayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean fromPdu;
        // Non-user trips (importType 0) always pass fromPdu as true; otherwise the fragment's
        // isFromPduDetail decides.
        if (fragment.importType == 0) {
            fromPdu = true;
        } else {
            fromPdu = fragment.isFromPduDetail;
        }
        MapShowDayTripActivity.launch(fragment.getActivity()
                , "D" + fragment.dailyInfo.day_order + " " + fragment.dailyInfo.city
                , fragment.getMapPoiList(), fragment.userTripId, fragment.dailyInfo.day_order, fromPdu);

    }
}
