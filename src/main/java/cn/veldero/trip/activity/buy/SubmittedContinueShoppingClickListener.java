/*
 * Handles the 'continue shopping' button of the dialog shown after an order is submitted but not
 * yet paid, restarting the app through TripUtils.restartApp.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.util.TripUtils;

class SubmittedContinueShoppingClickListener implements View.OnClickListener {

    final PduSubmitBaseActivity.SubmitResultCallback parent;

    SubmittedContinueShoppingClickListener(PduSubmitBaseActivity.SubmitResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        TripUtils.restartApp(parent.outer.getActivity());
    }
}
