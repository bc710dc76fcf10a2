/*
 * Returns the tapped option from the more-type picker by passing the string at the clicked
 * position in options to returnResult.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements AdapterView.OnItemClickListener {

    final CustomizeTripMoreTypeActivity activity;

    TypeItemClickListener(CustomizeTripMoreTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String edit = this.activity.options.get(position);
        this.activity.returnResult(edit);
    }
}
