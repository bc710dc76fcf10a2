package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.UserScheduleInfo;

/**
 * Long-press handler that offers to delete a trip row from the user's schedule.
 */
class TripListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TripListFragment fragment;

    TripListItemLongClickListener(TripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final int headerCount = fragment.listView.getRefreshableView().getHeaderViewsCount();
            // The position is header-adjusted here and passed on unchanged to
            // DeleteConfirmListener.
            position -= headerCount;
            final UserScheduleInfo info = fragment.trips.get(position);
            // Rows with import_type 0 get no dialog, but the press is still consumed.
            if (info.import_type == 0)
                return true;
            SimpleDialog dialog = new SimpleDialog(fragment.getActivity());
            dialog.setContent("\u5220\u9664\u884c\u7a0b\u540e\uff0c\u5c06\u65e0\u6cd5\u518d\u4f7f\u7528\u884c\u7a0b\u529f\u80fd\uff0c\u662f\u5426\u786e\u8ba4\u5220\u9664\uff1f");
            // The second button runs the delete request; the first has no listener.
            dialog.setButtons("\u53d6\u6d88", null, "\u786e\u5b9a", new DeleteConfirmListener(this, info, position));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes the press in every case, including after an exception, so no
        // item click follows the long press.
        return true;
    }
}
