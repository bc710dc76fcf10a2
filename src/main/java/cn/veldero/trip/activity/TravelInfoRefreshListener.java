/*
 * Maps the pull-to-refresh gestures onto paging. Pulling down reloads page 1, and pulling up asks
 * for the page after the activity's current page.
 */
package cn.veldero.trip.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TravelInfoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TravelInformationActivity activity;

    TravelInfoRefreshListener(TravelInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is derived from activity.page, so if page is 2, a pull-up requests page 3.
        activity.loadPage(activity.page + 1);
    }
}
