/*
 * Opens the static page for a tapped travel information item, using its url and head.
 */
package cn.veldero.trip.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.detail.CommStaticPageActivity;
import cn.veldero.trip.entity.TravelInformation;

class TravelInfoItemClickListener implements AdapterView.OnItemClickListener {

    final TravelInformationActivity activity;

    TravelInfoItemClickListener(TravelInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted from the raw position before indexing informations; with one
        // header, raw position 3 is entry 2.
        int i = position - activity.listView.getRefreshableView().getHeaderViewsCount();
        TravelInformation information = activity.informations.get(i);
        CommStaticPageActivity.start(activity, information.url, information.head, true, true);
    }
}
