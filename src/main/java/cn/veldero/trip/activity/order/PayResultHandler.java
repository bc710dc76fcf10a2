package cn.veldero.trip.activity.order;

import android.os.Handler;
import android.os.Message;

/**
 * Takes the Alipay result string (message 1) on the main thread. resultStatus 9000 is paid, and
 * the pay screen is left the way its back button leaves it; any other status keeps the screen
 * open to pay again.
 */
class PayResultHandler extends Handler {

	final OrderPayActivity activity;

	PayResultHandler(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other message is ignored.
		if (msg.what != 1) {
			return;
		}
		// Cleared before either outcome.
		activity.hideProgress();
		String result = (String) msg.obj;
		// A null or missing result counts as not paid.
		if (result != null && result.contains("resultStatus={9000}")) {
			activity.showToast("支付成功");
			// Same as the back button, so any new-buy handling of the pay screen applies here too.
			activity.actionBack(null);
		} else {
			activity.showToast("支付未完成");
		}
	}
}
