/*
 * Click handler that dismisses the owner's current dialog.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final TripDetailFragment owner;

    DialogDismissListener(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
