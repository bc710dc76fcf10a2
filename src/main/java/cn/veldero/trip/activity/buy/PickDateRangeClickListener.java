/*
 * Opens the same date picker as the start date row, this time for taps on the end date row.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.view.View;

class PickDateRangeClickListener implements View.OnClickListener {

    final PduSubmitBaseActivity buyActivity;

    PickDateRangeClickListener(PduSubmitBaseActivity buyActivity) {
        this.buyActivity = buyActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(buyActivity.getActivity(), AgcPduChooseDateActivity.class);
        intent.putExtra("agcPduItemId", buyActivity.pduItemId);
        // Uses the same mode and request code as the start row, so onActivityResult handles both
        // results alike and, in range mode, sets both dates from one pick.
        intent.putExtra("mode", buyActivity.getDateMode().getValue());
        buyActivity.startActivityForResult(intent, PduSubmitBaseActivity.REQUEST_PICK_DATE);
    }
}
