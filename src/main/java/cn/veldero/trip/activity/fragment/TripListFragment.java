/*
 * Shows the signed-in user's current trips in a pull-to-refresh list, under a header of
 * nearby-discovery shortcuts and a search entry. onCreateView injects the views, then initViews
 * sets up the title bar and header and registers a broadcast receiver, and setupData fills the
 * list from a direct first-page fetch before starting an asynchronous loadTrips(1). Every load
 * passes through the shared loading flag, which LoadCallback or the logged-out reset clears when
 * the load ends. Whenever the list would be left empty, one sample trip is shown instead. Resume
 * and visibility changes reload the list when the login state has changed since the last load, and
 * onDestroyView undoes the setup.
 */
package cn.veldero.trip.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.trip.DiscoverNearbyActivity;
import cn.veldero.trip.activity.trip.HistoryScheduleActivity;
import cn.veldero.trip.activity.trip.PoiSearchActivity;
import cn.veldero.trip.activity.trip.SearchAddTripActivity;
import cn.veldero.trip.entity.OSLocation;
import cn.veldero.trip.entity.RefreshMessage;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.util.LocationFinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.List;

public class TripListFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(R.id.comm_btn_left)
	private ImageButton backButton;
	@ViewInject(R.id.comm_txt_title)
	private TextView titleText;
	@ViewInject(R.id.comm_btn_right1)
	private ImageButton addButton;
	@ViewInject(R.id.comm_btn_right2)
	private ImageButton historyButton;

	@ViewInject(R.id.layout_empty)
	private View emptyView;
	@ViewInject(R.id.layout_fail)
	private View failView;
	@ViewInject(R.id.pull_listview)
	PullToRefreshListView listView;
	View strategyView;

	/**
	 * Backing list for TripAdapter; the callbacks mutate it and then notify the adapter.
	 */
	ArrayList<UserScheduleInfo> trips;
	/**
	 * Last page counted as loaded; LoadCallback resets it to 1 or increments it.
	 */
	int page;
	/**
	 * Set when a load starts and cleared only when that load finishes, so a second load is refused
	 * in between.
	 */
	boolean loading;
	TripAdapter adapter;
	LocationFinder locator;
	TripApi api;

	private LayoutInflater inflater;
	private ViewType viewType;
	/**
	 * True from onCreate until the first onResume, so the resume that follows view creation does
	 * not load again.
	 */
	private boolean firstLaunch;
	/**
	 * Login state seen by the last loadTrips, compared with the stored state to detect a login or
	 * logout.
	 */
	private boolean loggedIn;

	String latitude;
	String longitude;

	private final int pageSize = 20;
	private boolean forceRefresh;
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	public static TripListFragment newInstance() {
		return new TripListFragment();
	}

	/**
	 * Skips the call when the fragment is detached or a load is running. A signed-in user gets an
	 * asynchronous page request; otherwise the list is emptied and reset to pull-down only.
	 */
	void loadTrips(final int page) {
		if (!isAdded() || loading) {
			return;
		}

		loading = true;
		UserInfo userInfo = AppPreferences.getLoginUser();
		if (userInfo != null) {
			loggedIn = true;
			viewType = ViewType.BOTH;
			api.fetchCurrentSchedulePage(page, pageSize, userInfo.uuid, userInfo.token, new LoadCallback(page));
		} else {
			// 清空数据
			loggedIn = false;
			trips.clear();
			Handler handler = new Handler();
			// The reset runs 50 ms later on this thread's handler, and loading stays true until it
			// does, so loads asked for meanwhile are dropped.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView.onRefreshComplete();
					adapter.notifyDataSetChanged();
					strategyView.setVisibility(View.GONE);
					viewType = ViewType.PULLDOWN;
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					loading = false;
				}
			}, 50);
		}
	}

	/**
	 * Requires listView to be injected and api to be created, so it must run after initViews.
	 */
	private void setupData() {
		trips = new ArrayList<>();
		page = 1;
		// Fetched before the adapter exists so the first layout already shows trips; the page-1
		// load below then clears and replaces them.
		List<UserScheduleInfo> list = fetchTrips();
		if (!ValidationUtils.isEmpty(list)) {
			trips.addAll(list);
		}

		adapter = new TripAdapter();
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new TripListPullRefreshListener(this));
		listView.setOnItemClickListener(new TripListItemClickListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new TripListItemLongClickListener(this));

		// Cleared before loadTrips so its guard lets this first load through.
		loading = false;
		loadTrips(1);

		OSLocation location = AppPreferences.getLastLocation();
		// A saved fix counts only if it is under 300000 ms (five minutes) old; anything older, or
		// no fix at all, asks for a new location.
		if (location != null && System.currentTimeMillis() - location.locateTime < 300000) {
			// 使用之前存储的定位信息
			latitude = String.valueOf(location.lat);
			longitude = String.valueOf(location.lng);
		} else {
			// 重新定位
			requestLocation();
		}
	}

	/**
	 * 触发下拉刷新行程列表
	 */
	final void refreshList() {
		// Shows the refresh indicator and loads page 1; while a load runs this does nothing.
		if (!loading) {
			listView.setRefreshing(true);
			loadTrips(1);
		}
	}

	/**
	 * Returns the first page directly rather than through a callback, so onCreateView waits for
	 * it; null when nobody is logged in or no page comes back.
	 */
	private List<UserScheduleInfo> fetchTrips() {
		UserInfo userInfo = AppPreferences.getLoginUser();
		if (userInfo != null) {
			PageData<UserScheduleInfo> data = api.getCurrentSchedulePage(1, pageSize, userInfo.uuid, userInfo.token);
			if (data != null) {
				return data.list;
			}
		}
		return null;
	}

	/**
	 * Builds a one-item page used whenever the list would otherwise be empty, so the screen never
	 * shows a blank list.
	 */
	final PageData<UserScheduleInfo> sampleTrips() {
		UserScheduleInfo info = new UserScheduleInfo();
		info.title = "日本，界阿尔卑斯枫叶季";
		info.import_type = 0;
		info.target_type = 1;
		info.import_type_str = "来自一步推荐";
		info.label_1 = "5天";
		info.date_info = "示例行程";
		info.id = "4f75caf289a211e5839f00163e001998";

		PageData<UserScheduleInfo> data = new PageData<>();
		ArrayList<UserScheduleInfo> trips = new ArrayList<>();
		trips.add(info);
		data.totalcount = 1;
		data.list = trips;
		return data;
	}

	/**
	 * The receiver registered here is unregistered in onDestroyView, so each created view
	 * registers it exactly once.
	 */
	private void initViews(View view) {
		viewType = ViewType.BOTH;
		inflater = LayoutInflater.from(getActivity());

		api = new TripApi();

		backButton.setVisibility(View.GONE);
		titleText.setText("我的行程");
		addButton.setImageResource(R.drawable.icon_plus);
		historyButton.setImageResource(R.drawable.icon_trip_history);
		failView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.INVISIBLE);

		addButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);

		View header = inflater.inflate(R.layout.fragment_trip_list_header_view, null);
		strategyView = header.findViewById(R.id.layout_strategy);
		header.findViewById(R.id.layout_search).setOnClickListener(this);
		header.findViewById(R.id.layout_scenic).setOnClickListener(this);
		header.findViewById(R.id.layout_food).setOnClickListener(this);
		header.findViewById(R.id.layout_shopping).setOnClickListener(this);
		header.findViewById(R.id.layout_entertainment).setOnClickListener(this);
		ListView innerLv = listView.getRefreshableView();
		// The header is item 0 of the inner ListView, so positions reported by that ListView are
		// one ahead of indexes into trips.
		innerLv.addHeaderView(header);

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.veldero.trip.SENDBROADCAST");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	/**
	 * Read and cleared by the next onHiddenChanged, so each request forces one refresh.
	 */
	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}

	/**
	 * The finder is created once and reused. With location services off, latitude and longitude
	 * keep their previous values, null if no fix has ever been stored.
	 */
	void requestLocation() {
		if (locator == null) {
			locator = new LocationFinder(getActivity(), 20000);
		}
		if (!DeviceUtils.isLocationEnabled(getContext())) {
			return;
		}

		locator.startLocation(new ListLocationCallback(this));
	}

	public void reload() {
		loadTrips(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_scenic:
			DiscoverNearbyActivity.startForTab(getActivity(), DiscoverNearbyActivity.NearbyEnum.SCENIC);
			break;
		case R.id.layout_food:
			DiscoverNearbyActivity.startForTab(getActivity(), DiscoverNearbyActivity.NearbyEnum.FOOD);
			break;
		case R.id.layout_shopping:
			DiscoverNearbyActivity.startForTab(getActivity(), DiscoverNearbyActivity.NearbyEnum.SHOPPING);
			break;
		case R.id.layout_entertainment:
			DiscoverNearbyActivity.startForTab(getActivity(), DiscoverNearbyActivity.NearbyEnum.ENTERTAINMENT);
			break;
		case R.id.layout_search:
			PoiSearchActivity.start(getContext(), latitude, longitude);
			break;
		case R.id.comm_btn_right2: {
			// 打开历史行程列表
			if (!AppPreferences.isLogin()) {
				LoginActivity.startLogin(getActivity());
				return;
			}
			Intent intent = new Intent(getActivity(), HistoryScheduleActivity.class);
			intent.putExtra("fromHistoryTrip", true);
			if (getParentFragment() != null) {
				// Started through the parent fragment so the parent receives the REQ_CODE_DATE result; with
				// no parent nothing is opened.
				getParentFragment().startActivityForResult(intent, TripsFragment.REQ_CODE_DATE);
			}
			break;
		}
		case R.id.comm_btn_right1: {
			// 启动搜索新的行程
			if (!AppPreferences.isLogin()) {
				LoginActivity.startLogin(getActivity());
				return;
			}
			Intent intent = new Intent(getActivity(), SearchAddTripActivity.class);
			getParentFragment().startActivityForResult(intent, TripsFragment.REQ_CODE_SAVE_TRIP);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstLaunch = true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trip_list, container, false);
		ViewUtils.inject(this, view);
		initViews(view);
		setupData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending requests are cancelled here so no callback later touches views that have been
		// torn down.
		api.cancelAll();
		if (locator != null) {
			locator.stopLocation();
		}

		getActivity().unregisterReceiver(refreshReceiver);
	}

	/**
	 * Goes through loadTrips, so a message that arrives during a running load is ignored.
	 */
	public void onEventMainThread(RefreshMessage event) {
		// 收到消息，重新刷新所有行程
		loadTrips(1);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		LogUtils.logDebug("onHiddenChanged");
		// A forced refresh wins over the login check and fires even while the fragment is being
		// hidden.
		if (forceRefresh) {
			// 强制刷新
			forceRefresh = false;
			refreshList();
		} else if (!firstLaunch && loggedIn != AppPreferences.isLogin() && !isHidden()) {
			// 登录状态发生改变
			LogUtils.logDebug("登录状态发生改变，刷新行程列表 onHiddenChanged");
			refreshList();
		}
	}

	@Override
	public void onPause() {
		RongContext.getInstance().getEventBus().b(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		RongContext.getInstance().getEventBus().a(this);
		// The first resume is skipped because setupData has already started a load.
		if (firstLaunch) {
			// 首次显示时不刷新
			firstLaunch = false;
		} else if (!firstLaunch && loggedIn != AppPreferences.isLogin() && !isHidden()) {
			// 登录状态发生改变
			LogUtils.logDebug("登录状态发生改变，刷新行程列表 onResume");
			refreshList();
		}
	}

	/**
	 * Rows read trips by position; getItem returns the position, not the trip.
	 */
	class TripAdapter extends BaseAdapter {
		final TripListFragment fragment = TripListFragment.this;

		@Override
		public int getCount() {
			return trips.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fragment_trip_list_item, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UserScheduleInfo info = trips.get(position);
			holder.titleView.setText(info.title);
			// Target type 1 shows where the trip was imported from; any other type shows its
			// sub-type text.
			if (info.target_type == 1) {
				// 显示行程导入类型
				holder.fromView.setText(info.import_type_str);
			} else {
				// 显示目标子类型
				holder.fromView.setText(info.target_sub_type_str);
			}
			holder.daysView.setText(info.label_1);
			String dateInfo = info.date_info;
			// Both branches set text, colour and listener because rows are recycled; without
			// clearing the listener, a row reused for a dated trip would keep the date editor of
			// the previous trip.
			if (!TextUtils.isEmpty(dateInfo)) {
				// 已经设置出行日期
				holder.dateInfoView.setText(" | " + dateInfo);
				holder.dateInfoView.setTextColor(getResources().getColor(R.color.font_7b));
				holder.dateInfoView.setOnClickListener(null);
			} else {
				// 没有设置出行日期
				holder.dateInfoView.setText(" | 设置出行日期");
				holder.dateInfoView.setTextColor(getResources().getColor(R.color.font_orange));
				holder.dateInfoView.setOnClickListener(new EditDateClickListener(this, info));
			}

			// 导入类型，0为一步推荐
			if (info.import_type == 0) {
				holder.logo.setImageResource(R.drawable.example);
			} else {
				ImageLoader.getInstance().displayImage(info.img, holder.logo);
			}
			// Visibility is set in both branches so a recycled row does not keep another trip's
			// order number.
			if (!TextUtils.isEmpty(info.order_sn)) {
				// 显示订单号
				holder.orderSnView.setVisibility(View.VISIBLE);
				holder.orderSnView.setText("NO:  " + info.order_sn);
			} else {
				// 隐藏订单号
				holder.orderSnView.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			@ViewInject(R.id.img_trip_logo)
			ImageView logo;
			@ViewInject(R.id.txt_trip_title)
			TextView titleView;
			@ViewInject(R.id.txt_from)
			TextView fromView;
			@ViewInject(R.id.txt_days)
			TextView daysView;
			@ViewInject(R.id.txt_date_info)
			TextView dateInfoView;
			@ViewInject(R.id.txt_order_sn)
			TextView orderSnView;
		}
	}

	/**
	 * Removes the row at the position captured when the delete started and refills with the sample
	 * trip if none remain.
	 */
	class DeleteCallback extends SimpleTaskCallback<Void> {

		private int position;

		public DeleteCallback(int position) {
			this.position = position;
		}

		@Override
		public void onError2(BaseException e) {
			showError(e);
		}

		@Override
		public void onSuccess(Void result) {
			trips.remove(position);
			if (trips.isEmpty()) {
				PageData<UserScheduleInfo> data = sampleTrips();
				trips.addAll(data.list);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Carries the page that was asked for; page 1 replaces the list, any other page appends.
	 */
	private class LoadCallback extends SimpleTaskCallback<PageData<UserScheduleInfo>> {
		int page;

		public LoadCallback(int page) {
			this.page = page;
		}

		@Override
		public void onStart2() {
			super.onStart2();
			emptyView.setVisibility(View.INVISIBLE);
			failView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onError2(BaseException e) {
			// On failure the rows already loaded are kept; only an empty list gets the sample
			// trip, so the user sees a row instead of a blank page.
			e.printStackTrace();
			showError(e);
			listView.onRefreshComplete();
			if (trips.isEmpty()) {
				strategyView.setVisibility(View.VISIBLE);

				// 目前直接插入示例数据，而不显示空白页面。
				PageData<UserScheduleInfo> data = sampleTrips();
				trips.addAll(data.list);
				adapter.notifyDataSetChanged();
			}
			loading = false;
		}

		@Override
		public void onSuccess(PageData<UserScheduleInfo> result) {
			listView.onRefreshComplete();
			strategyView.setVisibility(View.VISIBLE);
			// Any page other than 1 increments the stored page rather than setting it: a
			// successful loadTrips(2) moves page from 1 to 2.
			if (page == 1) {
				TripListFragment.this.page = 1;
				trips.clear();
			} else {
				TripListFragment.this.page++;
			}
			trips.addAll(result.list);
			// An empty result on page 1 leaves only the sample trip.
			if (trips.isEmpty()) {
				PageData<UserScheduleInfo> data = sampleTrips();
				trips.addAll(data.list);
			}

			adapter.notifyDataSetChanged();
			// With pageSize 20, a full page of 20 enables pulling up for more; a page of 12 means
			// the end was reached, so only pull-down stays. A logged-out reset sets PULLDOWN, and
			// that mode is not changed here.
			if (viewType == ViewType.BOTH) {
				if (result.list.size() < pageSize) {
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
			loading = false;
		}
	}

	/**
	 * BOTH is set for signed-in loads and lets onSuccess choose the pull mode; PULLDOWN marks the
	 * logged-out state.
	 */
	private enum ViewType {
		PULLDOWN, BOTH
	}
}
