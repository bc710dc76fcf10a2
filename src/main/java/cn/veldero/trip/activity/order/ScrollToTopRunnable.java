/*
 * Each run looks up the activity's pull-to-refresh list by id and jumps its inner ListView, not
 * the wrapper, to row 0.
 */
package cn.veldero.trip.activity.order;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.veldero.trip.R;

/**
 * Scrolls the order list back to its first row.
 */
class ScrollToTopRunnable implements Runnable {

	final OrderListActivity activity;

	ScrollToTopRunnable(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PullToRefreshListView listView = (PullToRefreshListView) activity.findViewById(R.id.pull_listview);
		listView.getRefreshableView().setSelection(0);
	}
}
