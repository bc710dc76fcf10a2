/*
 * Row tap handler for UserCollectDialog. It files the target into the tapped category through
 * collect2Cate, sending the captured user's credentials, and CollectCallback then shows a toast
 * and closes the dialog.
 */
package cn.veldero.trip.dialog;

import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.entity.UserInfo;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final UserCollectDialog dialog;
	final UserInfo user;
	CollectItemClickListener(UserCollectDialog dialog, UserInfo user) {
		this.dialog = dialog;
		this.user = user;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.collectApi.collect2Cate(user.uuid, user.token, dialog.getTargetId(), dialog.cates.get(position).id, dialog.getCollectType(),
				dialog.new CollectCallback());
	}
}
