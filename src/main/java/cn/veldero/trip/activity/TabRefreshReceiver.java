package cn.veldero.trip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the unread badge when the unread-count broadcast arrives.
 */
class TabRefreshReceiver extends BroadcastReceiver {

	final MainTabActivity activity;

	TabRefreshReceiver(MainTabActivity activity) {
		this.activity = activity;
	}

	/**
	 * 接受消息和处理
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (MainTabActivity.UNREAD_COUNT_ACTION.equals(intent.getAction()))
			activity.refreshUnreadBadge();
	}

}
