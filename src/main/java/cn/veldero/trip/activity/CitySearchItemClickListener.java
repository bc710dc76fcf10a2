/*
 * Click handler bound to one city search result: it opens the detail screen for that result's id.
 */
package cn.veldero.trip.activity;

import android.view.View;

import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;
import cn.veldero.trip.entity.CityInfo;

class CitySearchItemClickListener implements View.OnClickListener {

    final CitySearchActivity.SearchAdapter adapter;

    final CityInfo info;

    CitySearchItemClickListener(CitySearchActivity.SearchAdapter adapter, CityInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed first. The detail screen is then started with mode 2, the value
        // the other search listeners use for cities, while countries get 1.
        DeviceUtils.hideSoftInput(adapter.activity);
        // 选中结果，跳转至城市详情界面
        CountryOrCityDetailActivity.start(adapter.activity, info.id, 2);
    }

}
