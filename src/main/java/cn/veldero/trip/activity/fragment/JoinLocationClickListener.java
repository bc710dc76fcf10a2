/*
 * Opens a map screen centred on a ticket item's join point, titled 集合地 and showing the item's
 * join_place text.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.trip.MapShowPOIActivity;
import cn.veldero.trip.entity.PduItemInfo;

import com.mapbox.mapboxsdk.geometry.LatLng;

class JoinLocationClickListener implements View.OnClickListener {

    final TicketActDetailFragment.PduAdapter owner;

    final PduItemInfo item;

    JoinLocationClickListener(TicketActDetailFragment.PduAdapter adapter, PduItemInfo item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The coordinates and place are read from the item at click time, not when the listener is
        // built.
        MapShowPOIActivity.launch(owner.fragment.getActivity(),
                new LatLng(Double.valueOf(item.join_lat), Double.valueOf(item.join_lon)), "集合地", item.join_place);
    }

}
