/*
 * Routes a tap on a row of the day's trip-item list to a detail screen. The tapped index selects
 * the entry in the fragment's tripItems, and that item's numeric type picks the activity. Several
 * types share the POI screen, which receives the type itself.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.detail.CommStaticPageActivity;
import cn.veldero.trip.activity.detail.OtherDetailActivity;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.activity.detail.TrainDetailActivity;
import cn.veldero.trip.entity.TripItemInfo;
import cn.veldero.trip.widget.MyLinearLayoutForListView;

class ItemDetailClickListener implements MyLinearLayoutForListView.OnItemClickListener {
    final DayInfoFragment fragment;

    ItemDetailClickListener(DayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, Object tag, int itemIndex) {
        // itemIndex must be a valid position in fragment.tripItems. The list is read at tap time,
        // so it has to match the rows on screen.
        TripItemInfo info = fragment.tripItems.get(itemIndex);
        int type = info.type;
        // Types with no case here, such as 5, do nothing on tap.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                POIDetailActivity.start(fragment.getActivity(), info.id, type);
                break;
            case 6:
                TrainDetailActivity.start(fragment.getActivity(), info.id, fragment.isFromPduDetail);
                break;
            case 13:
                // Opens the item's url as a static page and passes the destination name and
                // coordinates with it.
                CommStaticPageActivity.startWithLocation(fragment.getActivity(), info.url, "", false, info.location_to, info.location_to_lon,
                        info.location_to_lat, true);
                break;
            case 20:
                // info.id is passed twice; this branch also forwards isFromPduDetail, unlike the
                // type 30 branch below.
                SingleItemForServiceDetailActivity.start(fragment.getActivity(), info.id, info.id, fragment.isFromPduDetail, 4);
                break;
            case 21:
                OtherDetailActivity.start(fragment.getActivity(), info.id, fragment.isFromPduDetail);
                break;
            case 30:
                SingleItemForServiceDetailActivity.start(fragment.getActivity(), info.id, info.id, 1);
                break;
        }
    }
}
