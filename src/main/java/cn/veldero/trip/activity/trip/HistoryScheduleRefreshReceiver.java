/*
 * On any broadcast, whatever its intent, reloads the history schedule list from page 1. It uses
 * the activity's page size and a fresh PageCallback for page 1.
 */
package cn.veldero.trip.activity.trip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistoryScheduleRefreshReceiver extends BroadcastReceiver {

    final HistoryScheduleActivity activity;

    HistoryScheduleRefreshReceiver(HistoryScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.requestData(1, activity.getPageSize(),
                activity.new PageCallback(1));
    }
}
