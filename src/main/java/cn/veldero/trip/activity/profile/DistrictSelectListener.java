/*
 * Applies a district chosen in the city picker dialog to the address being edited: the value is
 * stored on the activity's address and shown in its district view, while cancelling changes
 * nothing.
 */
package cn.veldero.trip.activity.profile;

import cn.veldero.trip.dialog.CityPickerDialog;

class DistrictSelectListener implements CityPickerDialog.OnCitySelectedListener {

	final CommAddressEditActivity activity;
	
	DistrictSelectListener(CommAddressEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCitySelected(String city) {
		// store the selected district
		activity.address.addr_district = city;
		// show on view
		activity.districtView.setText(city);
	}

	@Override
	public void onCancel() {
		
	}

}
