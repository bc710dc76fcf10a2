/*
 * Lowers the quantity shown on the submit screen by one, then calls resetCoupons, since coupon
 * counts were fetched for the old total.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

class CountMinusListener implements View.OnClickListener {

    final PduSubmitBaseActivity buyActivity;

    CountMinusListener(PduSubmitBaseActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void onClick(View v) {
        int count = Integer.valueOf(buyActivity.countText.getText().toString());
        // The quantity never drops below 1: from 1, max(1, 0) keeps it at 1.
        count = Math.max(1, count - 1);
        buyActivity.countText.setText(String.valueOf(count));
        buyActivity.resetCoupons();
    }
}
