/*
 * Opens the date picker for the product item when the start date row is tapped; the result returns
 * to onActivityResult under REQUEST_PICK_DATE.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.view.View;

class PickDateClickListener implements View.OnClickListener {

    final PduSubmitBaseActivity buyActivity;

    PickDateClickListener(PduSubmitBaseActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(buyActivity.getActivity(), AgcPduChooseDateActivity.class);
        intent.putExtra("agcPduItemId", buyActivity.pduItemId);
        // The picker mode comes from the subclass's getDateMode, not from which row was tapped.
        intent.putExtra("mode", buyActivity.getDateMode().getValue());
        buyActivity.startActivityForResult(intent, PduSubmitBaseActivity.REQUEST_PICK_DATE);
    }
}
