/*
 * Pull-to-refresh on the local play scroll view reloads the city data through the activity's
 * requestCities.
 */
package cn.veldero.trip.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocalPlayRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final LocalPlayActivity activity;

    LocalPlayRefreshListener(LocalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.requestCities();
    }

}
