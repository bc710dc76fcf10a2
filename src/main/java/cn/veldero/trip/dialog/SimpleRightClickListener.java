/*
 * Right button handler for SimpleDialog. It dismisses first when dismissOnClick is set, then runs
 * the caller's right listener if one exists.
 */
package cn.veldero.trip.dialog;

import android.view.View;

class SimpleRightClickListener implements View.OnClickListener {
	final SimpleDialog dialog;

	SimpleRightClickListener(SimpleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.dismissOnClick)
			dialog.dismiss();
		if (dialog.rightListener != null)
			dialog.rightListener.onClick(v);
	}
}
