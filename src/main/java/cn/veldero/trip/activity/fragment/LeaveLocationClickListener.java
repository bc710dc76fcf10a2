/*
 * Opens a map screen centred on a ticket item's leave point, titled 解散地 and showing the item's
 * leave_place text.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.trip.MapShowPOIActivity;
import cn.veldero.trip.entity.PduItemInfo;

import com.mapbox.mapboxsdk.geometry.LatLng;

class LeaveLocationClickListener implements View.OnClickListener {

    final TicketActDetailFragment.PduAdapter owner;

    final PduItemInfo item;

    LeaveLocationClickListener(TicketActDetailFragment.PduAdapter adapter, PduItemInfo item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The coordinates and place are read from the item at click time, not when the listener is
        // built.
        MapShowPOIActivity.launch(owner.fragment.getActivity(),
                new LatLng(Double.valueOf(item.leave_lat), Double.valueOf(item.leave_lon)), "解散地", item.leave_place);
    }

}
