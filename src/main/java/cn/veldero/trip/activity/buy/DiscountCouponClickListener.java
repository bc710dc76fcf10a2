/*
 * Hands taps on the discount coupon row to actionClickDiscountCoupon, which opens the coupon
 * chooser with coupon type 1 while the total is above zero.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

class DiscountCouponClickListener implements View.OnClickListener {

    final PduSubmitBaseActivity buyActivity;

    DiscountCouponClickListener(PduSubmitBaseActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void onClick(View v) {
        buyActivity.actionClickDiscountCoupon(v);
    }
}
