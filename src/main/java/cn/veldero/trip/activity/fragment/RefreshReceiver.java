/*
 * Broadcast receiver that refreshes the trip list whenever it receives a broadcast, whatever the
 * intent's action or extras.
 */
package cn.veldero.trip.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final TripListFragment fragment;

    RefreshReceiver(TripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshList();
    }
}
