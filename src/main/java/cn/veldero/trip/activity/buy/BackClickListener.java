/*
 * Click listener for the title bar's back button; it hands the tap to actionBack on the submit
 * screen, which finishes that screen.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PduSubmitBaseActivity buyActivity;

    BackClickListener(PduSubmitBaseActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void onClick(View v) {
        buyActivity.actionBack(v);
    }
}
