/*
 * Opens a static page for the tapped city entry, passing its url and head plus two true flags. The
 * row position is used as an index into cityInfoList directly.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.detail.CommStaticPageActivity;

class TripReadyItemClickListener implements AdapterView.OnItemClickListener {
	final DayInfoFragment owner;

	TripReadyItemClickListener(DayInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommStaticPageActivity.start(owner.getActivity(), owner.cityInfoList.get(position).url,
				owner.cityInfoList.get(position).head, true, true);
	}
}
