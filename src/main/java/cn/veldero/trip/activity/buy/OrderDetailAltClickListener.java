/*
 * Opens the order detail screen for an order that was just submitted and paid;
 * SubmitResultCallback attaches it to the 'view order' button of that dialog.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.view.View;

import cn.veldero.trip.activity.order.AgcOrderDetailActivity;
import cn.veldero.trip.entity.SubmitOrder;

class OrderDetailAltClickListener implements View.OnClickListener {

    final PduSubmitBaseActivity.SubmitResultCallback parent;
    final SubmitOrder order;

    OrderDetailAltClickListener(PduSubmitBaseActivity.SubmitResultCallback parent, SubmitOrder order) {
        this.parent = parent;
        this.order = order;
    }


    @Override
    public void onClick(View v) {
        // The callback's outer field supplies the activity used as the Context, the product type
        // and startActivity.
        Intent intent = new Intent(parent.outer.getActivity(), AgcOrderDetailActivity.class);
        // _isNewBuy marks the order as just bought, and _orderType carries the product type as its
        // integer value.
        intent.putExtra("_isNewBuy", true);
        intent.putExtra("_orderId", order.order_id);
        intent.putExtra("_orderType", parent.outer.pduType.getType());
        parent.outer.startActivity(intent);
    }

}
