package cn.veldero.trip.activity.trip;

import android.view.View;

/**
 * Listens to click event on a popup menu option -> reloads with type 8
 */
class NearbyMapOptionEightListener implements View.OnClickListener {
    final DiscoverNearbyMapActivity activity;

    NearbyMapOptionEightListener(DiscoverNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same as the type 3 option, but with type 8.
        activity.popupWindow.dismiss();
        activity.type = 8;
        activity.loadData();
    }
}
