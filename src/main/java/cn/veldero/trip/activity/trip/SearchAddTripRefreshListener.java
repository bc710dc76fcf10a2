/*
 * Maps pull gestures on the add-trip result list to paging. Pulling down reloads page 1, and
 * pulling up asks for the page after activity.page, so from page 2 it loads page 3.
 */
package cn.veldero.trip.activity.trip;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchAddTripRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SearchAddTripActivity activity;

    SearchAddTripRefreshListener(SearchAddTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(activity.page + 1);
    }
}
