package cn.veldero.trip.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final MainTabActivity activity;

	TabClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == MainTabActivity.TabEnum.TRIP.getTabId()) {
		}

		// Switches tabs on a change of tab. The message tab always switches, even when it is
		// already current. The clicked view's tag must be its TabEnum.
		if ((activity.currentTab.getTabId() != view.getId()) || (activity.currentTab.getTabId() == MainTabActivity.TabEnum.MSG.getTabId())) {
			MainTabActivity.TabEnum clickTab = (MainTabActivity.TabEnum) view.getTag();

			activity.switchTab(clickTab.getIndex(), activity.currentTab.getIndex());

			activity.currentTab = clickTab;
			activity.changeNavImage(activity.currentTab.getTabId());
		}
	}
}
