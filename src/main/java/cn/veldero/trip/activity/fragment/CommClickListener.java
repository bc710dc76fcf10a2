/*
 * Routes taps on the preparation list to the fragment. When importType is 0, each position indexes
 * commList directly. Otherwise row 0 is the extra itinerary download and print row, and every
 * later row is shifted by one, matching the row layout that CommAdapter builds.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.trip.TripOrderDownloadActivity;
import cn.veldero.trip.entity.TripReadyComm;

class CommClickListener implements AdapterView.OnItemClickListener {
    final ReadyGoFragment fragment;

    CommClickListener(ReadyGoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.importType == 0) {
            TripReadyComm comm = fragment.commList.get(position);
            fragment.onCommClick(comm);

        } else {
            if (position == 0) {
                //行程下载、打印
                int type;
                String pduId;
                // Trips opened from a PDU detail page pass their pdu_id with type 1. Any other
                // trip passes its user_trip_id with type 2.
                if (fragment.fromPduDetail) {
                    type = 1;
                    pduId = fragment.guideInfo.pdu_id;
                } else {
                    type = 2;
                    pduId = fragment.guideInfo.user_trip_id;
                }
                TripOrderDownloadActivity.start(fragment.getActivity(), pduId, type);
            } else {
                // The download row takes position 0, so position 3 maps to commList index 2.
                TripReadyComm comm = fragment.commList.get(position - 1);
                fragment.onCommClick(comm);
            }
        }


    }
}
