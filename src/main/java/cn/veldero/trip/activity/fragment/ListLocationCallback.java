/*
 * Location listener for the trip list that takes a single fix. Updates stop on success and on
 * error. A fix stores latitude and longitude on the fragment as strings.
 */
package cn.veldero.trip.activity.fragment;

import com.amap.api.location.AMapLocation;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.util.LocationFinder;

class ListLocationCallback implements LocationFinder.LocationListener {
    final TripListFragment fragment;

    ListLocationCallback(TripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocated(AMapLocation aMapLocation) {
        fragment.locator.stopLocation();
        fragment.latitude = String.valueOf(aMapLocation.getLatitude());
        fragment.longitude = String.valueOf(aMapLocation.getLongitude());
    }

    @Override
    public void onError(String msg) {
        // On an error the progress indicator is dismissed as well as the updates stopped, and the
        // stored coordinates keep their earlier values.
        fragment.locator.stopLocation();
        fragment.dismissProgress();
        if (!ValidationUtils.isEmpty2(msg)) {
            msg = "(" + msg + ")";
        }
    }
}
