/*
 * Maps pull gestures to page loads on the fragment: a pull down reloads page 1, and a pull up asks
 * for the page after the current one, so page 3 leads to loadPage(4).
 */
package cn.veldero.trip.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullToRefreshFragmentPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BasePullToRefreshFragment fragment;

    PullToRefreshFragmentPullRefreshListener(BasePullToRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);//newPage
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(fragment.page + 1);//nextPage
    }
}
