/*
 * Cancel button for CityPickerDialog: it dismisses the dialog, then calls onCancel only if a
 * listener was registered.
 */
package cn.veldero.trip.dialog;

import android.view.View;

class CityCancelClickListener implements View.OnClickListener {
	final CityPickerDialog dialog;

	CityCancelClickListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null)
			dialog.listener.onCancel();
	}
}
