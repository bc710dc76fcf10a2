/*
 * Click handler that starts the owner's trip sharing and then closes its more-options popup.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TripDetailFragment owner;

    DismissClickListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareTrip();
        owner.morePopup.dismiss();
    }
}
