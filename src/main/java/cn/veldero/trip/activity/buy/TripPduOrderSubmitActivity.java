/*
 * Order form for a trip product. It shows one row for each required traveller, fills the contact
 * fields from the logged-in user, and lets the user pick travellers, an invoice title and discount
 * and cash coupons on child screens, which answer through onActivityResult under request codes 16
 * to 19. onResume runs after those results arrive and recomputes the payable price and coupon rows
 * from the shared coupon lists. The coupon-count request starts in onCreate, and its callback
 * fills couponsNum. Submitting validates the inputs in a fixed order, joins ids into comma lists
 * and sends the order, and SubmitOrderCallback then branches on the returned status.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.order.OrderPayActivity;
import cn.veldero.trip.api.CouponService;
import cn.veldero.trip.api.OrderApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.CouponsNum;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class TripPduOrderSubmitActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	TextView titleText;

	@ViewInject(R.id.tv_money)
	TextView moneyText;

	@ViewInject(R.id.btn_submit)
	Button submitButton;

	@ViewInject(R.id.tv_count_info)
	TextView countInfoText;

	@ViewInject(R.id.list)
	ListView travellerList;

	@ViewInject(R.id.edt_name)
	EditText nameEdit;

	@ViewInject(R.id.edt_phone)
	EditText phoneEdit;

	@ViewInject(R.id.edt_email)
	EditText emailEdit;

	@ViewInject(R.id.imgv_invoice_checked)
	ImageView invoiceCheckedImage;

	@ViewInject(R.id.layout_invoice)
	View invoiceLayout;

	@ViewInject(R.id.edt_invoice)
	EditText invoiceEdit;

	@ViewInject(R.id.layout_coupon_1)
	View discountLayout1;

	@ViewInject(R.id.layout_coupon_2)
	View discountLayout2;

	@ViewInject(R.id.tv_coupon_1)
	TextView discountText1;

	@ViewInject(R.id.tv_coupon_22)
	TextView discountText2;

	@ViewInject(R.id.tv_coupon_21)
	TextView discountText3;

	@ViewInject(R.id.layout_cash_1)
	View cashLayout1;

	@ViewInject(R.id.layout_cash_2)
	View cashLayout2;

	@ViewInject(R.id.tv_cash_1)
	TextView cashText1;

	@ViewInject(R.id.tv_cash_21)
	TextView cashText2;

	@ViewInject(R.id.tv_cash_22)
	TextView cashText3;

	/**
	 * Read from the "param" extra in onCreate; totalPrice and mainPduTotalPrice are numeric
	 * strings parsed with Integer.valueOf wherever prices are used.
	 */
	Param param;

	/**
	 * Chosen travellers; each request-code-16 result replaces the whole list, which the adapter,
	 * the count label and submit all read.
	 */
	ArrayList<Traveller> travellers;

	/**
	 * Coupons returned by the discount and cash choosers; the money of both lists is summed into
	 * the coupon total taken off the price.
	 */
	ArrayList<Coupon> discountCoupons;
	ArrayList<Coupon> cashCoupons;

	/**
	 * Whether an invoice title is required and sent; actionSwitchInvoice toggles it.
	 */
	boolean invoiceEnabled;

	TravellerAdapter travellerAdapter;

	OrderApi orderService;
	CouponService couponsService;

	/**
	 * Available coupon counts; null until CouponsCallback succeeds, and while null every coupon
	 * row stays hidden.
	 */
	CouponsNum couponsNum;

	/**
	 * Serializable bundle of the chosen product, party size, start date and priced options, passed
	 * in under the "param" extra.
	 */
	public static class Param extends BaseSerializableEntity {
		public String pduId;
		public String pduName;
		public String pduType;

		/**
		 * adultCount plus childCount is the number of travellers the order needs; it sets the row
		 * count, the label and the submit check.
		 */
		public int adultCount;
		public int childCount;
		public int roomNum;

		public String startDate;

		public String insureSelected;
		public String schId;
		public String singleRoomFee;
		public String singleRoomNum;
		public String visaSelected;

		public String totalPrice;
		public String mainPduTotalPrice;
	}

	/**
	 * Shows a fixed number of rows, one per required traveller, each filled with a chosen
	 * traveller's name or an add prompt.
	 */
	class TravellerAdapter extends BaseAdapter {

		LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			// Comes from party size rather than from travellers, so slots not yet filled still get
			// a row.
			return param.adultCount + param.childCount;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a Traveller.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = new ItemHolder();

			// Replaces convertView with a freshly inflated row on every call, so each row's state
			// is set from scratch below.
			convertView = inflater.inflate(R.layout.activity_trip_pdu_order_submit_item, null);

			ViewUtils.inject(holder, convertView);

			// Only the last row hides its divider, so no line appears under the list; every other
			// row sets it visible explicitly.
			if (position == getCount() - 1)
				holder.dividerView.setVisibility(View.GONE);
			else
				holder.dividerView.setVisibility(View.VISIBLE);

			// Positions beyond the chosen travellers show the add prompt; for example, 3 required
			// with 1 chosen gives one name followed by two prompts.
			if (position < travellers.size()) {
				Traveller traveller = travellers.get(position);
				holder.titleText.setText(traveller.name_zh);
			} else {
				holder.titleText.setText("添加");
			}

			return convertView;
		}

		class ItemHolder {
			@ViewInject(R.id.text)
			TextView titleText;

			@ViewInject(R.id.divider)
			View dividerView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trip_pdu_order_submit);

		ViewUtils.inject(this);

		titleText.setText("填写订单");
		submitButton.setText("提交订单");

		travellers = new ArrayList<Traveller>();
		discountCoupons = new ArrayList<Coupon>();
		cashCoupons = new ArrayList<Coupon>();

		// The launching intent must carry the Param under "param"; everything after this line
		// reads it.
		param = (Param) getIntent().getExtras().getSerializable("param");

		travellerAdapter = new TravellerAdapter();

		// travellers is still empty here, so the label starts at 0 chosen out of adultCount plus
		// childCount.
		countInfoText.setText(String.format("旅客信息 (应选%d人，已选%d人)", (param.adultCount + param.childCount), travellers.size()));

		travellerList.setAdapter(travellerAdapter);

		orderService = new OrderApi();
		couponsService = new CouponService();

		// Expects a logged-in user: its name, phone and email fill the contact fields, and its
		// uuid and token go with the coupon request.
		UserInfo loginUser = AppPreferences.getLoginUser();

		nameEdit.setText(loginUser.real_name);
		phoneEdit.setText(loginUser.mobile_phone);
		emailEdit.setText(loginUser.email);

		// Invoicing starts off, with the input hidden and the unchecked image, which matches the
		// off state set by actionSwitchInvoice.
		invoiceEnabled = false;
		invoiceLayout.setVisibility(View.GONE);
		invoiceCheckedImage.setImageResource(R.drawable.icon_unchecked);

		travellerList.setOnItemClickListener(new TravellerItemClickListener(this));

		// Asynchronous call; CouponsCallback stores the counts and refreshes the coupon rows when
		// it returns.
		couponsService.getSuitedCouponNum(loginUser.uuid, loginUser.token, param.pduType, param.totalPrice, param.mainPduTotalPrice, new CouponsCallback());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels outstanding work on both services as the screen is destroyed.
		orderService.cancel();
		couponsService.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Android calls onActivityResult before onResume, so coupons just picked on a child screen
		// are already in the lists when the price and coupon rows are redrawn here.
		moneyText.setText(String.valueOf(getPayPrice()));

		refreshCouponViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled child screen leaves all state untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == 16) {
				// Replaces the whole selection with the returned list; the local variable below
				// shadows the field, which is why the add uses the qualified this.
				travellers.clear();
				@SuppressWarnings("unchecked")
				ArrayList<Traveller> travellers = (ArrayList<Traveller>) data.getSerializableExtra("data");
				TripPduOrderSubmitActivity.this.travellers.addAll(travellers);
				travellerAdapter.notifyDataSetChanged();

				// travellers here is the returned list, the same size as the field that was just
				// refilled.
				countInfoText.setText(String.format("旅客信息 (应选%d人，已选%d人)", (param.adultCount + param.childCount), travellers.size()));
			} else if (requestCode == 17) {
				String info = data.getStringExtra("data");
				invoiceEdit.setText(info);
			} else if (requestCode == 18) {
				@SuppressWarnings("unchecked")
				ArrayList<Coupon> coupons = (ArrayList<Coupon>) data.getSerializableExtra("data");
				// Discount and cash results only refill their lists, and onResume, which follows,
				// redraws the price and coupon rows.
				discountCoupons.clear();
				discountCoupons.addAll(coupons);
			} else if (requestCode == 19) {
				@SuppressWarnings("unchecked")
				ArrayList<Coupon> coupons = (ArrayList<Coupon>) data.getSerializableExtra("data");
				cashCoupons.clear();
				cashCoupons.addAll(coupons);
			}
		}
	}

	@OnClick({ R.id.layout_invoice })
	void actionChooseInvoice(View v) {
		// The invoice chooser's answer arrives as a plain string under request code 17.
		startActivityForResult(new Intent(this, ChooseInvoiceActivity.class), 17);
	}

	@OnClick({ R.id.btn_submit })
	void actionSubmit(View v) {
		DeviceUtils.hideSoftInput(this);
		// Every required traveller must be chosen first; for example, 2 adults and 1 child need 3
		// travellers.
		if (travellers.size() < param.childCount + param.adultCount) {
			showToast("请添加旅客信息");
		} else {
			String contact = nameEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			String invoice = invoiceEdit.getText().toString().trim();
			// Checks run in this order and stop at the first failure, each with its own toast.
			if (ValidationUtils.isEmpty2(contact)) {
				showToast("联系人姓名不能为空");
			} else if (ValidationUtils.isEmpty2(phone)) {
				showToast("联系人手机号不能为空");
			} else if (!ValidationUtils.isMobileNumber(phone)) {
				showToast("手机号格式不正确");
			} else if (ValidationUtils.isEmpty2(email)) {
				showToast("联系人邮箱不能为空");
			} else if (!ValidationUtils.isEmail(email)) {
				showToast("邮箱格式不正确");
			} else {
				// The invoice title is checked only while invoicing is on; otherwise any typed
				// title is dropped and an empty one is sent.
				if (invoiceEnabled) {
					if (ValidationUtils.isEmpty2(invoice)) {
						showToast("请填写发票抬头");
						return;
					}
				} else {
					invoice = "";
				}

				// Prefixes each id with a comma and then strips the first character; for example,
				// ids a and b give ",a,b" and then "a,b". An empty selection stays "".
				String travellerIds = "";
				for (Traveller item : travellers) {
					travellerIds = travellerIds + "," + item.uuid;
				}
				if (travellerIds.length() > 0)
					travellerIds = travellerIds.substring(1);

				// Discount coupon ids come first, followed by cash coupon ids, in one joined list.
				String couponIds = "";
				for (Coupon item : discountCoupons) {
					couponIds = couponIds + "," + item.uuid;
				}
				for (Coupon item : cashCoupons) {
					couponIds = couponIds + "," + item.uuid;
				}

				if (couponIds.length() > 0)
					couponIds = couponIds.substring(1);

				UserInfo loginUser = AppPreferences.getLoginUser();

				// SubmitOrderCallback hides this progress indicator on both success and error.
				showProgress("正在提交...", false, null);
				// The invoice flag is sent as "1" or "0", and the coupon total and pay price are
				// recomputed from the current lists, so they match what the page shows.
				orderService.submitTripPdu(loginUser.uuid, loginUser.token, param.pduId, param.startDate, String.valueOf(param.adultCount), String.valueOf(param.childCount), String.valueOf(param.roomNum),
						param.insureSelected, param.visaSelected, travellerIds, contact,
						phone, email, invoiceEnabled ? "1" : "0", invoice, "", param.singleRoomFee,
						param.singleRoomNum, "0", String.valueOf(getCouponTotal()), couponIds, String.valueOf(getPayPrice()), param.schId, new SubmitOrderCallback());
			}
		}
	}

	@OnClick({ R.id.layout_switch_invoice })
	void actionSwitchInvoice(View v) {
		// Keeps the checkbox image and the input's visibility in step with the new invoiceEnabled
		// value.
		invoiceEnabled = !invoiceEnabled;
		invoiceCheckedImage.setImageResource(invoiceEnabled ? R.drawable.icon_checked : R.drawable.icon_unchecked);
		invoiceLayout.setVisibility(invoiceEnabled ? View.VISIBLE : View.GONE);
	}

	@OnClick({ R.id.layout_back })
	void actionBack(View v) {
		finish();
	}

	@OnClick({ 2131558661 })
	void actionClickDiscountCoupon(View v) {
		// Opens the coupon chooser in discount mode (coupon_type 1), passing the current discount
		// selection; the result returns under code 18.
		Intent intent = new Intent(this, ChooseCouponActivity.class);
		intent.putExtra("coupon_type", 1);
		intent.putExtra("pdu_type", param.pduType);
		// Prices are sent as Integers parsed from the Param strings.
		intent.putExtra("order_total_price", Integer.valueOf(param.totalPrice));
		intent.putExtra("main_pdu_total_price", Integer.valueOf(param.mainPduTotalPrice));
		intent.putExtra("selected", discountCoupons);
		startActivityForResult(intent, 18);
	}

	@OnClick({ 2131558667 })
	void actionClickCashCoupon(View v) {
		// The same chooser in cash mode (coupon_type 2), passing the current cash selection; the
		// result returns under code 19.
		Intent intent = new Intent(this, ChooseCouponActivity.class);
		intent.putExtra("coupon_type", 2);
		intent.putExtra("pdu_type", param.pduType);
		intent.putExtra("order_total_price", Integer.valueOf(param.totalPrice));
		intent.putExtra("main_pdu_total_price", Integer.valueOf(param.mainPduTotalPrice));
		intent.putExtra("selected", cashCoupons);
		startActivityForResult(intent, 19);
	}

	private int getPayPrice() {
		int couponTotal = getCouponTotal();
		// Total price minus all coupon money, floored at zero; for example, a total of 1000 with
		// coupons of 300 and 800 gives max(-100, 0) = 0.
		return Math.max(Integer.valueOf(param.totalPrice) - couponTotal, 0);
	}

	/**
	 * Sums money over both coupon lists, giving 0 when both are empty; the same value feeds both
	 * the displayed price and the submitted coupon amount.
	 */
	private int getCouponTotal() {
		int total = 0;

		for (Coupon couponItem : discountCoupons) {
			total += couponItem.money;
		}

		for (Coupon couponItem : cashCoupons) {
			total += couponItem.money;
		}
		return total;
	}

	/**
	 * Each coupon kind has two rows: the first shows how many coupons are available when none is
	 * chosen, and the second summarises the chosen ones.
	 */
	private void refreshCouponViews() {
		if (couponsNum == null) { // coupon counts not loaded
			discountLayout1.setVisibility(View.GONE);
			discountLayout2.setVisibility(View.GONE);

			cashLayout1.setVisibility(View.GONE);
			cashLayout2.setVisibility(View.GONE);
		} else {
			if (discountCoupons.size() == 0) {
				discountLayout1.setVisibility(View.VISIBLE);
				discountLayout2.setVisibility(View.GONE);

				discountText1.setText(couponsNum.discount_coupon_num + "张优惠券可用");
			} else {
				discountLayout1.setVisibility(View.GONE);
				discountLayout2.setVisibility(View.VISIBLE);

				Coupon discountCoupon = discountCoupons.get(0);

				// Only the first discount coupon is summarised.
				discountText3.setText(String.format("优惠 %d 元", discountCoupon.money));
				discountText2.setText(String.format("(%s)", discountCoupon.act_title));
			}

			if (cashCoupons.size() == 0) {
				cashLayout1.setVisibility(View.VISIBLE);
				cashLayout2.setVisibility(View.GONE);

				cashText1.setText(couponsNum.cash_coupon_num + "张代金券可用");
			} else {
				cashLayout1.setVisibility(View.GONE);
				cashLayout2.setVisibility(View.VISIBLE);

				// The cash summary adds up every chosen cash coupon; for example, 50 and 20 show
				// 70 with a count of 2.
				int cashTotal = 0;
				for (Coupon item : cashCoupons) {
					cashTotal += item.money;
				}

				cashText2.setText(String.format("减去 %d 元", cashTotal));
				cashText3.setText(String.format("(使用%d张代金券)", cashCoupons.size()));
			}
		}
	}

	/**
	 * Hides the progress indicator on either outcome, and on success chooses the next screen or
	 * dialog from order_status.
	 */
	class SubmitOrderCallback extends TaskManager.SimpleTaskCallback<SubmitOrder> {
		/**
		 * Keeps the outer activity as a field, reachable from the dialog listeners this callback
		 * is passed to.
		 */
		final TripPduOrderSubmitActivity activity = TripPduOrderSubmitActivity.this;

		@Override
		public void onError2(BaseException e) {
			hideProgress();
			handleException(e);
		}

		@Override
		public void onSuccess(SubmitOrder order) {
			hideProgress();

			// Status 2 goes straight to payment with the order id, serial number and price, while
			// statuses 1 and 4 show a dialog; any other status shows nothing.
			if (order.order_status == 2) {
				Intent intent = new Intent(TripPduOrderSubmitActivity.this, OrderPayActivity.class);

				OrderPayActivity.CreateParam param = new OrderPayActivity.CreateParam();

				param.showOfflinePay = true;
				param.isNewBuy = true;
				param.orderId = order.order_id;
				param.orderSN = order.sn;
				param.payMoney = order.price;
				// The qualified this reaches the activity's Param, because the local param shadows
				// it.
				param.payProjectTitle = TripPduOrderSubmitActivity.this.param.pduName;

				intent.putExtra("param", param);

				startActivity(intent);
			} else if (order.order_status == 1) {
				SimpleDialog dialog = new SimpleDialog(TripPduOrderSubmitActivity.this);
				dialog.setDialogTitle("温馨提示")
						.setContent("亲，您的订单已提交成功，稍候客服会联系您确认订单信息。");
				// The dialog closes only through its two buttons, not through back or an outside
				// tap.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setButtons("再逛逛", new SubmitSecondaryClickListener(this), "查看订单", new SubmitOrderDetailClickListener(this, order));
				dialog.show();
			} else if (order.order_status == 4) {
				SimpleDialog dialog = new SimpleDialog(TripPduOrderSubmitActivity.this);
				dialog.setDialogTitle("温馨提示")
						.setContent("亲，您的订单已提交并支付成功。");
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setButtons("再逛逛", new SubmitSecondaryClickListener(this), "查看订单", new SubmitOrderDetailTapListener(this, order));
				dialog.show();
			}

			// Sent after every successful response, whatever the order status.
			sendBroadcast(new Intent("cn.veldero.trip.SENDBROADCAST"));
		}

	}

	class CouponsCallback extends TaskManager.SimpleTaskCallback<CouponsNum> {

		@Override
		public void onError2(BaseException e) {
			// On failure couponsNum stays null, so the coupon rows stay hidden.
			handleException(e);
		}

		@Override
		public void onSuccess(CouponsNum couponNum) {
			// Once couponsNum is set, refreshCouponViews shows the coupon rows instead of hiding
			// them all.
			couponsNum = couponNum;
			refreshCouponViews();
		}
	}
}
