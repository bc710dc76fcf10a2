package cn.veldero.trip.activity.order;

import android.view.View;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

/**
 * The confirm button of the cancel-order dialog: cancels the order, then loads its detail again
 * to show the new status.
 */
class CancelOrderListener implements View.OnClickListener {

	final AgcOrderDetailActivity activity;

	CancelOrderListener(AgcOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfo ui = AppPreferences.getLoginUser();
		// The progress is hidden in both outcomes below.
		activity.showProgress("正在取消...", false, null);
		activity.orderApi.cancelOrder(ui.uuid, ui.token, activity._orderType, activity._orderId,
				new TaskManager.SimpleTaskCallback<Void>() {
					@Override
					public void onError2(BaseException e) {
						activity.hideProgress();
						activity.handleException(e);
					}

					@Override
					public void onSuccess(Void result) {
						activity.hideProgress();
						// The detail is loaded again instead of the status being edited here, so
						// the screen shows what the server now holds.
						activity.loadOrderDetail();
					}
				});
	}
}
