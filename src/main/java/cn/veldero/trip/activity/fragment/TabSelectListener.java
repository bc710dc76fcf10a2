/*
 * Relays tab taps from the horizontal tab strip to TripDetailFragment. Once the guide data exists,
 * the tapped position becomes the current day, is highlighted, and the matching day page is shown.
 */
package cn.veldero.trip.activity.fragment;

import cn.veldero.trip.widget.NavigationHorizontalScrollView;

class TabSelectListener implements NavigationHorizontalScrollView.TabSelectionListener {

    final TripDetailFragment owner;

    TabSelectListener(TripDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTabSelected(int pos) {
        if (owner.guideInfo != null) {
            owner.currentDay = pos;
            owner.tabScrollView.setSelection(pos);
            owner.scrollToCurrentTab();
        }
    }
}
