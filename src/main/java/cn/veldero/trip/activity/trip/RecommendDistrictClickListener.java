/*
 * Opens the country or city detail screen for a tapped hot-country entry and expects a result
 * back.
 */
package cn.veldero.trip.activity.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;
import cn.veldero.trip.entity.RecommendDistrict;

class RecommendDistrictClickListener implements AdapterView.OnItemClickListener {

    final SearchAddTripActivity activity;

    RecommendDistrictClickListener(SearchAddTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is used as-is as the list index, so row 0 maps to the first hot country.
        RecommendDistrict district = activity.hotResult.extobj.hotCountryList.get(i);
        Intent intent = new Intent(activity,
                CountryOrCityDetailActivity.class);
        Bundle bundle = new Bundle();
        // The extras are the district id under "dis_id" and show_type fixed at 1. The result
        // returns to the activity under request code 1103.
        bundle.putString("dis_id", district.districtId);
        bundle.putInt("show_type", 1);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1103);
    }
}
