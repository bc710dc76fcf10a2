/*
 * Lists the coupons that can be applied to an order and returns the chosen ones to the caller.
 * onInitData reads the caller's coupon type, product type, order prices and existing selection,
 * and rejects a missing bundle or a type other than 1 or 2. requestData passes these values to the
 * coupon service, which fills the pull-to-refresh list. Type 1 coupons are picked one by one
 * through each row's use button. Type 2 coupons are toggled in selectedCoupons by tapping the row
 * and are returned together by the right title button.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.util.CheckUtil;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BasePullToRefreshActivity;
import cn.veldero.trip.api.CouponService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ChooseCouponActivity extends BasePullToRefreshActivity<Coupon> {

	@ViewInject(R.id.comm_txt_title)
	TextView titleView;
	@ViewInject(R.id.comm_txt_btn_right)
	TextView rightButton;

	CouponService couponService;

	View headerView;

	int couponType; // 1 表示优惠卷，2表示现金卷
	String pduType;
	/**
	 * These prices are passed unchanged to the coupon query; this screen does no price arithmetic.
	 */
	int orderTotalPrice;
	int mainPduTotalPrice;

	/**
	 * A working copy of the caller's selection. It is toggled only for type 2 coupons, and
	 * actionDone sends it back under "data".
	 */
	ArrayList<Coupon> selectedCoupons;

	@OnClick(R.id.comm_txt_btn_right)
	void actionDone(View view){
		Intent intent = new Intent();
		intent.putExtra("data", selectedCoupons);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@OnClick(R.id.comm_txt_btn_left)
	void actionBack(View view){
		finish();
	}
	
	@Override
	protected View getItemView(LayoutInflater inflater, final Coupon data, int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_choose_coupon_item, null);
			holder = new CouponViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Extra padding below the last item only
		if (position == getItemCount() - 1) {
			holder.bottomPadding.setVisibility(View.VISIBLE);
		} else {
			holder.bottomPadding.setVisibility(View.GONE);
		}

		if (couponType == 1) { // 优惠卷
			holder.reductionView.setVisibility(View.GONE);
			holder.useButton.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.INVISIBLE);

			// Each bind creates a new listener tied to this row's coupon, so a recycled row never
			// keeps the coupon it showed before.
			holder.useButton.setOnClickListener(new CouponPickClickListener(ChooseCouponActivity.this, data));
		} else { // 现金卷
			holder.reductionView.setVisibility(View.VISIBLE);
			holder.useButton.setVisibility(View.INVISIBLE);
			holder.checkBox.setVisibility(View.VISIBLE);

			// The checkbox is set again from selectedCoupons on every bind, so recycled rows show
			// the right state. The match uses Coupon.equals.
			if (selectedCoupons.contains(data)) {
				holder.checkBox.setImageResource(R.drawable.checkbox_checked);
			} else {
				holder.checkBox.setImageResource(R.drawable.checkbox_uncheck);
			}
		}

		holder.titleText.setText(data.act_title);
		holder.expireText.setText("有效期: " + data.expire_enddate_str);
		// Concatenating with an empty string turns the amount into text for display.
		holder.moneyView.setText("" + data.money);
		return convertView;
	}

	class CouponViewHolder {
		@ViewInject(R.id.tv_money)
		TextView moneyView;
		@ViewInject(R.id.text1)
		TextView titleText;
		@ViewInject(R.id.text2)
		TextView expireText;
		@ViewInject(R.id.tv_jian)
		TextView reductionView;
		@ViewInject(R.id.imgv_checkbox)
		ImageView checkBox;
		@ViewInject(R.id.btn_use)
		Button useButton;
		@ViewInject(R.id.bottom_padding)
		View bottomPadding;
	}

	@Override
	protected void onRelease() {
		couponService.cancel();
	}

	@Override
	protected int getContainerId() {
		return R.id.layout_container;
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		couponService = new CouponService();

		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			// Extras are required, because the coupon type decides both the query and the row
			// layout.
			throw new RuntimeException("couponType is null");
		}

		couponType = bundle.getInt("coupon_type");

		// getInt returns 0 when "coupon_type" is absent, so a missing type is rejected here along
		// with any value other than 1 or 2.
		if (couponType != 1 && couponType != 2) {
			throw new RuntimeException("couponType 应为（1.优惠红包 2现金红包）");
		}

		pduType = bundle.getString("pdu_type");
		orderTotalPrice = bundle.getInt("order_total_price");
		mainPduTotalPrice = bundle.getInt("main_pdu_total_price");

		selectedCoupons = new ArrayList<Coupon>();
		// The caller must pass a "selected" list. Its items are copied into a new list, so taps
		// here change only the working copy until actionDone returns it.
		ArrayList<Coupon> alreadyChoosed = (ArrayList<Coupon>) bundle.getSerializable("selected");
		selectedCoupons.addAll(alreadyChoosed); // 已经选择的列表
		
		headerView = View.inflate(this, R.layout.activity_coupon_list_header, null);
		TextView header = (TextView) headerView.findViewById(R.id.tv_header);
		ListView listView = this.listView.getRefreshableView();
		listView.addHeaderView(headerView);
		// The header stays hidden until page 1 arrives with at least one coupon (see
		// onPageLoaded), so an empty list shows no stacking note.
		headerView.setVisibility(View.GONE);

		if (couponType == 1) {
			titleView.setText("优惠券");
			header.setText("不可叠加使用");
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("确定");
			titleView.setText("代金券");
			header.setText("可以叠加使用");
		}
	}

	@Override
	protected List<Coupon> getInitialData() {
		// Returns no preloaded items, so the list is filled through requestData.
		return null;
	}

	@Override
	protected ViewType getViewType() {
		return ViewType.BOTH;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_coupon_list;
	}

	@Override
	protected void requestData(int pageIndex, int pageSize, BasePullToRefreshActivity<Coupon>.PageCallback callback) {
		UserInfo  info = AppPreferences.getLoginUser();
		// pageIndex and pageSize are not passed on; the query uses only the values read in
		// onInitData. pduType must hold an integer string, or Integer.valueOf throws
		// NumberFormatException.
		couponService.getCouponList4Order(info.uuid, info.token, couponType, Integer.valueOf(pduType),
				orderTotalPrice, mainPduTotalPrice, callback);
	}
	
	@Override
	protected void onPageLoaded(int pageIndex, PageData<Coupon> data) {
		super.onPageLoaded(pageIndex, data);
		// Only the first page decides whether the header shows, and only after the base class has
		// handled that page.
		if(pageIndex == 1 && !CheckUtil.isEmpty2(data.list)){
			if(headerView.getVisibility() != View.VISIBLE){
				headerView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onItemClick(Coupon data, AdapterView<?> parent, View view, int position, long id) {
		// Only type 2 coupons can be combined, so a row tap toggles them. Type 1 rows ignore taps
		// and use their button instead. The refresh that follows redraws every checkbox.
		if (couponType == 2) {
			if (selectedCoupons.contains(data)) {
				selectedCoupons.remove(data);
			} else {
				selectedCoupons.add(data);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
