package cn.veldero.trip.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Same paging rule as PullToRefreshFragmentPullRefreshListener: a pull down loads page 1, and a
 * pull up loads the page after the current one.
 */
class TwoFragmentPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BasePullToRefreshTwoFragment fragment;

    TwoFragmentPullRefreshListener(BasePullToRefreshTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);//newPage
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(fragment.page+1);//nextPage
    }
}
