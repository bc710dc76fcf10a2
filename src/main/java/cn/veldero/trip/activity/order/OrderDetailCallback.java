package cn.veldero.trip.activity.order;

import android.view.View;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.entity.OrderDetail;

/**
 * The order detail of AgcOrderDetailActivity: shown on success; on failure the error is shown and
 * the retry layout appears.
 */
class OrderDetailCallback extends TaskManager.SimpleTaskCallback<OrderDetail> {

	final AgcOrderDetailActivity activity;

	OrderDetailCallback(AgcOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError2(BaseException e) {
		// Clears the progress first so the error and the retry layout are not covered by it.
		activity.hideProgress();
		activity.handleException(e);
		// Hides the detail even when one was already shown, so only the retry layout is left.
		activity.scrollView.setVisibility(View.GONE);
		activity.failLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(OrderDetail result) {
		activity.hideProgress();
		// Stored before fillViews, which takes no argument.
		activity.orderDetail = result;
		activity.fillViews();
	}
}
