/*
 * Shows the details of an activity or show order. For a new fragment instance, onActivityCreated
 * binds any order cached for the logged-in user and then requests a fresh one; ActOrderCallback
 * binds the result and clears needRefresh. Once a fetch has succeeded, a view rebuilt on the same
 * instance binds the order kept in the field again without a request. bindOrderInfo refills
 * pduItemList and feedbackList, which PduAdapter and FeedbackAdapter read directly to build their
 * rows. setListener handles the title, retry, detail, order and map clicks.
 */
package cn.veldero.trip.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.activity.order.AgcOrderDetailActivity;
import cn.veldero.trip.activity.trip.MapShowPOIActivity;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.entity.FeedBackInfo;
import cn.veldero.trip.entity.ImageInfo;
import cn.veldero.trip.entity.PduItemInfo;
import cn.veldero.trip.entity.TicketActOrderInfo;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.widget.ExpandHeightListView;
import cn.veldero.trip.widget.ObservableScrollView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动演出类型的服务详情界面
 * 
 * @see TicketActOrderInfo
 * @see TripApi#fetchActivityOrder(String, String, String,
 *      TaskManager.SimpleTaskCallback)
 * 
 */
public class TicketActDetailFragment extends BaseFragment {
	/**
	 * Read from the isFromHistory argument and passed on to the order detail screen.
	 */
	private boolean fromHistory;
	private String actId;// 服务信息ID
	private TripApi orderService;// 服务api，主要用于获取订单
	/**
	 * Last order bound, from the cache or the network; it outlives view rebuilds and is read by
	 * the click handlers.
	 */
	private TicketActOrderInfo order;// 订单信息
	private PduAdapter pduAdapter;
	private FeedbackAdapter feedbackAdapter;// 用户发送反馈的数据容器
	/**
	 * Set true in onCreate and false on the first successful response, so a rebuilt view on the
	 * same instance skips the fetch.
	 */
	private boolean needRefresh;
	int titleBarHeight;
	private final float imageRatio = 0.9f;

	/**
	 * Backing lists for the two adapters; bindOrderInfo clears and refills them, and onError2
	 * treats both being empty as having nothing to show.
	 */
	private List<FeedBackInfo> feedbackList;
	private List<PduItemInfo> pduItemList;

	@ViewInject(R.id.layout_loading)
	private View loadingLayout;

	@ViewInject(R.id.layout_fail)
	private View failLayout;

	@ViewInject(R.id.tv_fail)
	private TextView failTV;

	@ViewInject(R.id.layout_content)
	private LinearLayout contentLayout;

	@ViewInject(R.id.img_logo)
	private ImageView logoImg;

	@ViewInject(R.id.txt_name)
	private TextView nameTV;

	@ViewInject(R.id.layout_addr)
	private LinearLayout addrLayout;

	@ViewInject(R.id.txt_addr)
	private TextView addrTV;

	@ViewInject(R.id.btn_search_map)
	private Button addrMapButtton;

	@ViewInject(R.id.layout_open_time)
	private LinearLayout openTimeLayout;

	@ViewInject(R.id.txt_open_time)
	private TextView openTimeTV;

	@ViewInject(R.id.txt_start_time)
	private TextView startTimeTV;

	@ViewInject(R.id.pduListView)
	private ExpandHeightListView pduListView;

	@ViewInject(R.id.layout_user_method)
	private LinearLayout userMethodLayout;

	@ViewInject(R.id.feedbackListView)
	private ExpandHeightListView feedbackListView;

	@ViewInject(R.id.layout_title_bg)
	RelativeLayout titleLayout;

	@ViewInject(R.id.comm_btn_left)
	ImageButton commBackButton;

	// 滑动监听
	@ViewInject(R.id.scrollview)
	private ObservableScrollView scrollview;

	/**
	 * initViews reads the arguments back under the same keys, act_id and isFromHistory, so the two
	 * places must stay in step.
	 */
	public static TicketActDetailFragment newInstance(String infoId, boolean isFromHistory) {
		TicketActDetailFragment fragment = new TicketActDetailFragment();

		Bundle args = new Bundle();
		args.putString("act_id", infoId);
		args.putBoolean("isFromHistory", isFromHistory);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Must run after ViewUtils.inject, because every view field used here is filled by injection;
	 * it also creates the lists, adapters and TripApi that the later lifecycle steps rely on.
	 */
	private void initViews() {
		titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
		// The title bar starts fully transparent; TicketActScrollAlphaListener changes its alpha as the
		// page scrolls.
		titleLayout.setAlpha(0);
		commBackButton.setColorFilter(Color.WHITE);
		failTV.setText(R.string.tips_click_screen_retry);
		failLayout.setVisibility(View.GONE);

		feedbackList = new ArrayList<>();
		pduItemList = new ArrayList<>();

		orderService = new TripApi();
		feedbackAdapter = new FeedbackAdapter();
		feedbackListView.setAdapter(feedbackAdapter);

		pduAdapter = new PduAdapter();
		pduListView.setAdapter(pduAdapter);

		// Without arguments, actId stays null and fromHistory stays false.
		Bundle arguments = getArguments();
		if (arguments != null) {
			actId = arguments.getString("act_id");
			fromHistory = arguments.getBoolean("isFromHistory");
		}

		scrollview.setOnObserveListener(new TicketActScrollAlphaListener(this));

	}

	/**
	 * Sizes the cover image to the full screen width with a 640:444 aspect; e.g. a 1080 px wide
	 * screen gives 1080 × 444 / 640 = 749.25, cast down to 749 px high.
	 */
	private void fitLogoToScreen(ImageView logoImgView) {
		ViewGroup.LayoutParams params = logoImgView.getLayoutParams();
		float screenWidth = DeviceUtils.getScreenWidth();
		params.width = (int) screenWidth;
		params.height = (int) (screenWidth * 444f / 640f);
		logoImgView.setLayoutParams(params);
	}

	/**
	 * 绑定订单数据，在获取数据之后
	 *
	 * @param data
	 *            订单数据
	 */
	private void bindOrderInfo(TicketActOrderInfo data) {
		// Clearing first matters because one fragment can bind twice, once for the cached order
		// and again for the network result, and the lists would otherwise hold duplicates.
		feedbackList.clear();
		pduItemList.clear();

		fitLogoToScreen(logoImg);
		ImageLoader.getInstance().displayImage(data.img_cover, logoImg);

		nameTV.setText(data.info_title);

		startTimeTV.setText(data.date);

		// 地图查看按钮控制显示
		if (!TextUtils.isEmpty(data.addr_lat) && !TextUtils.isEmpty(data.addr_lon)) {
			addrMapButtton.setVisibility(View.VISIBLE);
		} else {
			addrMapButtton.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(data.addr)) {
			addrLayout.setVisibility(View.GONE);
		} else {
			addrLayout.setVisibility(View.VISIBLE);
			addrTV.setText(data.addr);
		}

		if (!TextUtils.isEmpty(data.open_time)) {
			openTimeLayout.setVisibility(View.VISIBLE);
			openTimeTV.setText(data.open_time);
		} else {
			openTimeLayout.setVisibility(View.GONE);
		}

		// Both pdu_item_list and order_feedback_list must be non-null here; an empty list hides
		// its section.
		if (!data.pdu_item_list.isEmpty()) {
			pduListView.setVisibility(View.VISIBLE);
			pduItemList.addAll(data.pdu_item_list);
			pduAdapter.notifyDataSetChanged();
		} else {
			pduListView.setVisibility(View.GONE);
		}

		// 有反馈数据就显示反馈数据，否则不显示
		if (!data.order_feedback_list.isEmpty()) {
			userMethodLayout.setVisibility(View.VISIBLE);
			feedbackList.addAll(data.order_feedback_list);
			feedbackAdapter.notifyDataSetChanged();
		} else {
			userMethodLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * With no logged-in user no request is made and no callback follows, so the loading and fail
	 * views are left as they are.
	 */
	private void refreshOrderFromNetwork() {
		UserInfo user = AppPreferences.getLoginUser();
		if (user != null) {
			orderService.fetchActivityOrder(user.uuid, user.token, actId, new ActOrderCallback());
		}
	}

	/**
	 * xUtils routes clicks on each listed view id here once ViewUtils.inject has processed the
	 * annotations.
	 */
	@OnClick({ R.id.comm_btn_left, R.id.layout_fail, R.id.txt_more_detail, R.id.layout_order_detail,
			R.id.btn_search_map })
	private void setListener(View v) {
		switch (v.getId()) {
		case R.id.comm_btn_left:
			// Inside a TripsFragment the back press is handed to the parent; hosted directly in an
			// activity, the activity is finished. The cast expects any parent fragment to be a
			// TripsFragment.
			TripsFragment parent = (TripsFragment) getParentFragment();
			if (parent != null) {
				parent.handleBackPress();
			} else {
				getActivity().finish();
			}
			break;
		case R.id.layout_fail:
			// Retry swaps the fail view for the loading view before fetching, and ActOrderCallback
			// decides which view shows afterwards.
			loadingLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			refreshOrderFromNetwork();
			break;
		case R.id.txt_more_detail:
			SingleItemForServiceDetailActivity.start(getActivity(), order.info_id, order.agc_pdu_id, 1);
			break;
		case R.id.layout_order_detail:
			// 查看订单详情
			if (order != null) {
				Intent intent = new Intent(getActivity(), AgcOrderDetailActivity.class);
				intent.putExtra("_isNewBuy", false);
				intent.putExtra("_orderId", order.order_id);
				intent.putExtra("_orderType", Constants.PduTypeEnum.ACTIVITY.getType());
				intent.putExtra("isFromHistory", fromHistory);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.btn_search_map:
			// The button is visible only when bindOrderInfo saw both addr_lat and addr_lon
			// non-empty.
			MapShowPOIActivity.launch(getActivity(),
					new LatLng(Double.valueOf(order.addr_lat).doubleValue(), Double.valueOf(order.addr_lon).doubleValue()),
					order.info_title, order.addr);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (needRefresh) {// 需要刷新数据才去获取网络数据
			UserInfo user = AppPreferences.getLoginUser();// 先尝试从缓存中获取数据
			// Like refreshOrderFromNetwork, the cache is read only when a user is logged in.
			if (user != null) {
				order = orderService.getActivityOrder(user.uuid, user.token, actId);
			}
			// Binding cached data here does not switch the loading, content or fail views; only
			// the callback or the branch below does that.
			if (order != null) {
				bindOrderInfo(order);
			}

			refreshOrderFromNetwork();// 然后尝试从网络中获取数据
		} else {// 不需要刷新则直接尝试绑定数据
			LogUtils.logDebug("不需要重新刷新数据");
			// order survives in the fragment instance when only the view was destroyed, so it is
			// rebound to the newly inflated views.
			if (order != null) {
				loadingLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				bindOrderInfo(order);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs once per fragment instance, unlike onCreateView and onActivityCreated, so
		// this flag marks an instance that has not fetched yet.
		needRefresh = true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trip_ticket_act_detail, container, false);
		// Injection must come before initViews, which dereferences the injected fields.
		ViewUtils.inject(this, view);

		initViews();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		orderService.cancelAll();
		scrollview = null;
	}

	/**
	 * 获取订单数据回调
	 *
	 */
	private class ActOrderCallback extends TaskManager.SimpleTaskCallback<TicketActOrderInfo> {
		@Override
		public void onSuccess(TicketActOrderInfo data) {
			// Cleared even when data is null, so a later view rebuild does not fetch again.
			needRefresh = false;
			if (data != null) {
				order = data;
				loadingLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				bindOrderInfo(data);
			}
		}

		@Override
		public void onError2(BaseException e) {
			showError(e);
			loadingLayout.setVisibility(View.GONE);
			// 如果没有数据则显示失败，有数据则显示旧数据
			if (feedbackList.isEmpty() && pduItemList.isEmpty()) {
				failLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			} else {
				failLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 购买列表适配器
	 */
	class PduAdapter extends BaseAdapter {
		final TicketActDetailFragment fragment = TicketActDetailFragment.this;
		private LayoutInflater inflater;

		public PduAdapter() {
			// getActivity() is called at construction, so the adapter must be built while the
			// fragment is attached, as initViews does.
			this.inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return pduItemList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the PduItemInfo; getView reads pduItemList
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PduViewHolder pduViewHolder = null;
			// A row is inflated and injected once, and recycled rows carry their PduViewHolder in
			// the view tag.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.activity_ticket_act_detail_actpdu_list_item, null);
				pduViewHolder = new PduViewHolder();
				ViewUtils.inject(pduViewHolder, convertView);

				convertView.setTag(pduViewHolder);
			} else {
				pduViewHolder = (PduViewHolder) convertView.getTag();
			}

			PduItemInfo pdu = pduItemList.get(position);

			pduViewHolder.pduNameText.setText(pdu.agc_pdu_name);
			pduViewHolder.numText.setText(pdu.buy_num);
			pduViewHolder.useWayText.setText(pdu.get_way);
			pduViewHolder.refundRuleText.setText(pdu.refund_rule);

			// Each map button depends only on both of its own coordinates, independent of whether
			// the place text above it shows.
			if (TextUtils.isEmpty(pdu.join_lon) || TextUtils.isEmpty(pdu.join_lat)) {
				pduViewHolder.joinMapButton.setVisibility(View.GONE);
			} else {
				pduViewHolder.joinMapButton.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(pdu.leave_lon) || TextUtils.isEmpty(pdu.leave_lat)) {
				pduViewHolder.leaveMapButton.setVisibility(View.GONE);
			} else {
				pduViewHolder.leaveMapButton.setVisibility(View.VISIBLE);
			}

			String joinPlace = pdu.join_place;
			String leavePlace = pdu.leave_place;

			// With neither place, the whole place block and its lower divider hide; otherwise the
			// join and leave sub-blocks hide separately when their own place is empty.
			if (TextUtils.isEmpty(joinPlace) && TextUtils.isEmpty(leavePlace)) {
				pduViewHolder.placeLayout.setVisibility(View.GONE);
				pduViewHolder.dividerDown.setVisibility(View.GONE);
			} else {
				pduViewHolder.placeLayout.setVisibility(View.VISIBLE);
				pduViewHolder.dividerDown.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(pdu.join_place)) {
					pduViewHolder.joinLayout.setVisibility(View.GONE);
				} else {
					pduViewHolder.joinLayout.setVisibility(View.VISIBLE);
					pduViewHolder.joinPlaceText.setText(pdu.join_place);
					pduViewHolder.joinTimeText.setText(pdu.join_time);
					// A new listener on each bind captures this row's pdu.
					pduViewHolder.joinMapButton.setOnClickListener(new JoinLocationClickListener(this, pdu));
				}
				if (TextUtils.isEmpty(pdu.leave_place)) {
					pduViewHolder.leaveLayout.setVisibility(View.GONE);
				} else {
					pduViewHolder.leaveLayout.setVisibility(View.VISIBLE);
					pduViewHolder.leavePlaceText.setText(pdu.leave_place);
					pduViewHolder.leaveTimeText.setText(pdu.leave_time);
					pduViewHolder.leaveMapButton
							.setOnClickListener(new LeaveLocationClickListener(this, pdu));
				}
			}

			// Only the last row hides its bottom divider; e.g. with 3 items only position 2 does.
			if (position == pduItemList.size() - 1) {
				pduViewHolder.divider.setVisibility(View.GONE);
			} else {
				pduViewHolder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Fields are filled by ViewUtils.inject from the row layout's ids.
		 */
		class PduViewHolder {
			@ViewInject(R.id.txt_pdu_name)
			TextView pduNameText;// 购买的pdu名称

			@ViewInject(R.id.txt_num)
			TextView numText;// 购买数

			@ViewInject(R.id.txt_use_way)
			TextView useWayText;// 使用方式

			@ViewInject(R.id.txt_refund_rule)
			TextView refundRuleText;// 退票规则

			@ViewInject(R.id.txt_join_place)
			TextView joinPlaceText;// 集合地点

			@ViewInject(R.id.txt_join_time)
			TextView joinTimeText;// 集合时间

			@ViewInject(R.id.btn_join_map)
			Button joinMapButton;// 查看集合地点地图

			@ViewInject(R.id.txt_leave_place)
			TextView leavePlaceText;// 散场地点

			@ViewInject(R.id.txt_leave_time)
			TextView leaveTimeText;// 散场时间

			@ViewInject(R.id.btn_leave_map)
			Button leaveMapButton;// 查看散场地图

			@ViewInject(R.id.layout_join_place)
			LinearLayout joinLayout;

			@ViewInject(R.id.layout_leave_place)
			LinearLayout leaveLayout;

			@ViewInject(R.id.divider)
			View divider;

			@ViewInject(R.id.divider_down)
			View dividerDown;

			@ViewInject(R.id.layout_place)
			LinearLayout placeLayout;
		}
	}

	/**
	 * 反馈数据适配器
	 */
	class FeedbackAdapter extends BaseAdapter {
		final TicketActDetailFragment fragment = TicketActDetailFragment.this;
		private LayoutInflater inflater;

		public FeedbackAdapter() {
			this.inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return feedbackList.size();
		}

		@Override
		public Object getItem(int position) {
			// Like PduAdapter, returns the position; getView reads feedbackList itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FeedbackViewHolder feedbackViewHolder = null;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.activity_ticket_act_detail_feedback_list_item, null);
				feedbackViewHolder = new FeedbackViewHolder();
				ViewUtils.inject(feedbackViewHolder, convertView);

				convertView.setTag(feedbackViewHolder);
			} else {
				feedbackViewHolder = (FeedbackViewHolder) convertView.getTag();
			}

			FeedBackInfo feedback = feedbackList.get(position);

			// Only feedback that has a thumbnail gets an enlarge-on-click listener, which opens
			// the full image with the text as its title. A recycled row without one has an earlier
			// row's image and listener cleared.
			if (!TextUtils.isEmpty(feedback.img_thumbnail)) {
				feedbackViewHolder.descText.setText(feedback.txt);
				ImageLoader.getInstance().displayImage(feedback.img_thumbnail, feedbackViewHolder.logoImage);
				// 响应图片放大点击事件
				ArrayList<ImageInfo> imgDatas = new ArrayList();
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setImg_title(feedback.txt);
				imageInfo.setImg_url(feedback.img);
				imgDatas.add(imageInfo);
				feedbackViewHolder.logoImage.setOnClickListener(new TicketActFeedbackPhotoClickListener(this, imgDatas));
			} else {
				feedbackViewHolder.descText.setText(feedback.txt);
				// Cancelling the pending load keeps an earlier row's image request from landing in
				// this recycled view after it is cleared.
				ImageLoader.getInstance().cancelDisplayTask(feedbackViewHolder.logoImage);
				feedbackViewHolder.logoImage.setImageDrawable(null);
				feedbackViewHolder.logoImage.setOnClickListener(null);
			}

			return convertView;
		}

		/**
		 * Filled by ViewUtils.inject from the feedback row layout.
		 */
		class FeedbackViewHolder {
			@ViewInject(R.id.txt_des)
			TextView descText;

			@ViewInject(R.id.img_feedback_logo)
			ImageView logoImage;
		}
	}
}
