/*
 * Menu click handler that opens the set-date screen for the owner's trip id under "data" and then
 * closes the popup.
 */
package cn.veldero.trip.activity.fragment;

import android.content.Intent;
import android.view.View;

import cn.veldero.trip.activity.trip.TripScheduleSetDateActivity;

class SetDateClickListener implements View.OnClickListener {
    final TripDetailFragment owner;

    SetDateClickListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), TripScheduleSetDateActivity.class);
        intent.putExtra("data", owner.tripId);
        // When nested, the request goes through the parent fragment, so
        // TripsFragment.onActivityResult handles REQ_CODE_DATE and forwards the date to its date
        // listener. Without a parent, the activity starts it and "fromHistoryTrip" is set to true.
        if (owner.getParentFragment() != null) {
            owner.getParentFragment().startActivityForResult(intent, TripsFragment.REQ_CODE_DATE);
        } else {
            intent.putExtra("fromHistoryTrip", true);
            owner.getActivity().startActivityForResult(intent, TripsFragment.REQ_CODE_DATE);
        }
        owner.morePopup.dismiss();
    }
}
