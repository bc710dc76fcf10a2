/*
 * Handles taps on the travel info header by opening travel information for either the product or
 * the user's trip. It passes pdu_id with type 1 when the trip came from a PDU detail page or has
 * no user_trip_id, and user_trip_id with type 2 otherwise.
 */
package cn.veldero.trip.activity.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.veldero.trip.activity.TravelInformationActivity;

class TravelInfoClickListener implements View.OnClickListener {
    final ReadyGoFragment fragment;

    TravelInfoClickListener(ReadyGoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //行程参考信息
        if (fragment.fromPduDetail) {
            //从PDU详情进入
            TravelInformationActivity.startWithType(fragment.getActivity(), fragment.guideInfo.pdu_id, 1, true);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so a trip without a user trip id falls
            // back to the product id with type 1.
            if (TextUtils.isEmpty(fragment.guideInfo.user_trip_id)) {
                TravelInformationActivity.startWithType(fragment.getActivity(), fragment.guideInfo.pdu_id, 1, true);
            } else {
                TravelInformationActivity.startWithType(fragment.getActivity(), fragment.guideInfo.user_trip_id, 2, true);
            }
        }


    }
}
