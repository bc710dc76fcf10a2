/*
 * Lists the user's coupons of one type, passed in as the "coupon_type" extra, in a pull-to-refresh
 * list with a header that holds help and add rows. getInitialData shows the cached first page and
 * hides the header when that cache is empty. requestData pages through CouponService, and the
 * page-1 load or error makes the header visible again. Used or expired coupons are drawn grey, and
 * active ones orange. Returning from request 17 with RESULT_OK triggers a refresh, and onRelease
 * cancels outstanding requests.
 */
package cn.veldero.trip.activity.profile;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.utils.ValidationUtils;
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

import java.util.List;

public class CouponListActivity extends BasePullToRefreshActivity<Coupon> {

	/**
	 * Caches one coupon row's injected views for reuse on recycling.
	 */
	class CouponViewHolder {
		@ViewInject(R.id.layout_money)
		public View moneyLayout;

		@ViewInject(R.id.tv_money)
		public TextView moneyText;

		@ViewInject(R.id.tv_money2)
		public TextView money2Text;
		
		@ViewInject(R.id.tv_yuan)
		public TextView yuanText;

		@ViewInject(R.id.tv_title)
		public TextView titleText;

		@ViewInject(R.id.tv_subtitle)
		public TextView subtitleText;

		@ViewInject(R.id.tv_date)
		public TextView dateText;

		@ViewInject(R.id.imageview_flag)
		public ImageView flagImage;

		@ViewInject(R.id.bottom_padding)
		public View bottomPadding;

		@ViewInject(R.id.tv_type)
		public TextView typeText;
	}

	@ViewInject(R.id.comm_txt_title)
	TextView titleView;

	CouponService couponApi;

	/**
	 * Read once from the intent and sent with every list and cache request, so both the cache and
	 * the pages are filtered by it.
	 */
	int couponType;

	/**
	 * List header with help and add click targets. It is hidden while the cache is empty and shown
	 * after the first page finishes, whether it loaded or failed.
	 */
	View headerView;

	@Override
	protected View getItemView(LayoutInflater layoutInflater, Coupon itemData,
			int position, View convertView, ViewGroup parent) {
		CouponViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_coupon_list_item, null);
			viewHolder = new CouponViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponViewHolder) convertView.getTag();
		}

		// A coupon that is used, expired, or both is greyed out. Used takes priority for the flag
		// icon: used=1 with out_date=1 shows the used icon.
		if (itemData.used == 1 || itemData.out_date == 1) {
			viewHolder.flagImage.setVisibility(View.VISIBLE);
			if (itemData.used == 1)
				viewHolder.flagImage.setImageResource(R.drawable.icon_used);
			else
				viewHolder.flagImage.setImageResource(R.drawable.icon_expired);
			viewHolder.moneyLayout.setBackgroundResource(R.drawable.coupon_bg_gray);
			viewHolder.moneyText.setTextColor(Color.GRAY);
			viewHolder.yuanText.setTextColor(Color.GRAY);
			viewHolder.money2Text.setTextColor(Color.GRAY);
			viewHolder.typeText.setBackgroundColor(getResources().getColor(R.color.font_dark_3));
		} else {
			// The active branch resets every property the grey branch changed, because a recycled
			// row may have been grey before.
			viewHolder.flagImage.setVisibility(View.INVISIBLE);
			viewHolder.moneyLayout.setBackgroundResource(R.drawable.coupon_bg_normal);
			ColorStateList colorList = getResources().getColorStateList(R.color.font_orange);
			viewHolder.moneyText.setTextColor(colorList);
			viewHolder.yuanText.setTextColor(colorList);
			viewHolder.money2Text.setTextColor(colorList);
			viewHolder.typeText.setBackgroundColor(getResources().getColor(R.color.font_light_1));
		}

		viewHolder.typeText.setText(itemData.type_str);
		// The spacer shows only under the last row; GONE removes its space from every other row.
		if (position == this.getItemCount() - 1) {
			viewHolder.bottomPadding.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottomPadding.setVisibility(View.GONE);
		}

		// A minimum of 0 means no spending threshold, so the threshold line is hidden. Otherwise
		// min_consumption 100 and money 20 render as "满100减20".
		if (itemData.min_consumption == 0) {
			viewHolder.money2Text.setVisibility(View.GONE);
		} else {
			viewHolder.money2Text.setVisibility(View.VISIBLE);
			viewHolder.money2Text.setText(String.format("满%d减%d", itemData.min_consumption, itemData.money));
		}
		
		viewHolder.moneyText.setText(String.valueOf(itemData.money));
		viewHolder.titleText.setText(itemData.use_category_str);
		viewHolder.subtitleText.setText(itemData.act_title);
		viewHolder.dateText.setText(String.format("有效期至 :  %s",
				itemData.expire_enddate_str));
		return convertView;
	}

	@Override
	protected void requestData(int pageIndex, int pageSize,
			BasePullToRefreshActivity<Coupon>.PageCallback callback) {
		UserInfo user = AppPreferences.getLoginUser();
		// The page size is taken from getPageSize() rather than from the parameter.
		couponApi.getCouponList(user.uuid, user.token, pageIndex, getPageSize(),
				couponType, callback);
	}

	@Override
	protected void onPageError(int pageIndex, BaseException e) {
		// The base handler runs first, so `items` already reflects the result when it is checked
		// below.
		super.onPageError(pageIndex, e);

		// Any page-1 result reveals the header again, undoing the hiding done in getInitialData
		// when the cache was empty.
		if (pageIndex == 1) {
			if (headerView.getVisibility() != View.VISIBLE)
				headerView.setVisibility(View.VISIBLE);
		}

		// With no items the empty view is kept invisible, so the header stays on screen instead of
		// an empty-state view.
		if (items.isEmpty()) {
			emptyView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onPageLoaded(int pageIndex, PageData<Coupon> pageData) {
		super.onPageLoaded(pageIndex, pageData);

		if (pageIndex == 1) {
			if (headerView.getVisibility() != View.VISIBLE)
				headerView.setVisibility(View.VISIBLE);
		}

		if (items.isEmpty()) {
			emptyView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		ViewUtils.inject(this);

		couponApi = new CouponService();
		Bundle bundle = getIntent().getExtras();
		// A launch without extras throws. If a bundle exists but lacks the key, getInt returns 0.
		if (bundle == null) {
			throw new RuntimeException("couponType is null");
		}
		couponType = bundle.getInt("coupon_type");

		headerView = View.inflate(this, R.layout.activity_coupon_list_header2, null);
		headerView.findViewById(R.id.layout_desc).setOnClickListener(
				new CouponHelpClickListener(this));
		headerView.findViewById(R.id.layout_add).setOnClickListener(
				new CouponAddClickListener(this));
		// Added to the list's inner ListView, so the header scrolls with the rows.
		listView.getRefreshableView().addHeaderView(headerView);

		titleView.setText("代金券|优惠券");

	}

	/**
	 * Tapping a coupon does nothing.
	 */
	@Override
	protected void onItemClick(Coupon itemData, AdapterView<?> parent,
			View view, int position, long id) {
	}

	@OnClick(R.id.comm_txt_back)
	void actionBack(View view) {
		finish();
	}

	@Override
	protected void onRelease() {
		couponApi.cancelAll();
	}

	@Override
	protected List<Coupon> getInitialData() {
		UserInfo user = AppPreferences.getLoginUser();
		// Only page 1 is read from the cache, using the same page size and type as the live
		// request.
		PageData<Coupon> data = couponApi.getCachedCouponList(user.uuid, user.token, 1,
				getPageSize(), couponType);
		List<Coupon> cachedList = data == null ? null : data.list;
		// When nothing is cached, the header stays hidden until the first page finishes loading.
		if (ValidationUtils.isEmpty2(cachedList)) {
			headerView.setVisibility(View.GONE);
		}
		return cachedList;
	}

	@Override
	protected ViewType getViewType() {
		return ViewType.BOTH;
	}

	@Override
	protected int getContainerId() {
		return R.id.layout_container;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_coupon_list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Request 17 returning RESULT_OK starts a refresh so that a newly added coupon appears
			// in the list.
			if(requestCode == 17){
				setRefreshing(false);
			}
		}
	}
	
}
