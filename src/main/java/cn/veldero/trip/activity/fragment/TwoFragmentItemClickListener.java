/*
 * Passes item clicks to the fragment with the header count subtracted, so position 2 under one
 * header becomes index 1. Exceptions from the handler are printed and the click is dropped.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class TwoFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final BasePullToRefreshTwoFragment fragment;

    TwoFragmentItemClickListener(BasePullToRefreshTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
        try {
            int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
            fragment.onItemClick(parent, view, index, id);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
