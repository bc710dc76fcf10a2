/*
 * Relays each message delivered to this Handler to the owning BaseFragment's onHandlerMessage,
 * after the default Handler handling has run.
 */
package cn.veldero.trip.activity.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
	final BaseFragment fragment;
	FragmentHandler(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.onHandlerMessage(msg);
	}
}
