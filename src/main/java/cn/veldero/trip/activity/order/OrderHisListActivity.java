/*
 * Shows the user's past orders in a pull-to-refresh list whose mechanics come from
 * BasePullToRefreshActivity, which calls the overrides below. onInitData injects the views, sets
 * the title and creates orderApi. getInitialData fetches page 1 from getOrderHis as a returned
 * value. requestData hands the position, page size and the base class's callback to
 * getOrderHisList. Rows are bound through OrderItemHolder, and onRelease cancels pending requests.
 */
package cn.veldero.trip.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BasePullToRefreshActivity;
import cn.veldero.trip.api.OrderApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Order;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class OrderHisListActivity extends BasePullToRefreshActivity<Order>
{
   @ViewInject(R.id.comm_txt_title)
   TextView     titleText;
   
   OrderApi    orderApi;

   @Override
   protected int getLayoutId ()
   {
      return R.layout.comm_activity_pulltorefresh;
   }

   @OnClick(R.id.comm_btn_back)
   void actionBack ( View view )
   {
      finish();
   }

   @Override
   protected void onInitData ( Bundle savedInstanceState )
   {
      ViewUtils.inject(this);
      titleText.setText("历史订单");
      this.orderApi = new OrderApi();
   }

   /**
    * Tapping a row does nothing on this screen.
    */
   @Override
   protected void onItemClick ( Order data, AdapterView<?> parent, View view, int position, long id )
   {
   }

   @Override
   protected List<Order> getInitialData ()
   {
      UserInfo ui = AppPreferences.getLoginUser();
      PageData pd = this.orderApi.getOrderHis(ui.uuid, ui.token, 1, getPageSize());
      // A null PageData gives null rather than an empty list.
      return (pd != null ? pd.list : null);
   }

   @Override
   protected View getItemView ( LayoutInflater inflater, Order item, int position, View convertView, ViewGroup parent )
   {
      convertView = OrderItemHolder.bindView(this, inflater, item, position, convertView, parent);
      OrderItemHolder holder = (OrderItemHolder)convertView.getTag();
      // Only the last row shows bottomSpace. Every other row hides it, which matters because rows
      // are recycled.
      if (position == getItemCount() - 1)
      {
	      holder.bottomSpace.setVisibility(View.VISIBLE);
      }
      else
      {
	      holder.bottomSpace.setVisibility(View.GONE);
      }
      return convertView;
   }

   @Override
   protected void onRelease ()
   {
      this.orderApi.cancelRequests();
   }

   @Override
   protected int getContainerId ()
   {
      return R.id.layout_container;
   }

   @Override
   protected ViewType getViewType ()
   {
      return ViewType.BOTH;
   }

	@Override
    protected void requestData(int position, int pageSize,
            PageCallback callback) {
    	UserInfo ui = AppPreferences.getLoginUser();
    	orderApi.getOrderHisList(ui.uuid, ui.token, position, pageSize, callback);
	    
    }
}
