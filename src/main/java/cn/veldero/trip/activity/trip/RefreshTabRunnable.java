/*
 * Finds the current tab's fragment in fragmentMap, keyed by the tab index as a string, and gives
 * it the cached points stored under the activity's dataHolderUuid.
 */
package cn.veldero.trip.activity.trip;

class RefreshTabRunnable implements Runnable {

    final DiscoverNearbyActivity activity;

    RefreshTabRunnable(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DiscoverNearbyActivity.NearbyListFragment fragment = (DiscoverNearbyActivity.NearbyListFragment) this.activity.fragmentMap.get(String.valueOf(this.activity.currentTab.getTabIndex()));
        fragment.onDataLoaded(NearbyPoiCache.getInstance().getPois(this.activity.dataHolderUuid));
    }
}
