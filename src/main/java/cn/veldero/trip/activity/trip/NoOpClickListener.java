/*
 * Click handler whose onClick is empty, so a click on its view has no effect; the activity it
 * holds goes unused.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{

    final DiscoverNearbyActivity activity;

    NoOpClickListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
