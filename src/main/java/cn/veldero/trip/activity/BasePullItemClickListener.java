/*
 * Forwards list item clicks from the pull-to-refresh list to the activity's own onItemClick, first
 * turning the adapter position into a data index.
 */
package cn.veldero.trip.activity;

import android.view.View;
import android.widget.AdapterView;

class BasePullItemClickListener implements AdapterView.OnItemClickListener {

    final BasePullToRefreshTwoActivity activity;

    BasePullItemClickListener(BasePullToRefreshTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // 因为上拉刷新控件，可添加head和foot，所以位置position会比点击的列表项索引多刷新headview个数，需要做下校正
            int index = position - activity.listView.getRefreshableView().getHeaderViewsCount();
            activity.onItemClick(parent, view, index, id);
        } catch (Exception e) {
            // Any exception from the activity's handler is printed here and not passed back to the
            // list view.
            e.printStackTrace();
        }
    }

}
