/*
 * Receives location fixes from the map view. It saves each one as the last known location with the
 * current time, then passes it to the activity's onMyLocation hook.
 */
package cn.veldero.trip.activity;

import android.location.Location;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.OSLocation;

import com.mapbox.mapboxsdk.views.MapView;

import java.util.Calendar;

class MyLocationListener implements MapView.OnMyLocationChangeListener{

    final BaseMapActivity activity;

    MyLocationListener(BaseMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Null fixes are dropped without saving or notifying. locateTime is the device clock at
        // the moment of receipt, not the fix's own timestamp.
        if (location != null) {
            OSLocation osLocation = new OSLocation();
            osLocation.lat = location.getLatitude();
            osLocation.lng = location.getLongitude();
            osLocation.locateTime = Calendar.getInstance().getTimeInMillis();
            AppPreferences.setLastLocation(osLocation);
            activity.onMyLocation(location);
        }
    }
}
