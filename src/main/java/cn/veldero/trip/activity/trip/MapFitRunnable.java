/*
 * A Runnable that holds a fragment and its map view so that fitMapToPois can run later.
 * TripMapFragment.onCreateView posts it 100 ms after adding the markers.
 */
package cn.veldero.trip.activity.trip;

import com.mapbox.mapboxsdk.views.MapView;

class MapFitRunnable implements Runnable {

    final TripMapFragment fragment;
    final MapView mapView;

    MapFitRunnable(TripMapFragment fragment, MapView mapView) {
        this.fragment = fragment;
        this.mapView = mapView;
    }

    @Override
    public void run() {
        fragment.fitMapToPois(mapView);
    }
}
