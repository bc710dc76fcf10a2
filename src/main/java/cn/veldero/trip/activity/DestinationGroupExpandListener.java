/*
 * Keeps at most one continent group open in the destination screen's expandable list by collapsing
 * every other group whenever one expands.
 */
package cn.veldero.trip.activity;

import android.widget.ExpandableListView;

class DestinationGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final DestinationActivity activity;

    DestinationGroupExpandListener(DestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // 收起其它大洲城市列表
        for (int i = 0; i < activity.continentCountries.size(); i++) {
            // The group count comes from continentCountries, so that list must match the
            // expandable list's groups one to one.
            if (groupPosition != i) {
                activity.otherListView.collapseGroup(i);
            }
        }
    }

}
