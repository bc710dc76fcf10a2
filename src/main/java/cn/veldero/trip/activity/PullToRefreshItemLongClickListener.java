/*
 * Long-click counterpart of the item click listener. It passes the matching data item to the
 * activity's onItemLongClick.
 */
package cn.veldero.trip.activity;

import android.view.View;
import android.widget.AdapterView;

class PullToRefreshItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BasePullToRefreshActivity activity;

    PullToRefreshItemLongClickListener(BasePullToRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Header views are subtracted as for plain clicks. A failed lookup is printed and no
            // hook is called.
            position = position - activity.listView.getRefreshableView().getHeaderViewsCount();
            Object t = activity.items.get(position);
            activity.onItemLongClick(t, parent, view, position, id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns true even when the lookup failed, so the long press always counts as handled.
        return true;
    }
}
