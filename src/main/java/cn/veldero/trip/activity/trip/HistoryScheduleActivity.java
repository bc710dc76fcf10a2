/*
 * Shows the logged-in user's past schedules in a pull-to-refresh list built on
 * BasePullToRefreshActivity, which this class feeds through its overrides: layout and container
 * ids, row views, the first page and later pages. A tapped row opens a detail page chosen by
 * target_type: 1 opens TripDetailActivity for a result, 2 opens TripSingleItemDetailActivity. A
 * broadcast receiver is registered in onInitData and unregistered in onRelease. When the trip
 * detail page returns RESULT_OK, this screen passes its date on to its own caller and reloads page
 * 1.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BasePullToRefreshActivity;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HistoryScheduleActivity extends BasePullToRefreshActivity<UserScheduleInfo> {
	
	@ViewInject(R.id.comm_txt_title)
	private TextView titleText;
	/**
	 * Created in onInitData; requestData, getInitialData and onRelease all use it, so they rely on
	 * onInitData having run first.
	 */
	private TripApi service;
	
	@OnClick(R.id.comm_txt_back)
	private void backListener(View v){
			this.finish();
	}
	
	@Override
	protected View getItemView(LayoutInflater inflater, UserScheduleInfo item,
			int position, View convertView, ViewGroup parent) {
		TripItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_trip_list_item, null);
			holder = new TripItemHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (TripItemHolder)convertView.getTag();
		}
		holder.titleView.setText(item.title);
		
		// Rows with target_type 1 show the import type text, all others the sub-type text.
		if (item.target_type == 1) {
			holder.fromView.setText(item.import_type_str);
		} else {
			holder.fromView.setText(item.target_sub_type_str);
		}
		holder.daysView.setText(item.label_1);
		
		String dateInfo = item.date_info;
		// The separator and colour are set only when there is a date. Otherwise the date text is
		// cleared so a recycled row does not keep it.
		if (!TextUtils.isEmpty(dateInfo)) {
			holder.dateInfoView.setText(" | " + dateInfo);
			holder.dateInfoView.setTextColor(getResources().getColor(R.color.font_7b));
		} else {
			holder.dateInfoView.setText("");
		}
		
		ImageLoader.getInstance().displayImage(item.img, holder.logoView);
		return convertView;
	}
	
	

	@Override
	protected void requestData(int page, int pageSize,PageCallback callback) {
		UserInfo userInfo = AppPreferences.getLoginUser();
		// Without a logged-in user no request is sent.
		if (userInfo != null) {
			service.fetchHistorySchedulePage(page, pageSize, userInfo.uuid, userInfo.token,
					callback);
		}
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		service = new TripApi();
		titleText.setText("\u5386\u53f2\u884c\u7a0b");
		//注册广播接收器
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("cn.veldero.trip.sendbroadcast.historyschedule");
		// Must stay paired with unregisterReceiver in onRelease.
		registerReceiver(refreshReceiver, intentFilter);
	}
    
	
	/**
	 * 广播接收器
	 */
	private BroadcastReceiver refreshReceiver = new HistoryScheduleRefreshReceiver(this);
	
	
	

	@Override
	protected void onItemClick(UserScheduleInfo item, AdapterView<?> parent,
			View view, int position, long id) {
		// Target types other than 1 and 2 open nothing.
		switch (item.target_type) {
		case 1:
			Intent intent = new Intent(this, TripDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("trip_id", item.id );
            bundle.putInt("import_type", item.import_type);
            bundle.putString("pdu_id", "");
            bundle.putBoolean("isFromPduDetail", false);
            bundle.putString("day_order", "");
            bundle.putBoolean("fromHistoryTrip", true);//历史行程点进去
			intent.putExtras(bundle);
			// Request code 1102 is what onActivityResult matches to forward the result and reload
			// the list.
			startActivityForResult(intent, 1102);
			break;

		case 2: //单项
			int subType = item.target_sub_type;
			// Sub-types 1, 3 and 6 skip this block and open the detail page with mode 1, passing
			// subType along. Sub-types 2, 4 and 5 map to modes 2, 3 and 4, as in a day's list, and
			// any other value opens nothing.
			if (subType != 1 && subType != 3 && subType != 6) {
				if (subType == 2) {
					TripSingleItemDetailActivity.start(this, item.id, 2, -1, true);
					break;
				}
				if (subType == 4) {
					TripSingleItemDetailActivity.start(this, item.id, 3, -1, true);
					break;
				}
				if (subType == 5) {
					TripSingleItemDetailActivity.start(this, item.id, 4, -1, true);
				}
				break;
			}
			TripSingleItemDetailActivity.start(this, item.id, 1, subType, true);
			break;
		}
	}

	@Override
	protected void onRelease() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this call depends on onInitData having registered it.
		service.cancelRequests();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected List<UserScheduleInfo> getInitialData() {
		UserInfo userInfo = AppPreferences.getLoginUser();
		if (userInfo != null) {
			// Fetches page 1 through the return value rather than a callback. The method returns
			// null when nobody is logged in or the call returns null.
			PageData<UserScheduleInfo> items = service
					.getHistorySchedulePage(1, getPageSize(), userInfo.uuid,
							userInfo.token);
			if (items != null) {
				return items.list;
			}
		}
		return null;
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
		return R.layout.comm_activity_pulltorefresh;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logDebug("HistoryScheduleActivity onActivityResult");
		switch (requestCode) {
		case 1102:
			// Only an OK result is handled. When extras exist they are copied into this activity's
			// own result: date always, needRefresh only when true, so a reader that defaults it to
			// false sees the same value.
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String date = bundle.getString("date");
					boolean needRefresh = bundle.getBoolean("needRefresh");
					Intent intent = new Intent();
					intent.putExtra("date", date);
					if (needRefresh) {
						intent.putExtra("needRefresh", needRefresh);
					}
					setResult(Activity.RESULT_OK, intent);
				}
				
				// Pull-from-start is restored before page 1 is requested again with a fresh
				// PageCallback.
				listView.setMode(Mode.PULL_FROM_START);
				requestData(1, getPageSize(), new PageCallback(1));//刷新列表
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stored as each row's tag; ViewUtils.inject fills its fields from the row layout's view ids.
	 */
	class TripItemHolder{

		@ViewInject(R.id.img_trip_logo)
		ImageView logoView;
		@ViewInject(R.id.txt_trip_title)
		TextView titleView;
		@ViewInject(R.id.txt_from)
		TextView fromView;
		@ViewInject(R.id.txt_days)
		TextView daysView;
		@ViewInject(R.id.txt_date_info)
		TextView dateInfoView;
	}
}
