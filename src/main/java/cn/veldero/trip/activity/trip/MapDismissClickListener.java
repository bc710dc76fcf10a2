/*
 * Click handler that closes the map activity's popup window and does nothing else.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

class MapDismissClickListener implements View.OnClickListener {

    final DiscoverNearbyMapActivity activity;

    MapDismissClickListener(DiscoverNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
    }
}
