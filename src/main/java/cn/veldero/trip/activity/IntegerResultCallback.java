package cn.veldero.trip.activity;

import android.os.Message;

import io.rong.imlib.RongIMClient;

/**
 * Passes the unread count to the activity handler as message what=1. Errors are ignored, so the
 * badge keeps its old value.
 */
class IntegerResultCallback extends RongIMClient.ResultCallback<Integer> {

	final MainTabActivity activity;

	IntegerResultCallback(MainTabActivity activity) {
		this.activity = activity;
	}

	public void postResult(Integer integer) {
		Message msg = new Message();
		msg.obj = integer;
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {

	}

	@Override
	public void onSuccess(Integer integer) {
		postResult(integer);
	}
}
