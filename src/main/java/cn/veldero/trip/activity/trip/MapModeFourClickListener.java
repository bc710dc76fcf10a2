/*
 * Popup option that closes the map activity's popup, sets its type field to 4 and then calls
 * loadData to reload.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

class MapModeFourClickListener implements View.OnClickListener {

    final DiscoverNearbyMapActivity activity;

    MapModeFourClickListener(DiscoverNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
        this.activity.type = 4;
        this.activity.loadData();
    }
}
