/*
 * Drives one screen from intent extras to display. onCreate reads the order id and new-buy flag,
 * injects the views and hides the content; each onResume then calls loadOrderDetail, which
 * requests the detail with the stored login user's uuid and token. DetailCallback stores the reply
 * in orderDetail and calls fillViews, which rebuilds every field and section row from it.
 * actionPay and the status line read the same field. The on-screen back button and the hardware
 * back key both go through actionBack, and onDestroy cancels pending requests.
 */
package cn.veldero.trip.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.OrderApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.OrderDetail;
import cn.veldero.trip.entity.SubOrder;
import cn.veldero.trip.entity.SubOrderItem;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;

/**
 * Shows one trip order, fetched with getTripOrderDetail (trip orders need it in place of the
 * common order detail). The order id comes in the "_orderId" extra; "_isNewBuy" marks the screen
 * as reached straight after buying, and then leaving it goes home. The detail is reloaded on every
 * resume so the status stays current after paying.
 */
public class TripOrderDetailActivity extends BaseTripActivity
{
   @ViewInject(R.id.comm_txt_title)
   TextView             titleText;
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
   @ViewInject(R.id.layout_pay)
   View                 payLayout;
   @ViewInject(R.id.tv_pdu_name)
   TextView             pduNameText;
   @ViewInject(R.id.tv_time)
   TextView             timeText;
   @ViewInject(R.id.tv_total_money)
   TextView             totalMoneyText;
   @ViewInject(R.id.layout_sections)
   LinearLayout         sectionsLayout;
   @ViewInject(R.id.tv_persons)
   TextView             personsText;
   @ViewInject(R.id.tv1)
   TextView             nameText;
   @ViewInject(R.id.tv2)
   TextView             phoneText;
   @ViewInject(R.id.tv3)
   TextView             emailText;

   /**
    * Read from the "_orderId" extra in onCreate and passed unchanged to every detail request;
    * getStringExtra gives null when the extra is absent.
    */
   String               _orderId  = null;
   /**
    * Set from the "_isNewBuy" extra in onCreate, default false; actionBack checks it to choose
    * between restarting the app and finishing.
    */
   boolean              _isNewBuy = false;

   OrderApi             orderApi;
   /**
    * Null until the first successful load; DetailCallback.onError2 checks it to decide whether the
    * fail layout should replace the screen.
    */
   OrderDetail          orderDetail;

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

   @OnClick(R.id.tv_paybtn)
   void actionPay ( View view )
   {
      // As for product orders, only status 2 can pay; the others wait for customer service.
      if (orderDetail.order_status == 2)
      {
         Intent intent = new Intent(this, OrderPayActivity.class);
         OrderPayActivity.CreateParam param = new OrderPayActivity.CreateParam();
         param.showOfflinePay = true;
         param.orderId = orderDetail.order_id;
         param.orderSN = orderDetail.order_sn;
         param.payProjectTitle = orderDetail.pdu_name;
         // The amount still owed is need_pay - already_pay + already_refund, so money refunded
         // counts as owed again; for example 500 - 300 + 50 gives "250".
         param.payMoney = String.valueOf(orderDetail.need_pay - orderDetail.already_pay + orderDetail.already_refund);
         // Payment started from here is never a fresh purchase, whatever this screen's own
         // _isNewBuy is.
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
      // Retry uses the same load path as onResume, including hiding the fail layout first.
      loadOrderDetail();
   }

   void fillViews ()
   {
      // Every successful load, including reloads on resume, swaps the fail layout out for the
      // content.
      scrollView.setVisibility(View.VISIBLE);
      failLayout.setVisibility(View.GONE);
      // order_date is parsed with the date-time pattern and shown with the date-only pattern, so
      // only the day appears before "预定".
      Date date = DateUtils.parseDate(orderDetail.order_date, DateUtils.DATE_TIME_PATTERN);
      dateText.setText(String.format("%s 预定", DateUtils.formatDate(DateUtils.DATE_PATTERN, date)));
      orderNumText.setText(String.format("订单号:%s", orderDetail.order_sn));
      statusText.setText(getStatusText(orderDetail));
      // The pay row appears only for display type 1, the type getStatusText calls "待支付".
      payLayout.setVisibility(OrderDetail.getOrderDisplayType(orderDetail) == 1 ? View.VISIBLE : View.GONE);
      pduNameText.setText(orderDetail.pdu_name);
      totalMoneyText.setText(orderDetail.total_price);

      // The start date always shows as month and day; the end date is appended after "——" only
      // when one is present, so a one-day trip shows a single date.
      String timeInfo = DateUtils.formatDate("MM月dd日", DateUtils.parseDate(orderDetail.trip_start_date, DateUtils.DATE_PATTERN));
      // The cast selects the Object overload of isEmpty2.
      if (!ValidationUtils.isEmpty2((Object) orderDetail.trip_end_date))
      {
         timeInfo += "——";
         timeInfo += DateUtils.formatDate("MM月dd日", DateUtils.parseDate(orderDetail.trip_end_date, DateUtils.DATE_PATTERN));
      }
      timeText.setText(timeInfo);

      // One title row per section, then one row per item: name on the left, count and price on
      // the right.
      sectionsLayout.removeAllViews();
      // Clearing sectionsLayout before adding rows keeps each reload on resume from stacking a
      // second copy of them.
      if (!ValidationUtils.isEmpty2(orderDetail.subOrderSections))
      {
         for (SubOrder section : orderDetail.subOrderSections)
         {
            // A section gets a title row with an empty right side; its items follow as separate
            // rows.
            addRow(section.title, "");
            if (!ValidationUtils.isEmpty2(section.subOrderItems))
            {
               for (SubOrderItem item : section.subOrderItems)
               {
                  // An item with amount 2 and price "180" shows "X2 ￥180元"; amount must be an
                  // integer type for %d.
                  addRow(item.orderName, String.format("X%d ￥%s元", item.amount, item.price));
               }
            }
         }
      }

      StringBuilder persons = new StringBuilder();
      if (!ValidationUtils.isEmpty2(orderDetail.persons))
      {
         for (Traveller person : orderDetail.persons)
         {
            // A newline goes in only between names, so three travellers make three lines with no
            // trailing newline.
            if (persons.length() > 0)
            {
               persons.append("\n");
            }
            persons.append(person.name_zh);
         }
      }
      personsText.setText(persons.toString());
      nameText.setText(String.format("姓名: %s", orderDetail.contact_name));
      phoneText.setText(String.format("手机号码: %s", orderDetail.mobile_phone));
      emailText.setText(String.format("邮箱: %s", orderDetail.email));
   }

   private void addRow ( String title, String content )
   {
      // Inflating against sectionsLayout without attaching lets the row take that parent's layout
      // params; addView attaches it below.
      View row = getLayoutInflater().inflate(R.layout.activity_agc_order_detail_comm_info, sectionsLayout, false);
      ((TextView) row.findViewById(R.id.text1)).setText(title);
      ((TextView) row.findViewById(R.id.text2)).setText(content);
      sectionsLayout.addView(row);
   }

   /**
    * The status line, in the words of the product order detail for the same display types.
    */
   static String getStatusText ( OrderDetail detail )
   {
      // Any display type outside 1 to 9 gives an empty status line.
      switch (OrderDetail.getOrderDisplayType(detail))
      {
         case 1:
            return "待支付";
         case 2:
            return "已取消";
         case 3:
            // Money actually received is payments minus refunds: paid 300, refunded 50 and
            // need_pay 500 give "已付 250 元, 未付 250 元".
            int actPay = detail.already_pay - detail.already_refund;
            return String.format("已付 %d 元, 未付 %d 元", actPay, detail.need_pay - actPay);
         case 4:
            return "已支付";
         case 5:
            return "修改订单，差价退款中...";
         case 6:
            return "订单取消退款中...";
         case 7:
            return "已退款";
         case 8:
            return "已完成";
         case 9:
            return "已评价";
         default:
            return "";
      }
   }

   void loadOrderDetail ()
   {
      // Only the fail layout is hidden; scrollView keeps its state, so a reload leaves the
      // previous detail on screen while it runs.
      failLayout.setVisibility(View.GONE);
      showProgress("加载中...", false, null);
      UserInfo ui = AppPreferences.getLoginUser();
      // A new DetailCallback is made for each request.
      orderApi.getTripOrderDetail(ui.uuid, ui.token, _orderId, new DetailCallback());
   }

   @Override
   protected void onCreate ( Bundle savedInstanceState )
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_trip_order_detail);
      ViewUtils.inject(this);
      titleText.setText("订单详情");
      _isNewBuy = getIntent().getBooleanExtra("_isNewBuy", false);
      _orderId = getIntent().getStringExtra("_orderId");
      // The content stays hidden until the first successful load, so no empty fields show.
      scrollView.setVisibility(View.GONE);
      failText.setText(R.string.tips_click_screen_retry);
      // orderApi is created here, before onResume, which first uses it.
      orderApi = new OrderApi();
   }

   @Override
   protected void onResume ()
   {
      super.onResume();
      // Runs after onCreate as well, so this is also the first load.
      loadOrderDetail();
   }

   @Override
   protected void onDestroy ()
   {
      super.onDestroy();
      // Pending detail requests are cancelled as the screen goes away.
      orderApi.cancelRequests();
   }

   @Override
   public boolean onKeyDown ( int keyCode, KeyEvent event )
   {
      // The hardware back key takes the same route as the on-screen back button, so a new-buy
      // screen also goes home; returning true consumes the key.
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         actionBack(null);
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   class DetailCallback extends TaskManager.SimpleTaskCallback<OrderDetail>
   {
      @Override
      public void onError2 ( BaseException e )
      {
         hideProgress();
         handleException(e);
         // A reload that fails keeps the detail already shown.
         if (orderDetail == null)
         {
            // The fail layout shows only when nothing has loaded yet.
            failLayout.setVisibility(View.VISIBLE);
         }
      }

      @Override
      public void onSuccess ( OrderDetail result )
      {
         hideProgress();
         // Each success replaces the previous detail before the views are rebuilt from it.
         orderDetail = result;
         fillViews();
      }
   }
}
