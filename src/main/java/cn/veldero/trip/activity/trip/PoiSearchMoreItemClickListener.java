/*
 * Opens the POI detail screen for the item bound to the clicked row. It passes the item's id and
 * type and uses the adapter's activity as the starting context.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.entity.SearchPoiItem;

class PoiSearchMoreItemClickListener implements View.OnClickListener {

    final PoiSearchMoreActivity.MorePoiResultAdapter adapter;
    final SearchPoiItem item;

    PoiSearchMoreItemClickListener(PoiSearchMoreActivity.MorePoiResultAdapter adapter, SearchPoiItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        POIDetailActivity.start(adapter.activity, item.id, item.type);
    }
}
