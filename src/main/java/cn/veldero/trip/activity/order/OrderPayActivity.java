/*
 * Pays for one order using a CreateParam passed as the "param" extra. onCreate shows the order
 * number, title and amount, and shows the offline bank-transfer entry only when showOfflinePay is
 * set. Tapping Alipay asks orderAlipay for an order string. PayCallback passes that string to
 * AlipayThread, which runs the Alipay SDK's PayTask and posts the result to callbackHandler as
 * message 1. Back, by button or key, restarts the app after a new purchase and otherwise finishes.
 */
package cn.veldero.trip.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.SimpleWebViewActivity;
import cn.veldero.trip.api.OrderApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.OrderAlipayResult;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.BaseSerializableEntity;
import cn.veldero.trip.util.TripUtils;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OrderPayActivity extends BaseTripActivity
{
   /**
    * Created together with the activity, so it already exists when an AlipayThread posts its
    * result.
    */
   private Handler    callbackHandler = new PayResultHandler(this);
   @ViewInject(R.id.comm_txt_title)
   TextView           titleText;
   
   @ViewInject(R.id.tv_ordersn)
   TextView			  orderSnText;
   
   @ViewInject(R.id.tv_project_title)
   TextView			  projectTitleText;
   
   @ViewInject(R.id.tv_money)
   TextView			  moneyText;
   
   @ViewInject(R.id.layout_offline_bank)
   View				  offlineBankLayout;
   
   @ViewInject(R.id.bank_divider)
   View				  bankDivider;
   
   OrderApi           orderApi;

   CreateParam        createParam;

   @Override
   protected void onCreate ( Bundle savedInstanceState )
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_order_pay);
      ViewUtils.inject(this);
      // getExtras() must not be null and must hold a CreateParam under "param", or onCreate fails
      // here.
      createParam = (CreateParam)this.getIntent().getExtras().getSerializable("param");

      titleText.setText("支付订单");
      
      if (createParam.showOfflinePay)
      {
    	  offlineBankLayout.setVisibility(View.VISIBLE);
    	  bankDivider.setVisibility(View.VISIBLE);
      } else {
    	  offlineBankLayout.setVisibility(View.GONE);
    	  bankDivider.setVisibility(View.GONE);
      }
      
      orderSnText.setText(String.format("商品订单号: %s", createParam.orderSN));
      projectTitleText.setText(createParam.payProjectTitle);
      // payMoney is shown exactly as it was passed, since the caller already formatted it as a
      // string.
      moneyText.setText(createParam.payMoney);
      
      this.orderApi = new OrderApi();

   }

   @Override
   protected void onDestroy ()
   {
      super.onDestroy();
      orderApi.cancelRequests();
   }

   @OnClick(R.id.tv_alipay)
   void actionAlipay ( View view )
   {
      UserInfo ui = AppPreferences.getLoginUser();
      showProgress("请求支付...", false, null);
      // createParam.orderId identifies the order to pay; the progress shown here is hidden in
      // PayCallback.onError2.
      orderApi.orderAlipay(ui.uuid, ui.token, createParam.orderId, new PayCallback());
   }

   @OnClick(R.id.comm_btn_back)
   void actionBack ( View view )
   {
	   if (createParam.isNewBuy)
	   {
		   TripUtils.restartApp(this);
	   } else {
		   finish();
	   }
   }

   @OnClick(R.id.layout_offline_bank)
   void actionOfflinePay ( View view )
   {
	   // Opens the bundled bank-transfer page from the app's assets in a web view.
	   SimpleWebViewActivity.launchWithRefresh(this, "file:///android_asset/offlinepay.html", "银行转账", false);
   }

   @Override
   public boolean onKeyDown ( int keyCode, KeyEvent event )
   {
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         actionBack(null);
         return true;
      }

      return super.onKeyDown(keyCode, event);
   }

   /**
    * PayTask.pay blocks until the Alipay flow returns, so it runs on this thread instead of the
    * main thread.
    */
   class AlipayThread extends Thread
   {
      String orderInfo = null;

      public AlipayThread(String o)
      {
         this.orderInfo = o;
      }

      @Override
      public void run ()
      {
         PayTask task = new PayTask(OrderPayActivity.this);
         String result = task.pay(orderInfo);
         // The raw result string is logged at error level before it is passed on.
         LogUtils.logError(result);

         Message msg = new Message();
         // what 1 tags the message as a pay result, and obj carries the result string to the
         // handler.
         msg.what = 1;
         msg.obj = result;
         callbackHandler.sendMessage(msg);
      }
   }

   class PayCallback extends TaskManager.SimpleTaskCallback<OrderAlipayResult>
   {
      @Override
      public void onError2 ( BaseException exp )
      {
         hideProgress();
         OrderPayActivity.this.handleException(exp);
      }

      @Override
      public void onSuccess ( OrderAlipayResult data )
      {
         (new AlipayThread(data.orderString)).start();
      }
   }

   /**
    * Travels in the intent as a Serializable. showOfflinePay toggles the bank-transfer entry, and
    * isNewBuy decides whether back restarts the app.
    */
   public static class CreateParam extends BaseSerializableEntity
   {
      public String  orderId;
      public String  orderSN;
      public String  payProjectTitle;
      public String  payMoney;
      public boolean showOfflinePay;
      public boolean isNewBuy;
   }

}
