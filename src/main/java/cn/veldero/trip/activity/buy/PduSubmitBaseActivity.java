/*
 * Base screen for filling in and submitting a product order. Subclasses supply extra views, input
 * checks, the date mode and the submit call; this class handles quantity, dates, price, coupons
 * and contact fields. startPduSubmitActivity chooses the subclass from the product type and passes
 * ids in a bundle that onCreate reads back. Picking dates fills priceList, whose per-date prices
 * times the quantity give the total, and every change to quantity or dates runs resetCoupons to
 * clear picked coupons and fetch fresh counts. Results from the coupon and date pickers arrive in
 * onActivityResult, and actionSubmit validates the input, joins the coupon ids and calls
 * submitOrder.
 */
package cn.veldero.trip.activity.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.app.ErrorHandler;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.CouponsNum;
import cn.veldero.trip.entity.GetAgcPduPriceData;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品提交订单基类
 */
public abstract class PduSubmitBaseActivity extends BaseTripActivity {

    protected TextView titleText;

    protected TextView pduNameText;
    protected View startDateLayout;
    protected View endDateLayout;
    protected TextView startDateLabel;
    protected TextView startDateText;
    protected TextView endDateLabel;
    protected TextView endDateText;
    protected TextView countLabel;
    protected TextView countText;
    protected ImageButton minusButton;
    protected ImageButton plusButton;
    protected FrameLayout otherInputLayout;

    protected Button submitButton;
    protected TextView moneyText;
    protected EditText phoneEdit;
    protected EditText nameEdit;
    protected EditText emailEdit;


    protected String pduId;
    protected String pduItemId;
    protected String pduItemName;
    protected Constants.PduTypeEnum pduType;


    /**
     * Holds one entry per picked date, taken from the date picker's result; calcTotalPrice adds up
     * their prices to get the price of one unit.
     */
    protected List<GetAgcPduPriceData.PriceData> priceList;


    /**
     * Null until a date is picked, and actionSubmit will not submit while a date the current mode
     * needs is empty; endDate is set only in range mode.
     */
    protected String startDate;
    protected String endDate;
    protected OrderApi pduApi;
    protected CouponService couponsApi;


    /**
     * Stores the type as its int value and the ids under the keys onCreate reads; an unmapped type
     * shows a message and starts no screen.
     */
    public static void startPduSubmitActivity(Context context,
                                              Constants.PduTypeEnum pduType, String pduId, String pduItemId, String pduItemName) {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("key_pdutype", pduType.getType());
        bundle.putString("key_agc_pdu_id", pduId);
        bundle.putString("key_agc_pdu_item_id", pduItemId);
        bundle.putString("key_agc_pdu_item_name", pduItemName);
        i.putExtras(bundle);
        if (pduType == Constants.PduTypeEnum.SCENIC) {
            i.setClass(context, AgcTicketPduSumbitActivity.class);
        } else if (pduType == Constants.PduTypeEnum.ACTIVITY) {
            i.setClass(context, AgcActivityPduSubmitActivity.class);
        } else if (pduType == Constants.PduTypeEnum.FOOD) {
            i.setClass(context, AgcFoodPduSumbitActivity.class);
        } else if (pduType == Constants.PduTypeEnum.ENTERTAINMENT) {
            i.setClass(context, AgcEntertainmentPduSumbitActivity.class);
        } else if (pduType == Constants.PduTypeEnum.PICKUP) {
            i.setClass(context, AgcPickUpPduSumbitActivity.class);
        } else if (pduType == Constants.PduTypeEnum.CHARTER_CAR) {
            i.setClass(context, AgcCharterCarPduSumbitActivity.class);
        } else {
            new ErrorHandler().showMessage("未定义");
            return;
        }
        context.startActivity(i);
    }


    /**
     * Called last by actionSubmit, after all checks and with the progress dialog already showing;
     * couponId is a comma-joined list of coupon uuids, or an empty string.
     */
    protected abstract void submitOrder(String contactName, String contactPhone, String contactMail, String couponId);


    /**
     * Must run before anything reads the views; it also sets the quantity to 1, which
     * calcTotalPrice later parses, and calls setupSubclassViews last so subclasses can use the
     * base views.
     */
    private void setupViews() {
        pduNameText = findViewById(R.id.tv_pdu_name);
        startDateLayout = findViewById(R.id.layout_time1);
        endDateLayout = findViewById(R.id.layout_time2);
        startDateLabel = findViewById(R.id.tv_date_label);
        startDateText = findViewById(R.id.tv_date);
        endDateLabel = findViewById(R.id.tv_date2_label);
        endDateText = findViewById(R.id.tv_date2);
        countLabel = findViewById(R.id.tv_count_label);
        countText = findViewById(R.id.tv_count);
        minusButton = findViewById(R.id.btn_minus);
        plusButton = findViewById(R.id.btn_plus);
        otherInputLayout = findViewById(R.id.layout_other_input);

        // The start and end date rows open the same picker, and the picker's mode comes from the
        // subclass.
        startDateLayout.setOnClickListener(new PickDateClickListener(this));
        endDateLayout.setOnClickListener(new PickDateRangeClickListener(this));
        minusButton.setOnClickListener(new CountMinusListener(this));
        plusButton.setOnClickListener(new CountPlusListener(this));
        countText.setText("1");

        titleText = findViewById(R.id.comm_txt_title);
        titleText.setText("订单填写");

        moneyText = findViewById(R.id.tv_money);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        emailEdit = findViewById(R.id.edt_email);
        phoneEdit = findViewById(R.id.edt_phone);
        nameEdit = findViewById(R.id.edt_name);


        discountLayout = findViewById(R.id.layout_discount);
        cashLayout = findViewById(R.id.layout_cash);

        View mBack = findViewById(R.id.comm_btn_left);
        mBack.setOnClickListener(new BackClickListener(this));

        cashLayout.setOnClickListener(new CashCouponClickListener(this));
        discountLayout.setOnClickListener(new DiscountCouponClickListener(this));

        coupon1Layout = findViewById(R.id.layout_coupon_1);
        coupon2Layout = findViewById(R.id.layout_coupon_2);
        cash1Layout = findViewById(R.id.layout_cash_1);
        cash2Layout = findViewById(R.id.layout_cash_2);

        discountCouponTitle = findViewById(R.id.tv_coupon_1);
        discountCouponAmount = findViewById(R.id.tv_coupon_21);
        discountCouponAct = findViewById(R.id.tv_coupon_22);
        cashCouponCount = findViewById(R.id.tv_cash_1);
        cashCouponAmount = findViewById(R.id.tv_cash_21);
        cashCouponUsedCount = findViewById(R.id.tv_cash_22);


        setupSubclassViews();
    }


    /**
     * Checked by actionSubmit after the date checks and before the contact fields; returning false
     * stops the submission without any message from this class.
     */
    protected abstract boolean isInputValid();

    //--------------------------------------------------------------------------------

    protected abstract AgcPduChooseDateActivity.Mode getDateMode();


    /**
     * Adds one unit's price over all picked dates, then multiplies by the quantity: prices 100 and
     * 120 with quantity 3 give (100 + 120) * 3 = 660. With no dates picked the total is 0.
     */
    private int calcTotalPrice() {
        int count = Integer.valueOf(countText.getText().toString());
        int money = 0;
        for (GetAgcPduPriceData.PriceData priceData : priceList) {
            money += priceData.price;
        }
        money *= count;
        return money;
    }


    //--------------------------------------------------------------------------------
    // 优惠券逻辑

    protected TextView discountCouponTitle;
    protected TextView discountCouponAct;
    protected TextView discountCouponAmount;
    protected TextView cashCouponCount;
    protected TextView cashCouponAmount;
    protected TextView cashCouponUsedCount;

    protected View discountLayout;
    protected View cashLayout;
    protected View coupon1Layout;
    protected View coupon2Layout;
    protected View cash1Layout;
    protected View cash2Layout;
    /**
     * Null while coupon counts are unknown, and refreshCouponViews hides all four coupon rows in
     * that state.
     */
    protected CouponsNum couponsNum;
    protected ArrayList<Coupon> discountCoupons;// 优惠券
    protected ArrayList<Coupon> cashCoupons;// 抵用券
    /**
     * REQUEST_PICK_DATE is visible to the package because the date row listeners start the picker
     * with it.
     */
    private static final int REQUEST_DISCOUNT_COUPONS = 18;
    private static final int REQUEST_CASH_COUPONS = 19;
    static final int REQUEST_PICK_DATE = 20;


    /**
     * A total of 0 skips the request, so the coupon rows stay hidden until dates are picked. The
     * order total and the main product total are sent as the same value.
     */
    protected void requestCoupons() {
        UserInfo userInfo = AppPreferences.getLoginUser();
        int totalPrice = calcTotalPrice();
        int mainPduTotalPrice = totalPrice;
        if (totalPrice > 0) {
            couponsApi.getSuitedCouponNum(userInfo.uuid,
                    userInfo.token,
                    "" + pduType.getType(),
                    String.valueOf(totalPrice),
                    String.valueOf(mainPduTotalPrice),
                    new CouponsLoadCallback());
        }
    }

    /**
     * On success it stores the counts and redraws the coupon rows; on error it passes the
     * exception to handleException and leaves couponsNum unchanged.
     */
    private class CouponsLoadCallback extends TaskManager.SimpleTaskCallback<CouponsNum> {
        @Override
        public void onSuccess(CouponsNum result) {
            couponsNum = result;
            refreshCouponViews();
        }

        @Override
        public void onError2(BaseException e) {
            handleException(e);
        }
    }

    /**
     * For each coupon kind, shows the 'N available' row when nothing is picked and the picked row
     * otherwise. The discount row shows only the first picked coupon, while the cash row adds up
     * all picked coupons: two cash coupons of 10 and 20 show 30 with a count of 2.
     */
    private void refreshCouponViews() {
        if (couponsNum == null) {
            coupon1Layout.setVisibility(View.GONE);
            coupon2Layout.setVisibility(View.GONE);
            cash1Layout.setVisibility(View.GONE);
            cash2Layout.setVisibility(View.GONE);
        } else {
            if (discountCoupons.size() == 0) {
                coupon1Layout.setVisibility(View.VISIBLE);
                coupon2Layout.setVisibility(View.GONE);
                discountCouponTitle.setText(couponsNum.discount_coupon_num + "张优惠券可用");

            } else {
                coupon1Layout.setVisibility(View.GONE);
                coupon2Layout.setVisibility(View.VISIBLE);

                Coupon coupon = discountCoupons.get(0);
                discountCouponAmount.setText(String.format("优惠 %d 元", coupon.money));
                discountCouponAct.setText(String.format("(%s)", coupon.act_title));
            }

            if (cashCoupons.size() == 0) {
                cash1Layout.setVisibility(View.VISIBLE);
                cash2Layout.setVisibility(View.GONE);
                cashCouponCount.setText(couponsNum.cash_coupon_num + "张代金券可用");
            } else {
                cash1Layout.setVisibility(View.GONE);
                cash2Layout.setVisibility(View.VISIBLE);

                int couponTotal = 0;
                for (Coupon coupon : cashCoupons) {
                    couponTotal += coupon.money;
                }
                cashCouponAmount.setText(String.format("减去 %d 元", couponTotal));
                cashCouponUsedCount.setText(String.format("(使用%d张代金券)", cashCoupons.size()));
            }
        }
    }

    protected void refreshMoneyText() {
        moneyText.setText(String.valueOf(getPayableTotal()));
    }


    /**
     * Called whenever the total changes, because picked coupons were chosen for the old total: it
     * drops them, hides the rows and resets the money text before fetching new counts.
     */
    protected void resetCoupons() {
        couponsNum = null;
        discountCoupons.clear();
        cashCoupons.clear();
        refreshCouponViews();
        refreshMoneyText();
        requestCoupons();
    }

    /**
     * The total minus the money of all picked coupons, floored at 0: 660 with coupons worth 50 and
     * 20 gives 590, and coupons worth 700 give 0.
     */
    protected int getPayableTotal() {
        int discount = getCouponDiscount();
        return Math.max(calcTotalPrice() - discount, 0);
    }

    protected int getCouponDiscount() {
        int money = 0;
        for (Coupon coupon : discountCoupons) {
            money += coupon.money;
        }
        for (Coupon coupon : cashCoupons) {
            money += coupon.money;
        }
        return money;
    }


    //--------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current state untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DISCOUNT_COUPONS) {
                // The coupon chooser returns the picked coupons under 'data', and they replace the
                // current list of that kind instead of adding to it.
                ArrayList<Coupon> selected = (ArrayList<Coupon>) data.getSerializableExtra("data");
                discountCoupons.clear();
                discountCoupons.addAll(selected);
                refreshMoneyText();
                refreshCouponViews();
            } else if (requestCode == REQUEST_CASH_COUPONS) {
                ArrayList<Coupon> selected = (ArrayList<Coupon>) data.getSerializableExtra("data");
                cashCoupons.clear();
                cashCoupons.addAll(selected);
                refreshMoneyText();
                refreshCouponViews();
            } else if (requestCode == REQUEST_PICK_DATE) {
                // The date picker returns one price entry per chosen day; the first entry is
                // always read, so at least one entry is needed.
                priceList.clear();
                ArrayList<GetAgcPduPriceData.PriceData> selected = (ArrayList<GetAgcPduPriceData.PriceData>) data.getSerializableExtra("data");
                priceList.addAll(selected);

                if (getDateMode() == AgcPduChooseDateActivity.Mode.SINGLE) {
                    startDate = selected.get(0).date;
                    startDateText.setText(startDate);
                } else {
                    // In range mode the first and last entries give the two dates: picking three
                    // days sets the start to the first and the end to the third.
                    GetAgcPduPriceData.PriceData pdStart = selected.get(0);
                    GetAgcPduPriceData.PriceData pdEnd = selected.get(selected.size() - 1);
                    startDate = pdStart.date;
                    endDate = pdEnd.date;
                    startDateText.setText(startDate);
                    endDateText.setText(endDate);
                }
                // New dates change the total, so coupons are reset and fetched again.
                resetCoupons();
            }
        }
    }

    /**
     * Gives the listener classes and SubmitResultCallback this activity to use as a Context.
     */
    protected Activity getActivity() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(18);
        setContentView(R.layout.activity_agc_pdu_submit_base);
        setupViews();

        submitButton.setText("提交订单");

        // The coupon lists and priceList must exist before refreshMoneyText, which loops over all
        // three through getPayableTotal; refreshCouponViews can run without them only because
        // couponsNum is still null.
        discountCoupons = new ArrayList<>();
        cashCoupons = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        // Reads back the bundle written by startPduSubmitActivity; a missing type falls back to
        // the value 0.
        pduType = Constants.PduTypeEnum.fromTypeValue(bundle.getInt("key_pdutype", 0));
        pduId = bundle.getString("key_agc_pdu_id");
        pduItemId = bundle.getString("key_agc_pdu_item_id");
        pduItemName = bundle.getString("key_agc_pdu_item_name");
        pduNameText.setText(pduItemName);

        pduApi = new OrderApi();
        couponsApi = new CouponService();

        priceList = new ArrayList<>();


        // Fills the contact fields from the logged-in user; the user can still edit them.
        UserInfo userInfo = AppPreferences.getLoginUser();
        nameEdit.setText(userInfo.real_name);
        phoneEdit.setText(userInfo.mobile_phone);
        emailEdit.setText(userInfo.email);

        pduApi = new OrderApi();

        refreshMoneyText();

        refreshCouponViews();

        // On a fresh screen priceList is still empty, so the total is 0 and no request is sent.
        requestCoupons();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        pduApi.cancel();
        couponsApi.cancel();
    }

    final void actionBack(View v) {
        finish();
    }

    /**
     * Opens the coupon chooser for coupon type 1 with the current total and the coupons already
     * picked; nothing happens while the total is 0, as before any date is picked.
     */
    final void actionClickDiscountCoupon(View v) {
        int totalPrice = calcTotalPrice();
        int mainPduTotalPrice = totalPrice;
        if (totalPrice > 0) {
            Intent i = new Intent(this, ChooseCouponActivity.class);
            i.putExtra("coupon_type", 1);
            i.putExtra("pdu_type", "" + pduType.getType());
            i.putExtra("order_total_price", totalPrice);
            i.putExtra("main_pdu_total_price", mainPduTotalPrice);
            i.putExtra("selected", discountCoupons);
            startActivityForResult(i, REQUEST_DISCOUNT_COUPONS);
        }
    }

    /**
     * Works like the discount action but uses coupon type 2 and the cash coupon list, and the
     * result returns under REQUEST_CASH_COUPONS.
     */
    final void actionClickCashCoupon(View v) {
        int totalPrice = calcTotalPrice();
        int mainPduTotalPrice = totalPrice;
        if (totalPrice > 0) {
            Intent i = new Intent(this, ChooseCouponActivity.class);
            i.putExtra("coupon_type", 2);
            i.putExtra("pdu_type", "" + pduType.getType());
            i.putExtra("order_total_price", totalPrice);
            i.putExtra("main_pdu_total_price", mainPduTotalPrice);
            i.putExtra("selected", cashCoupons);
            startActivityForResult(i, REQUEST_CASH_COUPONS);
        }
    }


    /**
     * The checks run in order and stop at the first failure with a toast: dates for the current
     * mode, then the subclass input, then whether the name, phone and email are filled in and well
     * formed.
     */
    final void actionSubmit(View v) {

        DeviceUtils.hideSoftInput(this);


        if (getDateMode() == AgcPduChooseDateActivity.Mode.SINGLE) {
            if (ValidationUtils.isEmpty2(startDate)) {
                showToast("请选择时间");
                return;
            }
        } else if (getDateMode() == AgcPduChooseDateActivity.Mode.RANGE) {
            if (ValidationUtils.isEmpty2(startDate) || ValidationUtils.isEmpty2(endDate)) {
                showToast("请选择时间");
                return;
            }
        } else {
            // A date mode other than single or range stops the submission without a message.
            return;
        }

        if (!isInputValid()) {
            return;
        }

        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();

        if (ValidationUtils.isEmpty2(name)) {
            showToast("联系人姓名不能为空");
            return;
        }

        if (ValidationUtils.isEmpty2(phone)) {
            showToast("联系人手机号不能为空");
            return;
        }

        if (!ValidationUtils.isMobileNumber(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        if (ValidationUtils.isEmpty2(email)) {
            showToast("联系人邮箱不能为空");
            return;
        }
        if (!ValidationUtils.isEmail(email)) {
            showToast("邮箱格式不正确");
            return;
        }


        // Joins all picked coupon uuids, discount coupons first: uuids a and b give ',a,b', and
        // cutting the leading comma leaves 'a,b'. With no coupons the string stays empty.
        String couponUuids = "";
        for (Coupon coupon : discountCoupons) {
            couponUuids += "," + coupon.uuid;
        }
        for (Coupon coupon : cashCoupons) {
            couponUuids += "," + coupon.uuid;
        }
        if (couponUuids.length() > 0) {
            couponUuids = couponUuids.substring(1);
        }


        // Shown before submitOrder runs; SubmitResultCallback hides it on both success and error.
        showProgress("正在提交...", false, null);

        submitOrder(name, phone, email, couponUuids);
    }

    protected abstract void setupSubclassViews();

    /**
     * Handles an order submission result. Status 2 opens the payment screen with the order's id,
     * serial and price; statuses 1 and 4 show a dialog that back and outside taps cannot close,
     * whose buttons restart the app or open the order details; other statuses show nothing.
     */
    class SubmitResultCallback extends TaskManager.SimpleTaskCallback<SubmitOrder> {
        // 外部 Activity，供对话框按钮监听器使用
        final PduSubmitBaseActivity outer = PduSubmitBaseActivity.this;

        @Override
        public void onSuccess(SubmitOrder result) {
            hideProgress();
            if (result.order_status == 2) {
                Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                OrderPayActivity.CreateParam param = new OrderPayActivity.CreateParam();
                param.showOfflinePay = false;
                param.isNewBuy = true;
                param.orderId = result.order_id;
                param.orderSN = result.sn;
                param.payMoney = result.price;
                param.payProjectTitle = pduItemName;
                intent.putExtra("param", param);
                startActivity(intent);
            } else if (result.order_status == 1) {
                SimpleDialog dialog = new SimpleDialog(getActivity());
                dialog.setDialogTitle("温馨提示")
                        .setContent("亲，您的订单已提交成功，稍候客服会联系您确认订单信息。");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setButtons("再逛逛",
                        new SubmittedContinueShoppingClickListener(this),
                        "查看订单",
                        new OrderDetailClickListener(this, result));
                dialog.show();
            } else if (result.order_status == 4) {
                SimpleDialog dialog = new SimpleDialog(getActivity());
                dialog.setDialogTitle("温馨提示")
                        .setContent("亲，您的订单已提交并支付成功。");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setButtons("再逛逛",
                        new PaidContinueShoppingClickListener(this),
                        "查看订单",
                        new OrderDetailAltClickListener(this, result));
                dialog.show();
            }
            // Sent after every successful result, whatever the status.
            sendBroadcast(new Intent("cn.veldero.trip.SENDBROADCAST"));

        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }
    }
}
