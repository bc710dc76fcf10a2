/*
 * When a dialog on the map screen is cancelled, cancels the activity's pending nearby request
 * through nearbyApi.
 */
package cn.veldero.trip.activity.trip;

import android.content.DialogInterface;

class MapCancelListener implements DialogInterface.OnCancelListener {

    final DiscoverNearbyMapActivity activity;

    MapCancelListener(DiscoverNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.nearbyApi.cancel();
    }
}
