/*
 * Dialog click handler that requests the CALL_PHONE permission through the Activity held in
 * CommDetailActivity's activity field.
 */
package cn.veldero.trip.activity.detail;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class CommCallPermissionListener implements DialogInterface.OnClickListener {

    final CommDetailActivity activity;

    CommCallPermissionListener(final CommDetailActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
        // The permission result is delivered with request code 123.
        ActivityCompat.requestPermissions(activity.activity, new String[]{Manifest.permission.CALL_PHONE}, 123);
    }

}
