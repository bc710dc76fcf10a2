/*
 * Hands taps on the cash coupon row to actionClickCashCoupon on the owning submit screen, which
 * opens the coupon chooser only while the order total is above zero.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

class CashCouponClickListener implements View.OnClickListener {

    final PduSubmitBaseActivity buyActivity;

    CashCouponClickListener(PduSubmitBaseActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void onClick(View v) {
        buyActivity.actionClickCashCoupon(v);
    }
}
