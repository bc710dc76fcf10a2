/*
 * Opens the POI detail screen for the SiteInfo captured when the listener was built, passing its
 * site_uuid and type and using the activity of the adapter's owning fragment.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.entity.SiteInfo;

class SiteDetailClickListener implements View.OnClickListener {
	final DayInfoFragment.DetailAdapter holder;
	final SiteInfo site;

	SiteDetailClickListener(DayInfoFragment.DetailAdapter holder, SiteInfo site) {
		this.holder = holder;
		this.site = site;
	}

	@Override
	public void onClick(View v) {
		POIDetailActivity.start(holder.owner.getActivity(), site.site_uuid, site.type);
	}
}
