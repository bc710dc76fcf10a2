/*
 * Confirm button for CityPickerDialog. While the province wheel is scrolling, a tap is ignored and
 * the dialog stays open.
 */
package cn.veldero.trip.dialog;

import android.view.View;

class CityConfirmClickListener implements View.OnClickListener {
	final CityPickerDialog dialog;

	CityConfirmClickListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!dialog.isScrolling) {
			dialog.dismiss();
			if (dialog.listener != null) {
				CityPickerDialog.Province p = CityPickerDialog.provinces.get(dialog.provinceWheel.getCurrentItem());
				String areaName1 = p.name;
				String areaName2 = p.cities.get(dialog.cityWheel.getCurrentItem());
				// The names are joined with no separator: province "X" and city "Y" give "XY".
				dialog.listener.onCitySelected(areaName1 + areaName2);
			}
		}
	}
}
