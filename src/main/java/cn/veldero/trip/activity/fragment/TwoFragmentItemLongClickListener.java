/*
 * Passes long clicks to the fragment with header-adjusted indexes. It always returns true, even
 * after an exception, so the long click is consumed and no normal click follows.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class TwoFragmentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BasePullToRefreshTwoFragment fragment;

    TwoFragmentItemLongClickListener(BasePullToRefreshTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView< ? > parent, View view, int position, long id) {
        try {
            int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
            fragment.onItemLongClick(parent, view, index, id);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return true;
    }
}
