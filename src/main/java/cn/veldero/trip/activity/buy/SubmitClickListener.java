/*
 * Hands taps on the submit button to actionSubmit, which checks dates and contact fields before
 * calling the subclass's submitOrder.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final PduSubmitBaseActivity buyActivity;

    SubmitClickListener(PduSubmitBaseActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void onClick(View v) {
        buyActivity.actionSubmit(v);
    }
}
