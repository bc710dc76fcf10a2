/*
 * Close button handler for TipsDialog that only dismisses it.
 */
package cn.veldero.trip.dialog;

import android.view.View;

class TipsCloseListener implements View.OnClickListener {
	final TipsDialog dialog;

	TipsCloseListener(TipsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
