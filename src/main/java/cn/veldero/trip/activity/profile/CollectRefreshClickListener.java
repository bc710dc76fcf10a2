/*
 * On click, shows a progress indicator and asks the activity's collect API to delete the category
 * with the activity's current tagId, sent with the logged-in user's uuid and token;
 * DeleteTagCallback handles the reply.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

class CollectRefreshClickListener implements View.OnClickListener {
	
	final CollectListActivity activity;
	
	CollectRefreshClickListener(CollectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgress("", false, null);
		UserInfo userInfo = AppPreferences.getLoginUser();
		activity.collectApi.deleteCollectCate(userInfo.uuid, userInfo.token, activity.tagId, activity.new DeleteTagCallback());
	}
}
