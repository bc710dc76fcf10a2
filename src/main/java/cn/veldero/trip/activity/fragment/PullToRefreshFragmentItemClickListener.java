/*
 * Passes item clicks to the fragment with list-relative indexes. Header rows shift the adapter
 * positions: with one header, position 3 becomes index 2. Any exception from the lookup or the
 * handler is printed, and the click is ignored.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class PullToRefreshFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final BasePullToRefreshFragment fragment;

    PullToRefreshFragmentItemClickListener(BasePullToRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
        try {
            int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
            Object item = fragment.items.get(index);
            fragment.onItemClick(item, parent, view, index, id);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
