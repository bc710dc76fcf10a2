package cn.veldero.trip.activity.trip;

import android.view.View;

/**
 * Listens to click event on a popup menu option -> reloads with type 3
 */
class NearbyMapOptionListener implements View.OnClickListener {
    final DiscoverNearbyMapActivity activity;

    NearbyMapOptionListener(DiscoverNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the reload so it does not stay over the refreshed map.
        activity.popupWindow.dismiss();
        activity.type = 3;
        activity.loadData();
    }
}
