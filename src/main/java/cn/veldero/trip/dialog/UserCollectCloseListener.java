/*
 * Close button handler for UserCollectDialog that dismisses it and does nothing else.
 */
package cn.veldero.trip.dialog;

import android.view.View;

class UserCollectCloseListener implements View.OnClickListener {
	final UserCollectDialog dialog;

	UserCollectCloseListener(UserCollectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
