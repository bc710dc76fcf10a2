/*
 * Supplies the info window for the POI map. Only the activity's own marker gets a custom window,
 * showing its title and snippet plus a route button that starts navigation through
 * RouteButtonClickListener.
 */
package cn.veldero.trip.activity.trip;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.veldero.trip.R;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.views.MapView;

class PoiInfoWindowAdapter implements MapView.InfoWindowAdapter {

    final MapShowPOIActivity activity;

    PoiInfoWindowAdapter(MapShowPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    @Nullable
    public View getInfoWindow(Marker marker) {
        // Markers are compared by reference, and any other marker gets null instead of a custom
        // view.
        if (marker != activity.marker) return null;

        // Inflated with a null parent and filled from the marker on every call, so each request
        // builds a new view and a new button listener.
        View infoWindowLayout = activity.layoutInflater.inflate(R.layout.map_pop_route, null);
        TextView titleText = (TextView) infoWindowLayout.findViewById(R.id.title);
        TextView snippetText = (TextView) infoWindowLayout.findViewById(R.id.snippet);
        titleText.setText(marker.getTitle());
        snippetText.setText(marker.getSnippet());
        infoWindowLayout.findViewById(R.id.btn_route).setOnClickListener(new RouteButtonClickListener(this));
        return infoWindowLayout;
    }
}
