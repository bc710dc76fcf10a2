/*
 * Popup option that closes the map activity's popup, sets its type field to 1 and then calls
 * loadData to reload.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

class MapModeOneClickListener implements View.OnClickListener {

    final DiscoverNearbyMapActivity activity;

    MapModeOneClickListener(DiscoverNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
        this.activity.type = 1;
        this.activity.loadData();
    }
}
