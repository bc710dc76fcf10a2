/*
 * Deletes one saved address on click: shows a progress indicator, takes the uuid and token of the
 * logged-in user from preferences, and has the activity's adapter delete the address with a
 * DeleteCallback that receives the list position captured when this listener was made.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.UserInfo;

class AddressDeleteClickListener implements View.OnClickListener {

	final CommAddressesActivity activity;
	final Address address;
	final int position;
	
	AddressDeleteClickListener(CommAddressesActivity activity, Address address, int position) {
		this.activity = activity;
		this.address = address;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		activity.showProgress("", false, null);
		UserInfo userInfo = AppPreferences.getLoginUser();
		activity.adapter.deleteAddress(userInfo.uuid, userInfo.token, 
        		address, activity.new DeleteCallback(position));
	}

}
