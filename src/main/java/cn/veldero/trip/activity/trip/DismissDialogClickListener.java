/*
 * Click handler that only closes the given dialog; the activity it holds is not used by onClick.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

import cn.veldero.trip.dialog.SimpleDialog;

class DismissDialogClickListener implements View.OnClickListener{

    final DiscoverNearbyActivity activity;
    final SimpleDialog dialog;

    DismissDialogClickListener(DiscoverNearbyActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
