/*
 * Opens the country detail screen for a tapped hot country. It passes mode 1, the value the search
 * listeners use for countries.
 */
package cn.veldero.trip.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;
import cn.veldero.trip.entity.HotCountry;

class DestinationItemClickListener implements AdapterView.OnItemClickListener {

    final DestinationActivity activity;

    DestinationItemClickListener(DestinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into hotCountries. This relies on the list
        // having no header views and on hotCountries being in the adapter's order.
        HotCountry country = activity.hotCountries.get(position);
        // 跳转至详情页面，国家详情
        CountryOrCityDetailActivity.start(activity, country.id, 1);
    }

}
