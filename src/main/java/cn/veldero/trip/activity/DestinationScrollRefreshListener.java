/*
 * Pull-to-refresh on the destination scroll view reloads the data by calling the activity's
 * fetchDestinations.
 */
package cn.veldero.trip.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DestinationScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final DestinationActivity activity;

    DestinationScrollRefreshListener(DestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.fetchDestinations();
    }

}
