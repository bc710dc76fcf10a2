/*
 * Shows the user's current orders in a pull-to-refresh list driven by BasePullToRefreshActivity
 * through the overrides below, with a title-bar button that opens the history list. onInitData
 * injects the views, shows that button and creates orderApi. getInitialData fetches page 1 from
 * getOrders as a returned value, and requestData asks getOrderList for the requested position and
 * page size through the base class's callback. Each time the screen is restarted, the list is
 * scrolled back to its top.
 */
package cn.veldero.trip.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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

public class OrderListActivity extends BasePullToRefreshActivity<Order>
{
   @ViewInject(R.id.comm_txt_btn_right)
   TextView     rightButtonText;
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

   @OnClick(R.id.comm_txt_btn_right)
   void actionHistory ( View view )
   {
	   // Opens the history list on top of this screen, which stays on the back stack.
	   Intent intent = new Intent(this, OrderHisListActivity.class);
	   startActivity(intent);
   }

   @Override
   protected void onInitData ( Bundle savedInstanceState )
   {
      ViewUtils.inject(this);
      titleText.setText("订单管理");
      rightButtonText.setText("历史订单");
      rightButtonText.setVisibility(View.VISIBLE);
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
      PageData pd = this.orderApi.getOrders(ui.uuid, ui.token, 1, getPageSize());
      // A null PageData gives null rather than an empty list.
      return (pd != null ? pd.list : null);
   }

   @Override
   protected View getItemView ( LayoutInflater inflater, Order item, int position, View convertView, ViewGroup parent )
   {
      convertView = OrderItemHolder.bindView(this, inflater, item, position, convertView, parent);
      OrderItemHolder holder = (OrderItemHolder)convertView.getTag();
      // Only the last row shows bottomSpace; every other row hides it, because rows are recycled
      // and may have shown it before.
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
   protected void onRestart ()
   {
      super.onRestart();
      // On returning to this screen the list jumps to its first row at once, and
      // ScrollToTopRunnable is posted to run 200 ms later.
      ListView lv = listView.getRefreshableView();
      lv.setSelection(0);
      (new Handler()).postDelayed(new ScrollToTopRunnable(this), 200);
   }

	@Override
    protected void requestData(int position, int pageSize,
            PageCallback callback) {
    	UserInfo ui = AppPreferences.getLoginUser();
    	orderApi.getOrderList(ui.uuid, ui.token, position, pageSize, callback);
	    
    }
}
