/*
 * Deletes one collected item on click: shows a progress indicator and sends the item's numeric id,
 * as a string, with the logged-in user's uuid and token to the collect API; DeleteCollectCallback
 * receives the same item for the reply.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserCollect;
import cn.veldero.trip.entity.UserInfo;

class DeleteCollectClickListener implements View.OnClickListener {

	final CollectListActivity activity;
	final UserCollect collect;
	
	DeleteCollectClickListener(CollectListActivity activity, UserCollect collect) {
		this.activity = activity;
		this.collect = collect;
	}
	
	@Override
	public void onClick(View v) {
		activity.showProgress("", false, null);
		UserInfo userInfo = AppPreferences.getLoginUser();
		activity.collectApi.delCollect(userInfo.uuid, userInfo.token, String.valueOf(collect.id), activity.new DeleteCollectCallback(collect));
	}

}
