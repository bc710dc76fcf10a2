package cn.veldero.trip.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.entity.Order;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row of the order lists (current and history). The lists leave item clicks alone: the row
 * itself opens the order's detail, the trip detail for trip orders and the product order detail
 * for the others.
 */
class OrderItemHolder {
    @ViewInject(R.id.imageview)
    ImageView coverView;
    @ViewInject(R.id.tv_name)
    TextView nameView;
    @ViewInject(R.id.tv_des1)
    TextView des1View;
    @ViewInject(R.id.tv_des2)
    TextView des2View;
    @ViewInject(R.id.tv_order)
    TextView orderSnView;
    @ViewInject(R.id.tv_price)
    TextView priceView;
    @ViewInject(R.id.bottom_space)
    View bottomSpace;

    /**
     * Binds the order to convertView, inflating a row with this holder as its tag when there is
     * none to reuse, and returns the row.
     */
    static View bindView(final Activity activity, LayoutInflater inflater, final Order item, int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_order_list_item, parent, false);
            holder = new OrderItemHolder();
            // Fills the @ViewInject fields from this row; the holder then rides on the row as its
            // tag.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(item.pdu_img, holder.coverView);
        holder.nameView.setText(item.pdu_name);
        holder.des1View.setText(item.product_des1);
        holder.des2View.setText(item.product_des2);
        holder.orderSnView.setText(String.format("订单号:%s", item.order_sn));
        // total_price has to be an integer type here: "%d" throws on a String.
        holder.priceView.setText(String.format("¥%d", item.total_price));

        // Set again on every bind because the listener holds this item; a reused row would
        // otherwise open the order it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (item.order_type == Constants.PduTypeEnum.TRIP.getType()) {
                    intent = new Intent(activity, TripOrderDetailActivity.class);
                } else {
                    intent = new Intent(activity, AgcOrderDetailActivity.class);
                    // Only the product order detail takes the order type; trip orders have their
                    // own screen.
                    intent.putExtra("_orderType", item.order_type);
                }
                // Opened from a list, not after buying, so leaving the detail does not restart the
                // app.
                intent.putExtra("_isNewBuy", false);
                intent.putExtra("_orderId", item.order_id);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
