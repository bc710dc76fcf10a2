/*
 * Runnable that ends a list load: it closes the pull-to-refresh state, shows the strategy view,
 * and appends the sample trips to the list.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

class ListUpdateTask implements Runnable {
    final TripListFragment fragment;

    ListUpdateTask(TripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
        fragment.strategyView.setVisibility(View.VISIBLE);
        fragment.trips.addAll(fragment.sampleTrips().list);
        fragment.adapter.notifyDataSetChanged();
        // The loading flag is cleared only after the new rows have been added and the adapter
        // notified.
        fragment.loading = false;
    }
}
