/*
 * Receives the location finder's result for the nearby screen, and always stops locating and hides
 * the progress indicator first. On success it stores lat and lng on the activity and marks the
 * location as ready. It then refreshes the tab pager, reselects the initial tab and uploads the
 * position. On error it shows a message asking the user to locate again.
 */
package cn.veldero.trip.activity.trip;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.app.UploadLocService;
import cn.veldero.trip.util.LocationFinder;

import com.amap.api.location.AMapLocation;

class NearbyLocationCallback implements LocationFinder.LocationListener {

    final DiscoverNearbyActivity activity;

    NearbyLocationCallback(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(AMapLocation aMapLocation) {
        this.activity.locationFinder.stopLocation();
        this.activity.hideProgress();

        this.activity.lat = aMapLocation.getLatitude();
        this.activity.lng = aMapLocation.getLongitude();

        // The coordinates are stored before the pager refresh and tab selection, so anything those
        // calls start already sees the new lat and lng.
        this.activity.locationReady = true;
        this.activity.pagerAdapter.notifyDataSetChanged();
        this.activity.selectTab(this.activity.initialTab.getTabId(), true);

        // 提交当前定位信息
        UploadLocService.startUpload(String.valueOf(this.activity.lat), String.valueOf(this.activity.lng), "1");
    }

    @Override
    public void onError(String error) {
        this.activity.locationFinder.stopLocation();
        this.activity.hideProgress();
        // A non-empty error is wrapped in parentheses and appended to the message, so "timeout"
        // becomes "(timeout)"; otherwise nothing is appended.
        if (!ValidationUtils.isEmpty2((Object) error)) {
            error = "(" + error + ")";
        } else {
            error = "";
        }
        this.activity.showMessageDialog("定位失败,请重新定位" + error);
    }
}
