/*
 * Opens the screen for adding a new collect category from UserCollectDialog and passes the
 * dialog's target id and collect type as extras.
 */
package cn.veldero.trip.dialog;

import android.content.Intent;
import android.view.View;

import cn.veldero.trip.activity.profile.CollectTagAddActivity;

class AddCollectClickListener implements View.OnClickListener {
	final UserCollectDialog dialog;

	AddCollectClickListener(UserCollectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.context, CollectTagAddActivity.class);
		intent.putExtra("collect_2_new_cate", true);
		// Both values are read from the dialog at click time, so setTargetId and setCollectType
		// must be called before this button is tapped.
		intent.putExtra("target_id", dialog.getTargetId());

		intent.putExtra("collect_type", dialog.getCollectType());
		dialog.context.startActivity(intent);
		dialog.dismiss();
	}
}
