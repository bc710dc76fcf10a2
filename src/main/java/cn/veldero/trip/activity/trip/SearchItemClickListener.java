/*
 * Opens the POI detail screen for a tapped row in the search results, turning the list's adapter
 * position into an index into the activity's POI list.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.entity.NearbyPoi;

/**
 * listens to item select event -> show detail.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoverNearbySearchActivity activity;

    SearchItemClickListener(DiscoverNearbySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift the position
        int headerCount = activity.pullListView.getRefreshableView().getHeaderViewsCount();
        int offset = headerCount;

        // Header views take the first positions. For example, with one header, position 3 maps to
        // poiList index 2, so the index only lines up for rows below the headers.
        int index = position - offset;

        NearbyPoi poi = activity.poiList.get(index);
        POIDetailActivity.start(activity, poi.uuid, poi.type);
    }
}
