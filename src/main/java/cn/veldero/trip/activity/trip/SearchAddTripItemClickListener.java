/*
 * Opens a detail screen for a tapped schedule in the add-trip search results. The schedule's
 * trip_line_only flag decides between the product screen and the non-product screen.
 */
package cn.veldero.trip.activity.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.entity.Schedule;

class SearchAddTripItemClickListener implements AdapterView.OnItemClickListener {

    final SearchAddTripActivity activity;

    SearchAddTripItemClickListener(SearchAddTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The pull-to-refresh list counts its header views in the position, so they are subtracted
        // first. With one header, position 1 becomes schedules index 0.
        i -= activity.resultList.getRefreshableView().getHeaderViewsCount();
        Schedule schedule = activity.schedules.get(i);
        // Only trip_line_only equal to 0 goes to the product screen, with isCanSell set to true.
        // Any other value opens the non-product screen with just the pdu id.
        if (schedule.trip_line_only == 0) {
            Intent intent = new Intent(activity,
                    ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("_pdu_id", schedule.pdu_id);
            bundle.putBoolean("isCanSell", true);
            intent.putExtras(bundle);
            // Both branches use request code 1103, so the activity's result handling sees the same
            // code either way.
            activity.startActivityForResult(intent, 1103);
        } else {
            Intent intent = new Intent(activity,
                    NotProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("_pdu_id", schedule.pdu_id);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1103);
        }
    }
}
