/*
 * Click handler for a result row on the home search. It records the current keyword in history,
 * closes the keyboard, and opens a detail screen chosen from the category given at construction
 * and the result's type. Because the category comes from the constructor and not from the
 * activity, each section of results can pass its own.
 */
package cn.veldero.trip.activity;

import android.view.View;

import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;
import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForPOIDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.SearchContentInfo;

class HomeSearchResultClickListener implements View.OnClickListener {

    final HomeSearchActivity activity;

    /**
     * Category 1, 2 or 3 selects one of the mappings in onClick; for any other value, only the
     * history and keyboard steps run.
     */
    final int category;

    final SearchContentInfo info;

    HomeSearchResultClickListener(HomeSearchActivity activity, int category, SearchContentInfo info) {
        this.activity = activity;
        this.category = category;
        this.info = info;
    }

    /**
     * History is written on every result click, even when no screen opens, using the keyword last
     * stored by the watcher or the editor listener.
     */
    @Override
    public void onClick(View v) {
        // store history
        AppPreferences.addHomeSearchHistory(activity.keyword, 9);
        // hide softinput
        DeviceUtils.hideSoftInput(activity);
        // do click
        switch (category) {
            // Type 1 opens the city detail with mode 2 and type 2 the country detail with mode 1.
            case 1:
                // 跳转至城市或国家详情
                if (info.type == 1) {
                    // 城市
                    CountryOrCityDetailActivity.start(activity, info.id, 2);
                } else if (info.type == 2) {
                    // 国家
                    CountryOrCityDetailActivity.start(activity, info.id, 1);
                }
                break;
            // Type 0 opens the product detail, with true as the last argument, and type 1 opens
            // the non-product detail.
            case 2:
                // 两种详情
                if (info.type == 0) {
                    ProductDetailActivity.start(activity, info.id, true);
                } else if (info.type == 1) {
                    NotProductDetailActivity.start(activity, info.id);
                }
                break;
            // Types 1, 3 and 6 open the POI detail and types 2, 4 and 5 the service detail. The
            // modes are 1 for types 1 and 2, 2 for types 3 and 4, and 3 for types 5 and 6.
            case 3:
                // 6种详情
                if (info.type == 1) {
                    SingleItemForPOIDetailActivity.start(activity, info.unitid, info.id, 1);
                } else if (info.type == 2) {
                    SingleItemForServiceDetailActivity.start(activity, info.unitid, info.id, 1);
                } else if (info.type == 3) {
                    SingleItemForPOIDetailActivity.start(activity, info.unitid, info.id, 2);
                } else if (info.type == 4) {
                    SingleItemForServiceDetailActivity.start(activity, info.unitid, info.id, 2);
                } else if (info.type == 5) {
                    SingleItemForServiceDetailActivity.start(activity, info.unitid, info.id, 3);
                } else if (info.type == 6) {
                    SingleItemForPOIDetailActivity.start(activity, info.unitid, info.id, 3);
                }
                break;
        }
    }

}
