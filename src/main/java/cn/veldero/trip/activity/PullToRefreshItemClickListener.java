/*
 * Translates raw list item clicks into the activity's item-level onItemClick, passing the matching
 * data item.
 */
package cn.veldero.trip.activity;

import android.view.View;
import android.widget.AdapterView;

class PullToRefreshItemClickListener implements AdapterView.OnItemClickListener {

    final BasePullToRefreshActivity activity;

    PullToRefreshItemClickListener(BasePullToRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The raw position includes header views added to the list, so they are subtracted
            // before indexing items; with one header, raw position 1 is items entry 0. Any
            // exception, such as an index of -1 from a tapped header, is printed and the click is
            // ignored.
            position = position - activity.listView.getRefreshableView().getHeaderViewsCount();
            Object t = activity.items.get(position);
            activity.onItemClick(t, parent, view, position, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
