/*
 * Picks one coupon in the coupon chooser and returns it to the calling screen as the activity
 * result.
 */
package cn.veldero.trip.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.veldero.trip.entity.Coupon;

class CouponPickClickListener implements View.OnClickListener {

    final ChooseCouponActivity activity;
    final Coupon coupon;

    CouponPickClickListener(ChooseCouponActivity activity, Coupon coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // Clearing first makes this pick replace any earlier selection, so exactly one coupon is
        // returned.
        activity.selectedCoupons.clear();
        activity.selectedCoupons.add(coupon);

        Intent i = new Intent();
        // The submit screen reads this 'data' extra in onActivityResult and replaces its discount
        // or cash coupon list with it.
        i.putExtra("data", activity.selectedCoupons);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
