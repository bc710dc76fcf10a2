/*
 * When the dialog it is attached to is cancelled, it stops the outstanding requests of the map
 * activity's nearby API.
 */
package cn.veldero.trip.activity.trip;

import android.content.DialogInterface;

class NearbyMapCancelListener implements DialogInterface.OnCancelListener {
    final DiscoverNearbyMapActivity activity;

    NearbyMapCancelListener(DiscoverNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.nearbyApi.cancelRequests();
    }
}
