package cn.veldero.trip.activity;

import android.widget.ExpandableListView;

/**
 * Keeps at most one continent group open by collapsing every other group.
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final LocalPlayActivity activity;

	GroupExpandListener(final LocalPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		for (int index = 0; index < activity.continentNames.size(); ++index)
			if (groupPosition != index)
				activity.cityListView.collapseGroup(index);
	}
}
