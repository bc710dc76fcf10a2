/*
 * Pull handler for the trip list: pulling down reloads from page 1, and pulling up asks for the
 * page after fragment.page.
 */
package cn.veldero.trip.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TripListPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TripListFragment fragment;

    TripListPullRefreshListener(TripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadTrips(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is read at pull time, so if page is 2 the next request is for page 3.
        fragment.loadTrips(fragment.page + 1);
    }
}
