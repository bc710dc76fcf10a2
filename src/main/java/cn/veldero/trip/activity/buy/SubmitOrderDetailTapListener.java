/*
 * Takes the submitted order to its detail screen. The order's id goes under _orderId, with
 * _isNewBuy set to true so the detail screen knows the order was just bought.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.view.View;

import cn.veldero.trip.activity.order.TripOrderDetailActivity;
import cn.veldero.trip.entity.SubmitOrder;

class SubmitOrderDetailTapListener implements View.OnClickListener {
	
	final TripPduOrderSubmitActivity.SubmitOrderCallback owner;
	final SubmitOrder order;
	
	SubmitOrderDetailTapListener(TripPduOrderSubmitActivity.SubmitOrderCallback owner, SubmitOrder order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity,
				TripOrderDetailActivity.class);
		intent.putExtra("_isNewBuy", true);
		intent.putExtra("_orderId", order.order_id);
		owner.activity.startActivity(intent);
	}
	
}
