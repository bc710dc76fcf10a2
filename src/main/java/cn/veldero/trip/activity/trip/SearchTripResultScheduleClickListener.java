/*
 * Opens the detail screen for one schedule from the trip search results. The schedule is fixed for
 * each listener, so each row needs its own instance.
 */
package cn.veldero.trip.activity.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.entity.Schedule;

class SearchTripResultScheduleClickListener implements View.OnClickListener {

    final SearchTripResultActivity activity;
    final Schedule schedule;

    SearchTripResultScheduleClickListener(SearchTripResultActivity activity, Schedule schedule) {
        this.activity = activity;
        this.schedule = schedule;
    }

    @Override
    public void onClick(View view) {
        // trip_line_only equal to 0 selects the product detail screen with isCanSell set to true.
        // Any other value selects the non-product screen, which receives only "_pdu_id".
        if (schedule.trip_line_only == 0) {
            Intent intent = new Intent(activity,
                    ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("_pdu_id", schedule.pdu_id);
            bundle.putBoolean("isCanSell", true);
            intent.putExtras(bundle);
            // Both branches start the screen for a result with request code 1103, the same code
            // the add-trip result list uses.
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
