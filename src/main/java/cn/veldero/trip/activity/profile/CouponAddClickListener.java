/*
 * Opens the coupon-adding screen for a result when clicked.
 */
package cn.veldero.trip.activity.profile;

import android.content.Intent;
import android.view.View;

class CouponAddClickListener implements View.OnClickListener {
    final CouponListActivity activity;

    CouponAddClickListener(CouponListActivity couponlistactivity) {
        super();
        this.activity = couponlistactivity;
    }

    @Override
    public void onClick(View view) {
        // 17 is the request code that comes back to the list activity's onActivityResult when the
        // add screen finishes.
        activity.startActivityForResult(new Intent(
                activity.getApplicationContext(), CouponAddActivity.class), 17);
    }
}
