/*
 * Wheel-change handler for CityPickerDialog's city wheel. It checks isScrolling, but its branch
 * has no statements, so city changes trigger nothing.
 */
package cn.veldero.trip.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class CityChangeListener implements OnWheelChangedListener {
	final CityPickerDialog dialog;

	CityChangeListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		if (!dialog.isScrolling) {

		}
	}
}
