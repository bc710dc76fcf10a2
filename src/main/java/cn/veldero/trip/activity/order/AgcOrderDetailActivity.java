/*
 * Shows one order's details and offers pay, continue-pay, cancel and product-detail actions.
 * onCreate takes the order id and type from the extras, or requires intent data when there are
 * none. It then creates orderApi and hides both the content and the failure layout. onResume calls
 * loadOrderDetail on every resume, passing an OrderDetailCallback that receives the result. The
 * orderDetail field is shared by fillViews, the click handlers and both list adapters, and most of
 * them read it without a null check. The title-bar back button and the hardware back key both go
 * through actionBack.
 */
package cn.veldero.trip.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.detail.SingleItemForPOIDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.api.OrderApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.app.Constants.PduTypeEnum;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.AgcPduItem;
import cn.veldero.trip.entity.OrderDetail;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;

public class AgcOrderDetailActivity extends BaseTripActivity
{
   @ViewInject(R.id.comm_txt_title)
   TextView             titleText;
   @ViewInject(R.id.list1)
   ListView             commInfoList;
   @ViewInject(R.id.list2)
   ListView             additionList;
   @ViewInject(R.id.tv3)
   TextView             emailText;

   /**
    * Read from the extras, or, when the activity is opened through intent data with no extras,
    * from the data's query by BaseTripActivity.parseQueryParams, as _orderType is.
    */
   String               _orderId  = null;
   int                  _orderType = 0;
   boolean              _isFromHistory = false;
   /**
    * When true, leaving this screen restarts the app through TripUtils.restartApp instead of just
    * finishing.
    */
   boolean              _isNewBuy = false;

   /**
    * Created in onCreate and cancelled in onDestroy, so requests still pending when the activity
    * is destroyed are cancelled.
    */
   OrderApi             orderApi;
   /**
    * Null until a load sets it. fillViews, the pay handlers, actionClickPduItem and
    * CommInfoAdapter.getView dereference it directly; only AdditionAdapter.loadItems and
    * CommInfoAdapter.getCount check for null.
    */
   OrderDetail          orderDetail;

   /**
    * scrollView holds the order content and stays gone until fillViews shows it; failLayout is the
    * retry screen, hidden at start and again before each load.
    */
   @ViewInject(R.id.scrollview)
   ScrollView           scrollView;
   @ViewInject(R.id.layout_fail)
   View                 failLayout;
   @ViewInject(R.id.tv_fail)
   TextView             failText;

   @ViewInject(R.id.tv_date)
   TextView             dateText;
   @ViewInject(R.id.tv_order)
   TextView             orderNumText;
   @ViewInject(R.id.tv_status)
   TextView             statusText;
   
   @ViewInject(R.id.tv_pdu_name)
   TextView             pduNameText;
   @ViewInject(R.id.tv_total_money)
   TextView             totalMoneyText;
   @ViewInject(R.id.tv_money_process)
   TextView             moneyProcessText;

   @ViewInject(R.id.layout_pay)
   View                 payLayout;
   @ViewInject(R.id.layout_continue_pay)
   View                 continuePayLayout;
   @ViewInject(R.id.tv_paied)
   TextView             paidText;
   @ViewInject(R.id.tv_unpay)
   TextView             unpayText;
   @ViewInject(R.id.layout_refund)
   View                 refundLayout;
   @ViewInject(R.id.tv_refund)
   TextView             refundText;
   @ViewInject(R.id.tv_refund_status)
   TextView             refundStatusText;
   /**
    * fillViews hides this first, then shows it only for the closed states 2, 4, 8 and 9, where no
    * pay or refund block sits at the bottom.
    */
   @ViewInject(R.id.orderinfo_bottom_padding)
   View				bottomPadding;

   @ViewInject(R.id.tv_pdu_name2)
   TextView             pduName2Text;
   @ViewInject(R.id.tv_time)
   TextView             timeText;
   @ViewInject(R.id.tv1)
   TextView             nameText;
   @ViewInject(R.id.tv2)
   TextView             phoneText;
   

   @OnClick(R.id.comm_btn_back)
   void actionBack ( View view )
   {
	   if (_isNewBuy)
	   {
		   TripUtils.restartApp(this);
	   } else {
		   finish();
	   }
   }

   @OnClick(R.id.tv_cancelbtn)
   void actionCancelOrder ( View view )
   {
      SimpleDialog dlg = new SimpleDialog(this);
      dlg.setDialogTitle("温馨提示");
      dlg.setContent("确定要取消订单?");
      // The left button gets no listener; only the confirm button runs CancelOrderListener.
      dlg.setButtons("点错了", null, "确定", new CancelOrderListener(this));
      dlg.show();
   }

   @OnClick(R.id.layout_pdu_info)
   void actionClickPduItem ( View view )
   {
	   // The type comes from the extras, not from orderDetail. A null result, or a type not listed
	   // below, makes the tap do nothing.
	   PduTypeEnum pduType = Constants.PduTypeEnum.fromTypeValue(_orderType);
	   if (pduType != null)
	   {
		   // Scenic, food and entertainment open the POI detail screen with 1, 2 and 3 as the last
		   // argument; activity, charter car and pickup open the service detail screen with 1, 2
		   // and 3.
		   if (pduType == PduTypeEnum.SCENIC)
		   {
			   SingleItemForPOIDetailActivity.start(this, orderDetail.page_id, orderDetail.pdu_id, 1);
		   }
		   else if(pduType == PduTypeEnum.ACTIVITY)
		   {
			   SingleItemForServiceDetailActivity.start(this, orderDetail.page_id, orderDetail.pdu_id, 1);
		   }
		   else if (pduType == PduTypeEnum.PICKUP)
		   {
			   SingleItemForServiceDetailActivity.start(this, orderDetail.page_id, orderDetail.pdu_id, 3);
		   }
		   else if (pduType == PduTypeEnum.FOOD)
		   {
			   SingleItemForPOIDetailActivity.start(this, orderDetail.page_id, orderDetail.pdu_id, 2);
		   }
		   else if (pduType == PduTypeEnum.ENTERTAINMENT)
		   {
			   SingleItemForPOIDetailActivity.start(this, orderDetail.page_id, orderDetail.pdu_id, 3);
		   }
		   else if (pduType == PduTypeEnum.CHARTER_CAR)
		   {
			   SingleItemForServiceDetailActivity.start(this, orderDetail.page_id, orderDetail.pdu_id, 2);
		   }
	   }
   }

   @OnClick(R.id.tv_continue_pay)
   void actionContinuePay ( View view )
   {
	   // Only order_status 3 opens payment here; any other status ignores the tap without a
	   // message.
	   if (orderDetail.order_status == 3)
	   {
		   Intent intent = new Intent(this,OrderPayActivity.class);
		   OrderPayActivity.CreateParam param = new OrderPayActivity.CreateParam();
		   param.showOfflinePay = true;
		   param.orderId = orderDetail.order_id;
		   param.orderSN = orderDetail.order_sn;
		   param.payProjectTitle = orderDetail.pdu_name;
		   // The amount still owed adds back what was refunded. For example, need_pay 500,
		   // already_pay 300 and already_refund 50 give 250, passed as the string "250".
		   param.payMoney = String.valueOf(orderDetail.need_pay - orderDetail.already_pay + orderDetail.already_refund);
		   // With isNewBuy false, back on the pay screen just finishes it and returns here, where
		   // onResume reloads the order.
		   param.isNewBuy = false;
		   intent.putExtra("param", param);
		   startActivity(intent);
	   }
   }

   @OnClick(R.id.tv_paybtn)
   void actionPay ( View view )
   {
	   // Only order_status 2 may pay. Any other status gets a toast asking the user to wait until
	   // customer service has confirmed the order.
	   if (orderDetail.order_status == 2)
	   {
		   Intent intent = new Intent(this,OrderPayActivity.class);
		   OrderPayActivity.CreateParam param = new OrderPayActivity.CreateParam();
		   param.showOfflinePay = true;
		   param.orderId = orderDetail.order_id;
		   param.orderSN = orderDetail.order_sn;
		   param.payProjectTitle = orderDetail.pdu_name;
		   param.payMoney = String.valueOf(orderDetail.need_pay - orderDetail.already_pay + orderDetail.already_refund);
		   param.isNewBuy = false;
		   intent.putExtra("param", param);
		   startActivity(intent);
	   } else
	   {
		   showToast("请耐心等待客服确认订单后再进行支付");
	   }
   }

   @OnClick(R.id.comm_button_retry)
   void actionRetry ( View view )
   {
      // Runs the same load as onResume, which hides the failure layout again before requesting.
      loadOrderDetail();
   }

   void fillViews ()
   {
      scrollView.setVisibility(View.VISIBLE);
      // order_date is parsed with the date-time pattern but shown with the date pattern only,
      // followed by the word for booked.
      Date date = DateUtils.parseDate(orderDetail.order_date, DateUtils.DATE_TIME_PATTERN);
      String dateStr = String.format("%s 预定", DateUtils.formatDate(DateUtils.DATE_PATTERN, date));
      dateText.setText(dateStr);
     
      orderNumText.setText( String.format("订单号:%s", orderDetail.order_sn) );
      pduNameText.setText(orderDetail.pdu_name);
      // The value comes from OrderDetail.getOrderDisplayType. A value that matches no branch below
      // leaves the status, pay and refund views as the layout or an earlier fill left them.
      int displayType = OrderDetail.getOrderDisplayType(orderDetail);
      bottomPadding.setVisibility(View.GONE);
      // Type 1 shows the awaiting-payment status and the pay block.
      if (displayType == 1)
      {
    	  statusText.setVisibility(View.VISIBLE);
    	  statusText.setText("待支付");
    	  payLayout.setVisibility(View.VISIBLE);
    	  continuePayLayout.setVisibility(View.GONE);
    	  refundLayout.setVisibility(View.GONE);
      } else if (displayType == 2 || 
    		  displayType == 4 || 
    		  displayType == 8 ||
    		  displayType == 9)
      {
    	  statusText.setVisibility(View.VISIBLE);
    	  payLayout.setVisibility(View.GONE);
    	  continuePayLayout.setVisibility(View.GONE);
    	  refundLayout.setVisibility(View.GONE);
    	  bottomPadding.setVisibility(View.VISIBLE);
    	  if (displayType == 2)
    	  {
    		  statusText.setText("已取消");
    	  }				
          else if (displayType == 4)
          {
        	  statusText.setText("已支付");
          } else if (displayType == 8)
          {
        	  statusText.setText("已完成");
          } else if (displayType == 9)
          {
        	  statusText.setText("已评价");
          }
      } else if (displayType == 3)
      {
    	  // INVISIBLE rather than GONE keeps the status view's space in the layout while the
    	  // continue-pay block is shown.
    	  statusText.setVisibility(View.INVISIBLE);
    	  payLayout.setVisibility(View.GONE);
    	  continuePayLayout.setVisibility(View.VISIBLE);
    	  refundLayout.setVisibility(View.GONE);
    	  // actPay is the net amount paid. For example, need_pay 800, already_pay 500 and
    	  // already_refund 100 give actPay 400 and 400 unpaid. %d requires these values to be
    	  // integers.
    	  int actPay = orderDetail.already_pay - orderDetail.already_refund;
    	  paidText.setText(String.format("%d 元", actPay));
    	  unpayText.setText(String.format("%d 元", orderDetail.need_pay - actPay));
      } else if (displayType == 5 || 
    		  displayType == 6)
      {
    	  statusText.setVisibility(View.INVISIBLE);
    	  refundLayout.setVisibility(View.VISIBLE);
    	  payLayout.setVisibility(View.GONE);
    	  continuePayLayout.setVisibility(View.GONE);
    	  // Types 5 and 6 both show the pending amount need_refund. 5 is a price-difference refund
    	  // after an order change, and 6 is a refund for a cancelled order.
    	  refundText.setText(String.format("%d 元", orderDetail.need_refund));
    	  if (displayType == 5)
    	  {
    		  refundStatusText.setText("修改订单，差价退款中...");
    	  } else if (displayType == 6)
    	  {
    		  refundStatusText.setText("订单取消退款中...");
    	  }
      } else if (displayType == 7)
      {
    	  statusText.setVisibility(View.VISIBLE);
    	  statusText.setText("已退款");
    	  refundLayout.setVisibility(View.VISIBLE);
    	  payLayout.setVisibility(View.GONE);
    	  continuePayLayout.setVisibility(View.GONE);
    	  // A completed refund shows already_refund and hides refundStatusText, because no refund
    	  // is still in progress.
    	  refundText.setText(String.format("%d 元", orderDetail.already_refund));
    	  refundStatusText.setVisibility(View.GONE);
      }
      pduName2Text.setText(orderDetail.pdu_name);
      // The total is need_pay as a bare number, without the yuan suffix used for the amounts
      // above.
      totalMoneyText.setText(String.valueOf(orderDetail.need_pay));
      // The payment-calculation text is shown only when pay_cal_info is not empty.
      if (ValidationUtils.isEmpty2((Object) orderDetail.pay_cal_info))
      {
    	  moneyProcessText.setVisibility(View.GONE);
      } else {
    	  moneyProcessText.setVisibility(View.VISIBLE);
          moneyProcessText.setText(orderDetail.pay_cal_info);
      }
      
      // Builds the trip period from the start date in month-day form. When trip_end_date is not
      // empty, a double dash and the end date in the same form are appended.
      String timeInfo = DateUtils.formatDate("MM月dd日", DateUtils.parseDate(orderDetail.trip_start_date,DateUtils.DATE_PATTERN));
      if (!ValidationUtils.isEmpty2((Object) orderDetail.trip_end_date))
      {
    	  date = DateUtils.parseDate(orderDetail.trip_end_date, DateUtils.DATE_PATTERN);
    	  timeInfo += "——";
    	  timeInfo += DateUtils.formatDate("MM月dd日", date);
      }
      timeText.setText(timeInfo);
      nameText.setText(String.format("姓名: %s", orderDetail.contact_name));
      phoneText.setText(String.format("手机号码: %s", orderDetail.mobile_phone));
      emailText.setText(String.format("邮箱: %s", orderDetail.email));
      
      // New adapters are created on every fill, so each one picks up the current orderDetail;
      // AdditionAdapter also copies subDetailItems when it is built.
      CommInfoAdapter cAdapter = new CommInfoAdapter();
      commInfoList.setAdapter(cAdapter);
      AdditionAdapter aAdapter = new AdditionAdapter();
      additionList.setAdapter(aAdapter);
   }

   void loadOrderDetail ()
   {
      failLayout.setVisibility(View.GONE);
      showProgress("加载中...", false, null);

      // uuid and token come from the logged-in user, and getLoginUser must return a user because
      // it is dereferenced here.
      UserInfo ui = AppPreferences.getLoginUser();
      orderApi.getCommOrderDetail(ui.uuid, ui.token, _orderId, _orderType, new OrderDetailCallback(this));
   }

   @Override
   protected void onCreate ( Bundle savedInstanceState )
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_order_detail_ticket);
      ViewUtils.inject(this);
      titleText.setText("订单详情");
      // Extras take precedence. Without extras the intent must carry data, or onCreate throws.
      // With extras, an empty _orderId throws.
      Bundle bundle = this.getIntent().getExtras();
      if (bundle == null)
      {
         if (this.getIntent().getData() == null)
         {
            throw new RuntimeException("bundle and data in intent  is null");
         }
      }
      else
      {
         _isNewBuy = bundle.getBoolean("_isNewBuy");
         _orderId = bundle.getString("_orderId");
         _orderType = bundle.getInt("_orderType");
         // This key has no leading underscore, unlike the other three keys read here.
         _isFromHistory = bundle.getBoolean("isFromHistory");
         if (ValidationUtils.isEmpty2((Object) _orderId))
         {
            throw new RuntimeException("_orderId empty");
         }
      }

      // Both the content and the failure views start hidden, so only the progress that onResume's
      // load shows remains visible.
      scrollView.setVisibility(View.GONE);
      failLayout.setVisibility(View.GONE);
      failText.setText(R.string.tips_click_screen_retry);
      // This is the last step of onCreate; onResume, which runs after it, is the first to use
      // orderApi.
      orderApi = new OrderApi();
   }

   @Override
   protected void onDestroy ()
   {
      super.onDestroy();
      orderApi.cancelRequests();
   }

   @Override
   public boolean onKeyDown ( int keyCode, KeyEvent event )
   {
      // The back key is consumed and routed to actionBack, so it follows the same new-purchase
      // rule as the title-bar button.
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         actionBack(null);
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onResume ()
   {
      super.onResume();
      // Reloading on every resume refreshes the order after the user returns from the pay or
      // detail screens.
      loadOrderDetail();
   }

	 /**
	  * Holds the views of one addition row; ViewUtils injects them and the holder is stored as the
	  * row's tag for reuse.
	  */
	 static class ItemViewHolder
	   {
        @ViewInject(R.id.tv_title)
        TextView titleText;
        @ViewInject(R.id.tv_count)
        TextView countText;
        @ViewInject(R.id.tv_price)
        TextView priceText;
        @ViewInject(R.id.button)
        TextView actionButton;
        @ViewInject(R.id.divider)
        View divider;
        
	   }
	 
	 /**
	  * Lists the order's additional items, copied from orderDetail.subDetailItems; the list is
	  * empty while orderDetail is null.
	  */
	 class AdditionAdapter extends BaseAdapter
     {
		LayoutInflater inflater = getLayoutInflater();
		
		ArrayList<AgcPduItem> items = new ArrayList<AgcPduItem>();
		
		public AdditionAdapter()
		{
			loadItems();
		}
		
		private void loadItems ()
	    {
	       // Clearing first keeps a reload from duplicating the items.
	       items.clear();
	       if (orderDetail != null)
	       {
	    	  items.addAll(orderDetail.subDetailItems);
	       }
	    }
		
		@Override
        public int getCount()
        {
	        return items.size();
        }

        @Override
        public Object getItem(int position)
        {
	        // getItem returns the position, not the AgcPduItem, and getItemId returns the same
	        // value.
	        return position;
        }

        @Override
        public long getItemId(int position)
        {
	        return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
	    	ItemViewHolder holder = null;
	    	// A new row is inflated and injected only when nothing is recycled; a recycled row
	    	// reuses the holder stored in its tag.
	    	if (convertView == null)
	    	{
	    		convertView = inflater.inflate(R.layout.activity_order_detail_ticket_addition_item,null);
	    		holder = new ItemViewHolder();
	    		ViewUtils.inject(holder, convertView);
	    		convertView.setTag(holder);
	    	} else {
	    		holder = (ItemViewHolder) convertView.getTag();
	    	}
	    	
	    	AgcPduItem item = items.get(position);
	    	// The first row hides its divider so that no line sits above the list.
	    	if (position == 0)
	    	{
	    		holder.divider.setVisibility(View.GONE);
	    	} else {
	    		holder.divider.setVisibility(View.VISIBLE);
	    	}
	    	
	    	holder.titleText.setText(item.name);
	    	// For example, amount 2 shows as "X2". The price string from the item is wrapped in
	    	// the yuan sign and suffix.
	    	holder.countText.setText("X" + item.amount);
	    	
	    	String priceStr = String.format("￥%s元", item.price);
	    	holder.priceText.setText(priceStr);
	    	// A new listener is set on every bind, so a recycled row's button acts on the item it
	    	// currently shows.
	    	holder.actionButton.setOnClickListener(new AdditionItemClickListener(this, item));
	        return convertView;
        }

        @Override
        public void notifyDataSetChanged()
        {
	    	// Reloads from orderDetail before notifying, so the list follows a replaced
	    	// orderDetail.
	    	loadItems();
	        super.notifyDataSetChanged();
        }
    	
     }
	 
    /**
     * Shows title and content pairs from orderDetail.comm_order_info_item_list, read on every call
     * rather than copied.
     */
    private class CommInfoAdapter extends BaseAdapter
    {
        LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount()
        {
            // The count is 0 while orderDetail is null or the list is empty, so the list requests
            // no rows.
            if (orderDetail != null && !ValidationUtils.isEmpty2(orderDetail.comm_order_info_item_list))
            {
                return orderDetail.comm_order_info_item_list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated on every call, and any convertView passed in is not reused.
            convertView = inflater.inflate(R.layout.activity_agc_order_detail_comm_info, null);
            TextView titleText = (TextView) convertView.findViewById(R.id.text1);
            TextView contentText = (TextView) convertView.findViewById(R.id.text2);
            OrderDetail.CommOrderInfoItem item = orderDetail.comm_order_info_item_list.get(position);
            titleText.setText(item.title);
            contentText.setText(item.content);
            return convertView;
        }

    }

}
