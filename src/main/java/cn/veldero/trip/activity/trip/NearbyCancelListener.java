/*
 * When a dialog on the nearby screen is cancelled, calls stopLocation on the activity's
 * locationFinder.
 */
package cn.veldero.trip.activity.trip;

import android.content.DialogInterface;

class NearbyCancelListener implements DialogInterface.OnCancelListener {

    final DiscoverNearbyActivity activity;

    NearbyCancelListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.locationFinder.stopLocation();
    }
}
