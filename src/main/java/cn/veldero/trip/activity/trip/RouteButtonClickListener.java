/*
 * Forwards a tap on the info window's route button to the POI map activity's actionNavigate,
 * passing null as the view.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

class RouteButtonClickListener implements View.OnClickListener {

    final PoiInfoWindowAdapter adapter;

    RouteButtonClickListener(PoiInfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.actionNavigate(null);
    }
}
