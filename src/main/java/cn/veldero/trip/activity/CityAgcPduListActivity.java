/*
 * Shows a paged, pull-to-refresh list of products for one city, filtered by a FilterCategory.
 * start builds the launch intent, and onInitData reads cityId, cityName and the category type from
 * it. requestData asks TravelInfoService for each page with the current category's type. Tapping
 * the filter bar opens CityAgcPduFilterActivity with request code 17; an OK result replaces
 * category, updates its label and starts a refresh so the list reloads. Tapping a row opens a POI
 * or service detail screen chosen by the item's type.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.detail.SingleItemForPOIDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.api.TravelInfoService;
import cn.veldero.trip.entity.AgcPdu;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CityAgcPduListActivity extends BasePullToRefreshActivity<AgcPdu> {

	/**
	 * When category is null no activity is started at all, and cityName is only put into the
	 * intent together with a category.
	 */
	public static void start(Context context, String cityId, String cityName, FilterCategory category) {
		Intent nIntent = new Intent(context, CityAgcPduListActivity.class);
		nIntent.putExtra("cityId", cityId);
		if (category != null) {
			nIntent.putExtra("type", category.getType());
			nIntent.putExtra("cityName", cityName);
			context.startActivity(nIntent);
		}
	}

	private static class ItemViewHolder {
		@ViewInject(R.id.imageview)
		ImageView coverView;
		@ViewInject(R.id.tv_name)
		TextView nameView;
		@ViewInject(R.id.tv_tags)
		TextView tagsView;
		@ViewInject(R.id.tv_qi)
		TextView qiView;
		@ViewInject(R.id.tv_price)
		TextView priceView;
	}

	/**
	 * Each constant pairs the int type that is sent to the service and passed between activities
	 * with a display label, e.g. type 3 is FOOD.
	 */
	public enum FilterCategory {
		ALL(0, "全部"), SCENIC(1, "景点门票"), ACTIVITY(2, "玩乐活动"), FOOD(3, "当地美食"), CHARTER(4, "包车"), PICKUP(5, "接送机"), ENTERTAINMENT(6, "休闲娱乐");
		int type;
		String desc;

		FilterCategory(int type, String desc) {
			this.type = type;
			this.desc = desc;
		}

		/**
		 * Linear search over the seven constants; returns null for any type outside 0 to 6.
		 */
		public static FilterCategory getFilterCateFromType(int type) {
			FilterCategory[] values = values();
			for (FilterCategory c : values) {
				if (c.getType() == type) {
					return c;
				}
			}
			return null;
		}

		public String getDesc() {
			return desc;
		}

		public int getType() {
			return type;
		}
	}

	@ViewInject(R.id.comm_txt_title)
	TextView titleView;

	@ViewInject(R.id.tv_cate)
	TextView categoryView;

	TravelInfoService loader;
	String cityId;
	String cityName;
	FilterCategory category;

	@Override
	protected View getItemView(LayoutInflater inflater, final AgcPdu item, int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ItemViewHolder holder;
		// Rows are recycled: a new row gets its ItemViewHolder injected and stored as the tag, and
		// a reused row reads it back.
		if (convertView == null) {
			view = inflater.inflate(R.layout.activity_city_agc_pdu_list_item, null);
			holder = new ItemViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}

		ImageLoader.getInstance().displayImage(item.img_cover, holder.coverView);
		holder.nameView.setText(item.name_ch);
		TripUtils.setJoinedText(holder.tagsView, item.ctype);

        // With no price, the price text is blanked and the qi label is made INVISIBLE, so it keeps
        // its space and the rows stay aligned. Otherwise both show, e.g. price "120" becomes
        // "¥120".
        if(ValidationUtils.isEmpty(item.price)){
            holder.priceView.setVisibility(View.VISIBLE);
            holder.qiView.setVisibility(View.INVISIBLE);
            holder.priceView.setText("");
        }else{
            holder.priceView.setVisibility(View.VISIBLE);
            holder.qiView.setVisibility(View.VISIBLE);
            holder.priceView.setText(String.format("¥%s", item.price));
        }
		return view;
	}

	@Override
	protected void requestData(int page, int pageSize, BasePullToRefreshActivity<AgcPdu>.PageCallback callback) {
		// Reads category at call time, so a refresh after onActivityResult fetches pages for the
		// newly chosen category.
		loader.getAgcPduListByCity(page, pageSize, cityId, category.getType(), callback);
	}

	@Override
	protected BasePullToRefreshActivity.ViewType getViewType() {
		return BasePullToRefreshActivity.ViewType.BOTH;
	}

	@OnClick(R.id.comm_btn_left)
	void actionBack(View v) {
		finish();
	}

	@OnClick(R.id.layout_filter_container)
	void actionChooseCate(View v) {
		Intent intent = new Intent(this, CityAgcPduFilterActivity.class);
		intent.putExtra("data", category.getType());
		// 17 must match the request code checked in onActivityResult.
		startActivityForResult(intent, 17);
	}

	@Override
	protected int getContainerId() {
		return R.id.container;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 17) {
			// A result that lacks the extra falls back to 0, which is ALL.
			category = FilterCategory.getFilterCateFromType(data.getIntExtra("data", 0));
			categoryView.setText(category.getDesc());
			// Triggers a reload through the base class.
			setRefreshing(true);
		}
	}

    @Override
    protected void onItemClick(final AgcPdu item, AdapterView<?> parent, View view, int position, long id) {
        // Each type picks a detail screen plus a last argument from 1 to 3. Items of type ALL, or
        // of any value not listed here, open nothing.
        if (item.type == FilterCategory.SCENIC.getType()) {
            SingleItemForPOIDetailActivity.start(this, item.unitid, item.uuid, 1);
        } else if (item.type == FilterCategory.ACTIVITY.getType()) {
            SingleItemForServiceDetailActivity.start(this, item.unitid, item.uuid, 1);
        } else if (item.type == FilterCategory.FOOD.getType()) {
            SingleItemForPOIDetailActivity.start(this, item.unitid, item.uuid, 2);
        } else if (item.type == FilterCategory.CHARTER.getType()) {
            SingleItemForServiceDetailActivity.start(this, item.unitid, item.uuid, 2);
        } else if (item.type == FilterCategory.PICKUP.getType()) {
            SingleItemForServiceDetailActivity.start(this, item.unitid, item.uuid, 3);
        } else if (item.type == FilterCategory.ENTERTAINMENT.getType()) {
            SingleItemForPOIDetailActivity.start(this, item.unitid, item.uuid, 3);
        }
    }

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		// Injection must come first because titleView and categoryView are used below.
		ViewUtils.inject(this);
		loader = new TravelInfoService();
		cityId = getIntent().getStringExtra("cityId");
		cityName = getIntent().getStringExtra("cityName");
		category = FilterCategory.getFilterCateFromType(getIntent().getIntExtra("type", 0));
		titleView.setText(cityName + "玩乐产品");
		categoryView.setText(category.getDesc());
        this.findViewById(R.id.layout_kindly_tips).setVisibility(View.VISIBLE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_city_agc_pdu_list;
	}

	@Override
	protected void onRelease() {
		// Cancels pending service requests when the base class releases the screen.
		loader.cancelAll();
	}

	@Override
	protected List<AgcPdu> getInitialData() {
		// There are no cached items, so the list starts empty until the first page arrives.
		return null;
	}
}
