/*
 * Refreshes CityPickerDialog's city wheel when the province changes, except during a scroll, when
 * ProvinceScrollListener refreshes once the scroll ends.
 */
package cn.veldero.trip.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class ProvinceChangeListener implements OnWheelChangedListener {
	final CityPickerDialog dialog;

	ProvinceChangeListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		if (!dialog.isScrolling)
			dialog.refreshCities();
	}
}
