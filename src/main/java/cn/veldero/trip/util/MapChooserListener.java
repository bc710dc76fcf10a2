/*
 * Dialog click handler that launches whichever map app the user tapped in MapNavigator's chooser.
 */
package cn.veldero.trip.util;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

final class MapChooserListener implements DialogInterface.OnClickListener {
    final ArrayList mapApps;
    final Activity activity;
    final double lat;
    final double lng;
    final String poiName;

    MapChooserListener(ArrayList mapApps, Activity activity, double lat, double lng, String poiName) {
        this.mapApps = mapApps;
        this.activity = activity;
        this.lat = lat;
        this.lng = lng;
        this.poiName = poiName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row and indexes mapApps directly, so the list must be in the same
        // order as the names shown in the dialog.
        MapNavigator.MapApp mapApp = (MapNavigator.MapApp) mapApps.get(which);
        mapApp.launch(activity, lat, lng, poiName);
    }
}
