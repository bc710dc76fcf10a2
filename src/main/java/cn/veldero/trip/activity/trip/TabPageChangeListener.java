/*
 * Keeps the tab bar in step with swipes on the nearby pager. When page 0 to 3 is selected, the
 * matching tab1 to tab4 is selected with false as the second argument. Any other position is
 * ignored, and the scroll callbacks do nothing.
 */
package cn.veldero.trip.activity.trip;

import android.support.v4.view.ViewPager;

import cn.veldero.trip.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final DiscoverNearbyActivity activity;

    TabPageChangeListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            this.activity.selectTab(R.id.tab1, false);
        } else if (position == 1) {
            this.activity.selectTab(R.id.tab2, false);
        } else if (position == 2) {
            this.activity.selectTab(R.id.tab3, false);
        } else if (position == 3) {
            this.activity.selectTab(R.id.tab4, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
