/*
 * Receiver owned by an ActivityExitHelper that finishes the helper's activity when an EXIT_ACTION
 * intent arrives; other actions are ignored. The activity is read from the helper at receive time.
 */
package cn.welrevo.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver {
    final ActivityExitHelper helper;

    ExitReceiver(ActivityExitHelper helper)
    {
        this.helper = helper;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ActivityExitHelper.EXIT_ACTION.equals(action)) {
            if (helper.activity != null) {
                helper.activity.finish();
            }
        }
    }
}
