/*
 * Click handler for one search result row. It closes the keyboard, then picks a detail screen from
 * the activity's searchType and the result's type. searchType 1 leads to the country or city
 * detail, 2 to the product or non-product detail, and 3 to the POI or service detail. Any
 * combination not listed does nothing.
 */
package cn.veldero.trip.activity;

import android.view.View;

import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;
import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForPOIDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.entity.SearchContentInfo;

class HomeMorePduSearchItemClickListener implements View.OnClickListener {

    final HomeMorePduSearchActivity.SearchResultAdapter adapter;

    final SearchContentInfo info;

    HomeMorePduSearchItemClickListener(HomeMorePduSearchActivity.SearchResultAdapter adapter, SearchContentInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // hide softinput
        DeviceUtils.hideSoftInput(adapter.activity);
        // do click
        switch (adapter.activity.searchType) {
            // Type 1 opens the city detail with mode 2 and type 2 the country detail with mode 1,
            // so the mode passed is not the same number as info.type.
            case 1:
                // 跳转至城市或国家详情
                if (info.type == 1) {
                    // 城市
                    CountryOrCityDetailActivity.start(adapter.activity, info.id, 2);
                } else if (info.type == 2) {
                    // 国家
                    CountryOrCityDetailActivity.start(adapter.activity, info.id, 1);
                }
                break;
            // Type 0 opens the product detail, with true as the last argument, and type 1 opens
            // the non-product detail; both use info.id.
            case 2:
                // 两种详情
                if (info.type == 0) {
                    ProductDetailActivity.start(adapter.activity, info.id, true);
                } else if (info.type == 1) {
                    NotProductDetailActivity.start(adapter.activity, info.id);
                }
                break;
            // Types 1, 3 and 6 go to the POI detail and types 2, 4 and 5 to the service detail,
            // both with info.unitid and info.id. Types share modes in pairs: 1 and 2 use mode 1, 3
            // and 4 use mode 2, 5 and 6 use mode 3. For example, type 4 opens the service detail
            // with mode 2.
            case 3:
                // 6种详情
                if (info.type == 1) {
                    SingleItemForPOIDetailActivity.start(adapter.activity, info.unitid, info.id, 1);
                } else if (info.type == 2) {
                    SingleItemForServiceDetailActivity.start(adapter.activity, info.unitid, info.id, 1);
                } else if (info.type == 3) {
                    SingleItemForPOIDetailActivity.start(adapter.activity, info.unitid, info.id, 2);
                } else if (info.type == 4) {
                    SingleItemForServiceDetailActivity.start(adapter.activity, info.unitid, info.id, 2);
                } else if (info.type == 5) {
                    SingleItemForServiceDetailActivity.start(adapter.activity, info.unitid, info.id, 3);
                } else if (info.type == 6) {
                    SingleItemForPOIDetailActivity.start(adapter.activity, info.unitid, info.id, 3);
                }
                break;
        }
    }

}
