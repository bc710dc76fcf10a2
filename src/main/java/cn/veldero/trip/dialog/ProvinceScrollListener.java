/*
 * Tracks province wheel scrolling for CityPickerDialog in its isScrolling flag, which the change
 * listener and the confirm button read.
 */
package cn.veldero.trip.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class ProvinceScrollListener implements OnWheelScrollListener {
	final CityPickerDialog dialog;

	ProvinceScrollListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	// 开始滚动
	@Override
	public void a(AbstractWheel wheel) {
		dialog.isScrolling = true;
	}

	// 滚动结束
	@Override
	public void b(AbstractWheel wheel) {
		dialog.isScrolling = false;
		// Refreshes here because changes seen during the scroll were skipped.
		dialog.refreshCities();
	}
}
