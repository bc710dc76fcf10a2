/*
 * Click handler that opens the share-to-contact screen for the trip's user_trip_id.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.trip.ShareTrip2ContactActivity;

class ShareClickListener implements View.OnClickListener {
    final TripDetailFragment owner;

    ShareClickListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // guideInfo must already be loaded, or this access throws.
        ShareTrip2ContactActivity.start(owner.getContext(), owner.guideInfo.user_trip_id);
    }
}
