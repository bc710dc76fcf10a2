/*
 * Handles the pull gestures on the search result list. Pulling up asks the activity for the next
 * page, and pulling down is ignored.
 */
package cn.veldero.trip.activity.trip;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * listens to pull to refresh event
 */
class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DiscoverNearbySearchActivity activity;

    SearchRefreshListener(DiscoverNearbySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // not supported
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the page one past currentPage, so page 2 when currentPage is 1.
        activity.loadPage(activity.currentPage + 1);
    }
}
