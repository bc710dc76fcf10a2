/*
 * Works like the click listener but for long presses: it shifts the position past the header views
 * and then calls the activity's onItemLongClick.
 */
package cn.veldero.trip.activity;

import android.view.View;
import android.widget.AdapterView;

class BasePullItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BasePullToRefreshTwoActivity activity;

    BasePullItemLongClickListener(BasePullToRefreshTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // 校正索引
            int index = position - activity.listView.getRefreshableView().getHeaderViewsCount();
            activity.onItemLongClick(parent, view, index, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the long press even when the handler threw, so no ordinary click
        // follows it.
        return true;
    }

}
