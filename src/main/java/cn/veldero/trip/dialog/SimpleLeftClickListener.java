/*
 * Left button handler for SimpleDialog. It dismisses first when dismissOnClick is set, then runs
 * the caller's left listener if one exists.
 */
package cn.veldero.trip.dialog;

import android.view.View;

class SimpleLeftClickListener implements View.OnClickListener {
	final SimpleDialog dialog;

	SimpleLeftClickListener(SimpleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.dismissOnClick)
			dialog.dismiss();
		if (dialog.leftListener != null)
			dialog.leftListener.onClick(v);
	}
}
