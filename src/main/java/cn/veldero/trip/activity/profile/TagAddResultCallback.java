/*
 * Reply handler for CollectTagAddActivity that reports back to its caller: failure hides the
 * progress indicator and passes the exception to the activity's handler, while success hides it
 * and finishes with RESULT_OK so the starting screen learns the add succeeded.
 */
package cn.veldero.trip.activity.profile;

import android.app.Activity;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;

class TagAddResultCallback extends TaskManager.SimpleTaskCallback<Void> {

	final CollectTagAddActivity activity;
	
	TagAddResultCallback(CollectTagAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError2(BaseException ex) {
		activity.hideProgress();
		activity.handleException(ex);
	}

	@Override
	public void onSuccess(Void result) {
		activity.hideProgress();

		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
