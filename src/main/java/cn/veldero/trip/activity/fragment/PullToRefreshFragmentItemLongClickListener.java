/*
 * Passes long clicks to the fragment with header-adjusted indexes, like the click listener. It
 * returns true even when the lookup throws, so the long click is always consumed and no normal
 * click follows.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class PullToRefreshFragmentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BasePullToRefreshFragment fragment;

    PullToRefreshFragmentItemLongClickListener(BasePullToRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView< ? > parent, View view, int position, long id) {
        try {
            int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
            Object item = fragment.items.get(index);
            fragment.onItemLongClick(item, parent, view, index, id);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return true;
    }
}
