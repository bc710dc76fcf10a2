/*
 * Opens the POI detail screen for the tapped result. It then records the adapter's keyword, not
 * the item itself, in the saved POI search history, passing 9 as the second argument to
 * addPoiSearchHistory.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.SearchPoiItem;

class SearchPoiItemClickListener implements View.OnClickListener {

    final PoiSearchActivity.PoiResultAdapter adapter;
    final SearchPoiItem item;

    SearchPoiItemClickListener(PoiSearchActivity.PoiResultAdapter adapter, SearchPoiItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        POIDetailActivity.start(adapter.activity, item.id, item.type);
        AppPreferences.addPoiSearchHistory(adapter.keyword, 9);
    }
}
