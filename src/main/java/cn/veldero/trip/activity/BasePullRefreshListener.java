package cn.veldero.trip.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refresh listener for BasePullToRefreshActivity. Pull-down reloads page 1, pull-up loads the next page.
 */
class BasePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final BasePullToRefreshActivity activity;

	BasePullRefreshListener(BasePullToRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(activity.pageIndex + 1);
	}
}
