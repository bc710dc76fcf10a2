/*
 * Location listener for the trip detail that takes a single fix and stores the user's coordinates
 * on the owner.
 */
package cn.veldero.trip.activity.fragment;

import com.amap.api.location.AMapLocation;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.util.LocationFinder;

class TripLocationCallback implements LocationFinder.LocationListener {
    final TripDetailFragment owner;

    TripLocationCallback(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLocated(AMapLocation aMapLocation) {
        owner.locator.stopLocation();
        owner.userLat = aMapLocation.getLatitude();
        owner.userLng = aMapLocation.getLongitude();
        // locationReady is set even while guideInfo is still null, so the fix is kept without
        // scrolling.
        owner.locationReady = true;
        if (owner.guideInfo != null) {
            // Scrolling to the current tab waits until the guide data exists.
            owner.scrollToCurrentTab();
        }
    }

    @Override
    public void onError(String msg) {
        // Errors only stop the updates; the stored coordinates and locationReady stay as they
        // were.
        owner.locator.stopLocation();
        if (!ValidationUtils.isEmpty2(msg)) {
            msg = "(" + msg + ")";
        }
    }
}
