package cn.veldero.trip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;

/**
 * On login or logout, clears cached fragments and refreshes the unread badge.
 */
class LoginReceiver extends BroadcastReceiver {

	final MainTabActivity activity;

	LoginReceiver(MainTabActivity activity) {
		this.activity = activity;
	}

	/**
	 * 接受消息和处理
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (LoginActivity.ACTION_LOGOUT.equals(intent.getAction())
				|| LoginActivity.ACTION_LOGIN.equals(intent.getAction())) {
			LogUtils.logError("MainTabActivity loginReceiver action:" + intent.getAction());

			activity.clearFragmentCache();

			// After logout the badge is hidden outright, before the unread refresh runs.
			if (!AppPreferences.isLogin())
				activity.tab3UnreadText.setVisibility(View.GONE);

			activity.refreshUnreadBadge();

			// After login on the message tab, the tab is clicked again to reload it.
			// TabClickListener lets the message tab reload even when it is already current.
			if (LoginActivity.ACTION_LOGIN.equals(intent.getAction()) && activity.currentTab == MainTabActivity.TabEnum.MSG)
				activity.findViewById(MainTabActivity.TabEnum.MSG.getTabId()).performClick();
		}
	}

}
