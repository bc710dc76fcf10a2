package cn.veldero.trip.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.app.BaseApplication;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.fragment.HomeFragment;
import cn.veldero.trip.activity.fragment.MessageFragment;
import cn.veldero.trip.activity.fragment.TripsFragment;
import cn.veldero.trip.activity.fragment.UnLoginFragment;
import cn.veldero.trip.activity.fragment.UserProfileFragment;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;

import io.rong.imlib.RongIMClient;

/**
 * 主界面：首页、行程、消息、我的四个标签页
 */
public class MainTabActivity extends BaseTripActivity {

	/**
	 * Sent as a local broadcast whenever an unread count changes; the badges are redrawn.
	 */
	public static final String UNREAD_COUNT_ACTION = BaseApplication.getAppContext().getPackageName() + "_action_unread_count";

	/**
	 * A tab fragment that may consume the back press (e.g. to go back from a detail to its list).
	 */
	public interface BackPressHandler {
		/**
		 * @return true when the press was used, false to let the activity handle it
		 */
		boolean handleBackPress();
	}

	/**
	 * Each tab has its page index and the view id of its tab; the tab view's tag is its TabEnum.
	 */
	public enum TabEnum {
		HOME(0, R.id.tab1),
		TRIP(1, R.id.tab2),
		MSG(2, R.id.tab3),
		PROFILE(3, R.id.tab4);

		private int index;

		private int tabId;

		TabEnum(int index, int tabId) {
			this.index = index;
			this.tabId = tabId;
		}

		public int getIndex() {
			return index;
		}

		public int getTabId() {
			return tabId;
		}
	}

	/**
	 * The tab whose fragment is on screen. onBackPressed and onNewIntent read it, and it stays
	 * HOME until onCreate picks a tab from the intent.
	 */
	TabEnum currentTab = TabEnum.HOME;

	/**
	 * what=1 carries the unread message total for the message tab's badge.
	 */
	Handler handler;

	/**
	 * Badge on the trip tab. It is shown only while the stored count is above zero.
	 */
	TextView tab2UnreadText;

	/**
	 * Badge on the message tab. It is filled only by the handler's what=1 message.
	 */
	TextView tab3UnreadText;

	/**
	 * Tab fragments by index, kept while switching; cleared on login and logout.
	 */
	private Fragment[] fragments = new Fragment[TabEnum.values().length];

	private LoginReceiver loginReceiver;

	private TabRefreshReceiver tabRefreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		handler = getMessageHandler();
		tab2UnreadText = (TextView) findViewById(R.id.txt_tab2_unread);
		tab3UnreadText = (TextView) findViewById(R.id.txt_tab3_unread);

		// All four tabs share one listener. Each view carries its TabEnum as its tag, set in the
		// loop below.
		View.OnClickListener tabClickListener = new TabClickListener(this);
		for (TabEnum tab : TabEnum.values()) {
			View tabView = findViewById(tab.getTabId());
			tabView.setTag(tab);
			tabView.setOnClickListener(tabClickListener);
		}

		loginReceiver = new LoginReceiver(this);
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction(LoginActivity.ACTION_LOGIN);
		loginFilter.addAction(LoginActivity.ACTION_LOGOUT);
		// This is a global receiver for login and logout. It must stay paired with the
		// unregisterReceiver call in onDestroy.
		registerReceiver(loginReceiver, loginFilter);

		tabRefreshReceiver = new TabRefreshReceiver(this);
		// This receiver is registered through LocalBroadcastManager, so UNREAD_COUNT_ACTION must
		// be sent through it too. A plain sendBroadcast does not reach it.
		LocalBroadcastManager.getInstance(this).registerReceiver(tabRefreshReceiver, new IntentFilter(UNREAD_COUNT_ACTION));

		TabEnum selectTab = getSelectTab(getIntent());
		currentTab = selectTab != null ? selectTab : TabEnum.HOME;
		// There is no previous tab yet, so the same index is passed as both the new and the old
		// one.
		switchTab(currentTab.getIndex(), currentTab.getIndex());
		changeNavImage(currentTab.getTabId());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls then see this intent's extras instead of the launch intent's.
		setIntent(intent);
		TabEnum selectTab = getSelectTab(intent);
		// A missing or unknown tab name, or the tab already shown, leaves the screen as it is.
		if (selectTab != null && selectTab != currentTab) {
			// switchTab runs before currentTab changes, because the old index is read from
			// currentTab.
			switchTab(selectTab.getIndex(), currentTab.getIndex());
			currentTab = selectTab;
			changeNavImage(currentTab.getTabId());
		}
	}

	/**
	 * The tab named by the extra key_select_tab (a TabEnum name), or null.
	 */
	private TabEnum getSelectTab(Intent intent) {
		// The match is exact and case-sensitive against the enum names, e.g. "MSG". "msg" or any
		// other value gives null.
		String name = intent != null ? intent.getStringExtra("key_select_tab") : null;
		if (name != null) {
			for (TabEnum tab : TabEnum.values()) {
				if (tab.name().equals(name)) {
					return tab;
				}
			}
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts may change while another screen is on top, so both badges are redrawn on every
		// resume.
		refreshUnreadBadge();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(tabRefreshReceiver);
		super.onDestroy();
	}

	/**
	 * Shows the fragment of tab index in place of the one of oldIndex. The message tab shows the
	 * conversation list when logged in and the login prompt when not.
	 */
	void switchTab(int index, int oldIndex) {
		// A tab's fragment is built once and reused on later switches until clearFragmentCache
		// empties the slot.
		Fragment fragment = fragments[index];
		if (fragment == null) {
			if (index == TabEnum.HOME.getIndex()) {
				fragment = HomeFragment.newInstance();
			} else if (index == TabEnum.TRIP.getIndex()) {
				fragment = TripsFragment.newInstance();
			} else if (index == TabEnum.MSG.getIndex()) {
				// The login check happens only when the fragment is built. After a login change,
				// the slot must be cleared before the other fragment appears.
				fragment = AppPreferences.isLogin() ? MessageFragment.newInstance() : UnLoginFragment.newInstance();
			} else {
				fragment = UserProfileFragment.newInstance();
			}
			fragments[index] = fragment;
		}
		// commitAllowingStateLoss lets a switch run after the state is saved, e.g. from
		// onNewIntent. The trade-off is that the transaction may not survive a restore.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_tab_content, fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Marks the tab with view id tabId as the selected one.
	 */
	void changeNavImage(int tabId) {
		for (TabEnum tab : TabEnum.values()) {
			// Exactly one tab ends up selected. A tabId that matches no tab deselects them all.
			findViewById(tab.getTabId()).setSelected(tab.getTabId() == tabId);
		}
	}

	/**
	 * Forgets the tab fragments, so that each tab is built anew for the user now logged in (or
	 * out) the next time it is shown.
	 */
	void clearFragmentCache() {
		// The fragment on screen stays put. Only the next switchTab for each tab builds a new one.
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = null;
		}
	}

	/**
	 * Redraws the trip tab's badge from its stored count and asks IM for the unread message total,
	 * which arrives at the handler as what=1.
	 */
	void refreshUnreadBadge() {
		int tripCount = AppPreferences.getMainTab2UnreadCount();
		if (tripCount > 0) {
			tab2UnreadText.setText(String.valueOf(tripCount));
			tab2UnreadText.setVisibility(View.VISIBLE);
		} else {
			tab2UnreadText.setVisibility(View.GONE);
		}
		// While logged out no request is made. The message badge keeps its state until a what=1
		// message arrives.
		if (AppPreferences.isLogin()) {
			RongIMClient.getInstance().getTotalUnreadCount(new IntegerResultCallback(this));
		}
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		if (msg.what == 1) {
			// A null result counts as zero. The badge also hides if the user has logged out by the
			// time the result arrives.
			int total = msg.obj != null ? (Integer) msg.obj : 0;
			if (total > 0 && AppPreferences.isLogin()) {
				tab3UnreadText.setText(String.valueOf(total));
				tab3UnreadText.setVisibility(View.VISIBLE);
			} else {
				tab3UnreadText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only the current tab's fragment gets the press. If it is not a BackPressHandler, or it
		// returns false, the activity's default back runs.
		Fragment fragment = fragments[currentTab.getIndex()];
		if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress()) {
			return;
		}
		super.onBackPressed();
	}
}
