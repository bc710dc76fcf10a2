/*
 * Click handler that starts locating again by calling the activity's requestLocation.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final DiscoverNearbyActivity activity;

    ReloadClickListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestLocation();
    }
}
