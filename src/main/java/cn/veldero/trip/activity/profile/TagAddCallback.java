/*
 * Reply handler for CollectTagAddActivity: failure hides the progress indicator and reports the
 * exception, while success shows a toast and finishes the activity.
 */
package cn.veldero.trip.activity.profile;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;

class TagAddCallback extends TaskManager.SimpleTaskCallback<Void> {

	final CollectTagAddActivity activity;
	
	TagAddCallback(CollectTagAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError2(BaseException ex) {
		activity.hideProgress();
		activity.handleException(ex);
	}

	@Override
	public void onSuccess(Void result) {
		
		activity.showToast("");
		activity.finish();
	}

}
