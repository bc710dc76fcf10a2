/*
 * Links pull-to-refresh on the item list to the activity. Pulling down reloads the items from the
 * activity, while pulling up is deliberately ignored.
 */
package cn.veldero.trip.activity.buy;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ItemListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AgcPduChooseItemActivity activity;
	
	ItemListRefreshListener(AgcPduChooseItemActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadItems();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//do nothing
	}
}
