/*
 * Stand-in for the runtime-permission member of the newer support-v4 ContextCompat (the served
 * support-v4 19.1.0 has none). This class takes the place of 19.1.0's ContextCompat, whose other
 * members nothing here calls.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app's process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
