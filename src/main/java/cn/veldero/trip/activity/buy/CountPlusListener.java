/*
 * Raises the quantity shown on the submit screen by one, with no upper limit, then calls
 * resetCoupons to drop picked coupons and fetch counts for the new total.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

class CountPlusListener implements View.OnClickListener {

    final PduSubmitBaseActivity buyActivity;

    CountPlusListener(PduSubmitBaseActivity buyActivity) {
        this.buyActivity = buyActivity;
    }


    @Override
    public void onClick(View v) {
        int count = Integer.valueOf(buyActivity.countText.getText().toString());
        count++;
        buyActivity.countText.setText(String.valueOf(count));
        buyActivity.resetCoupons();
    }
}
