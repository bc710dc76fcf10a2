/*
 * Maps a row click in the nearby list to its NearbyPoi and passes it, with the corrected position,
 * to the fragment's own onItemClick.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.entity.NearbyPoi;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {

    final DiscoverNearbyActivity.NearbyListFragment fragment;

    NearbyItemClickListener(DiscoverNearbyActivity.NearbyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position counts list header views, so they are subtracted; with one header,
            // position 3 gives pois index 2.
            int adjustPosition = position - this.fragment.listView.getRefreshableView().getHeaderViewsCount();
            NearbyPoi poi = this.fragment.pois.get(adjustPosition);
            this.fragment.onItemClick(poi, parent , view, adjustPosition, id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
