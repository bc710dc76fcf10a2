/*
 * Maps both pull gestures of the list to page loads on the activity: pulling down reloads page 1,
 * and pulling up asks for the page after pageIndex.
 */
package cn.veldero.trip.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表刷新监听
 * @Package cn.veldero.trip.activity
 *
 */
class TwoActivityPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final BasePullToRefreshTwoActivity activity;

    TwoActivityPullRefreshListener(BasePullToRefreshTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 顶部刷新
        activity.loadPage(1);
    }

    /**
     * Pages count from 1, so with pageIndex 3 a pull up requests page 4. pageIndex is only read
     * here; loadPage is left to update it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 底部上拉更多
        activity.loadPage(activity.pageIndex + 1);
    }


}
