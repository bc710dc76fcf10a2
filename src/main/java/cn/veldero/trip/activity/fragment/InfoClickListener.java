/*
 * Opens a static page for the tapped travel info item, using its url and its head as the title.
 * InfoAdapter adds no extra rows, so the position indexes infoList directly.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.detail.CommStaticPageActivity;
import cn.veldero.trip.entity.TripReadyInfo;

class InfoClickListener implements AdapterView.OnItemClickListener {
    final ReadyGoFragment fragment;

    InfoClickListener(ReadyGoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TripReadyInfo info = fragment.infoList.get(position);
        CommStaticPageActivity.start(fragment.getActivity(), info.url, info.head, true, true);
    }
}
