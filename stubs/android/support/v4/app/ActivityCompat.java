/*
 * Stand-in for the runtime-permission members of the newer support-v4 ActivityCompat (the served
 * support-v4 19.1.0 has none). This class takes the place of 19.1.0's ActivityCompat, whose other
 * members nothing here calls. The answer comes to the activity's onRequestPermissionsResult.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
