/*
 * Dialog button handler that opens the device location settings and closes the prompt. It then
 * shows a message saying that exploring nearby needs the current location.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.dialog.SimpleDialog;

class LocationPermissionClickListener implements View.OnClickListener{

    final DiscoverNearbyActivity activity;
    final SimpleDialog dialog;

    LocationPermissionClickListener(DiscoverNearbyActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.openLocationSettings(this.activity);
        this.dialog.dismiss();
        this.activity.showMessageDialog("探索周边需要使用当前位置");
    }
}
