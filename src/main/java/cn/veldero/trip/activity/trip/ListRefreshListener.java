/*
 * Connects pull-to-refresh gestures on the nearby list to the fragment's paging: pulling down
 * reloads from page 1, and pulling up asks for the page after currentPage.
 */
package cn.veldero.trip.activity.trip;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DiscoverNearbyActivity.NearbyListFragment fragment;

    ListRefreshListener(DiscoverNearbyActivity.NearbyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, a currentPage of 2 requests page 3; this listener never changes currentPage
        // itself.
        this.fragment.loadPage(this.fragment.currentPage + 1);
    }
}
