/*
 * Reports a marker click as matched only when the clicked marker is the same object as the
 * activity's marker. Every other marker yields false.
 */
package cn.veldero.trip.activity.trip;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.views.MapView;

class PoiMarkerClickListener implements MapView.OnInfoWindowClickListener {

    final MapShowPOIActivity activity;

    PoiMarkerClickListener(MapShowPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return marker == activity.marker;
    }
}
