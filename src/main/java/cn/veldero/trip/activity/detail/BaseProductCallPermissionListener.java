/*
 * Dialog click handler that asks Android for the CALL_PHONE permission on behalf of the activity
 * reached through the page client's outer activity field.
 */
package cn.veldero.trip.activity.detail;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class BaseProductCallPermissionListener implements DialogInterface.OnClickListener {

    final BaseProductDetailActivity.PageClient owner;

    BaseProductCallPermissionListener(final BaseProductDetailActivity.PageClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
        // The permission result comes back carrying request code 123.
        ActivityCompat.requestPermissions(this.owner.outerActivity.host, new String[]{Manifest.permission.CALL_PHONE}, 123);
    }

}
