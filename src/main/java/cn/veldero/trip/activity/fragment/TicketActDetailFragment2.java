/*
 * Shows one ticket or activity order, picked by target id, with its cover, name, date, address,
 * opening time, product list and user feedback. Arguments from newInstance are read in initViews
 * after view injection, and onActivityCreated then draws and fetches the order. OrderInfoCallback
 * switches between the loading, failure and content panels and fills them through showOrderInfo.
 * needReload is set in onCreate and cleared by the first successful fetch. When the view is
 * rebuilt after that, the kept orderInfo is redrawn with no new request. The two inner adapters
 * read the fragment's pduItemList and feedbackList directly, so showOrderInfo refills those lists
 * before notifying.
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
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.activity.detail.SingleItemForPOIDetailActivity;
import cn.veldero.trip.activity.order.AgcOrderDetailActivity;
import cn.veldero.trip.activity.trip.MapShowPOIActivity;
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

public class TicketActDetailFragment2 extends BaseFragment {
	/**
	 * The view fields are filled by ViewUtils.inject in onCreateView and are null before it runs.
	 */
	@ViewInject(R.id.layout_loading)
	private View loadingLayout;
	@ViewInject(R.id.layout_fail)
	private View failLayout;
	@ViewInject(R.id.tv_fail)
	private TextView failText;
	@ViewInject(R.id.layout_content)
	private LinearLayout contentLayout;

	@ViewInject(R.id.img_logo)
	private ImageView logoImage; // 标题图片
	@ViewInject(R.id.txt_name)
	private TextView nameText;// 名字
	@ViewInject(R.id.layout_addr)
	private LinearLayout addrLayout;
	@ViewInject(R.id.txt_addr)
	private TextView addrText;// 详细地址
	@ViewInject(R.id.btn_search_map)
	private Button searchMapButton; // 查看地图按钮
	@ViewInject(R.id.layout_open_time)
	private LinearLayout openTimeLayout;
	@ViewInject(R.id.txt_open_time)
	private TextView openTimeText;// 开放时间

	@ViewInject(R.id.txt_start_time)
	private TextView startTimeText; // 起始日期
	@ViewInject(R.id.pduListView)
	private ExpandHeightListView pduListView; // 产品列表

	@ViewInject(R.id.layout_user_method)
	private LinearLayout userMethodLayout;

	@ViewInject(R.id.feedbackListView)
	private ExpandHeightListView feedbackListView; // 用户评论、点评列表

	/**
	 * These two are package-private so that ScrollObserverListener can set their alpha and tint
	 * directly.
	 */
	@ViewInject(R.id.layout_title_bg)
	RelativeLayout titleBackground;
	@ViewInject(R.id.comm_btn_left)
	ImageButton backButton;

	@ViewInject(R.id.scrollview)
	private ObservableScrollView scrollView;

	/**
	 * A new TripApi is made in each initViews call, and its requests are cancelled in
	 * onDestroyView.
	 */
	private TripApi orderService;
	/**
	 * Kept across view destruction so a rebuilt view can be redrawn without fetching again.
	 */
	private TicketActOrderInfo orderInfo;
	private String targetId;
	private int subType;
	private boolean isFromHistory;

	/**
	 * True from onCreate until a fetch succeeds. onCreate runs once per fragment instance, not
	 * each time the view is rebuilt.
	 */
	private boolean needReload;

	/**
	 * Both lists are cleared and refilled by showOrderInfo. If both are empty when a fetch fails,
	 * onError2 shows the failure panel.
	 */
	private List<FeedBackInfo> feedbackList;
	private List<PduItemInfo> pduItemList;
	private FeedbackAdapter feedbackAdapter;
	private PduAdapter pduAdapter;

	private final float maxTitleAlpha = 0.9f;
	/**
	 * Pixel height of the title bar, read by ScrollObserverListener as its fade threshold.
	 */
	int titleBarHeight;

	/**
	 * @param subType
	 *            1：景点，3：美食，6：娱乐
	 */
	public static TicketActDetailFragment2 newInstance(String targetId,
			int subType, boolean isFromHistory) {
		TicketActDetailFragment2 f = new TicketActDetailFragment2();
		Bundle b = new Bundle();
		// These keys must match the ones read back in initViews.
		b.putString("target_id", targetId);
		b.putInt("sub_type", subType);
		b.putBoolean("isFromHistory", isFromHistory);
		f.setArguments(b);
		return f;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trip_ticket_act_detail,
				container, false);
		ViewUtils.inject(this, view);
		// initViews uses injected fields, so it must run after ViewUtils.inject.
		initViews();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (needReload) {
			UserInfo u = AppPreferences.getLoginUser();
			// Draws the order already held by orderService at once, then refreshes it from the
			// network. The held order is read only when a user is logged in.
			if (u != null) {
				orderInfo = orderService.getPoiPduOrder(u.uuid, u.token, targetId);
			}
			if (orderInfo != null) {
				showOrderInfo(orderInfo);
			}
			// A fetch is requested even after a held order has been drawn. requestOrderInfo does
			// nothing when no user is logged in.
			requestOrderInfo();
		} else {
			// Reached when a view is rebuilt after a successful fetch. Panels are switched here
			// because the freshly inflated layout starts in its default state.
			LogUtils.logDebug("不需要重新刷新数据");
			if (orderInfo != null) {
				loadingLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				showOrderInfo(orderInfo);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needReload = true;
	}

	private void initViews() {
		titleBarHeight = getResources().getDimensionPixelSize(
				R.dimen.title_bar_height);
		// Matches the state ScrollObserverListener sets at scroll y 0: a transparent bar and a
		// white back button.
		titleBackground.setAlpha(0);
		backButton.setColorFilter(Color.WHITE);

		failText.setText(R.string.tips_click_screen_retry);
		failLayout.setVisibility(View.GONE);

		feedbackList = new ArrayList<FeedBackInfo>();
		pduItemList = new ArrayList<PduItemInfo>();
		orderService = new TripApi();

		feedbackAdapter = new FeedbackAdapter();
		feedbackListView.setAdapter(feedbackAdapter);
		pduAdapter = new PduAdapter();
		pduListView.setAdapter(pduAdapter);

		// With no arguments, targetId stays null and subType stays 0.
		Bundle bundle = getArguments();
		if (bundle != null) {
			targetId = bundle.getString("target_id");
			subType = bundle.getInt("sub_type");
			isFromHistory = bundle.getBoolean("isFromHistory");
		}
		scrollView.setOnObserveListener(new ScrollObserverListener(TicketActDetailFragment2.this));
	}
	
	/**
	 * Scales the logo to full screen width at a fixed 640:444 ratio. For example, a 1080-pixel
	 * width gives 1080 * 444 / 640 = 749.25, cast to 749.
	 */
	private void resizeLogo(ImageView logo)
	{
		ViewGroup.LayoutParams params = logo.getLayoutParams();
		float ratioHeight = 444.0f;
		float ratioWidth = 640.0f;
		float screenWidth = cn.welrevo.utils.DeviceUtils.getScreenWidth();
		int height = (int) (screenWidth * ratioHeight / ratioWidth);
		params.width = (int) screenWidth;
		params.height = height;
		logo.setLayoutParams(params);
	}

	private void showOrderInfo(TicketActOrderInfo orderinfo) {
		// Clearing first keeps a second draw, such as the held order followed by the network copy,
		// from duplicating rows.
		feedbackList.clear();
		pduItemList.clear();
		resizeLogo(logoImage);
		ImageLoader.getInstance().displayImage(orderinfo.img_cover, logoImage);
		nameText.setText(orderinfo.info_title);
		startTimeText.setText(orderinfo.date);
		
		// The map button is shown only when both coordinates are non-empty, because the
		// btn_search_map click parses both as doubles.
		if (TextUtils.isEmpty(orderinfo.addr_lat)
				|| TextUtils.isEmpty(orderinfo.addr_lon)) {
			searchMapButton.setVisibility(View.GONE);
		} else {
			searchMapButton.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(orderinfo.addr)) {
			addrLayout.setVisibility(View.GONE);
		} else {
			addrLayout.setVisibility(View.VISIBLE);
			addrText.setText(orderinfo.addr);
		}
		if (!TextUtils.isEmpty(orderinfo.open_time)) {
			openTimeLayout.setVisibility(View.VISIBLE);
			openTimeText.setText(orderinfo.open_time);
		} else {
			openTimeLayout.setVisibility(View.GONE);
		}
		// pdu_item_list and order_feedback_list are dereferenced here with no null check.
		if (!orderinfo.pdu_item_list.isEmpty()) {
			pduListView.setVisibility(View.VISIBLE);
			pduItemList.addAll(orderinfo.pdu_item_list);
			pduAdapter.notifyDataSetChanged();
		} else {
			pduListView.setVisibility(View.GONE);
		}

		if (!orderinfo.order_feedback_list.isEmpty()) {
			userMethodLayout.setVisibility(View.VISIBLE);
			feedbackList.addAll(orderinfo.order_feedback_list);
			feedbackAdapter.notifyDataSetChanged();
		} else {
			userMethodLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops requests issued through this view's TripApi once the view goes away.
		orderService.cancelRequests();

		scrollView = null;
	}

	/**
	 * ViewUtils.inject binds this method to clicks on each listed id.
	 */
	@OnClick({ R.id.layout_fail, R.id.comm_btn_left, R.id.txt_more_detail,
			R.id.layout_order_detail, R.id.btn_search_map })
	private void setListener(View view) {
		switch (view.getId()) {
		case R.id.layout_fail:
			loadingLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			requestOrderInfo();
			break;
		case R.id.comm_btn_left:
			// When the fragment sits directly in an activity rather than inside a parent fragment,
			// getParentFragment returns null, and the activity is finished instead.
			TripsFragment fragment = (TripsFragment) getParentFragment();
			if (fragment != null) {
				fragment.handleBackPress();
			} else {
				getActivity().finish();
			}
			break;
		case R.id.txt_more_detail: {
			// The subType maps to a more-detail type: 1 gives 1, 3 gives 2, 6 gives 3, and any
			// other value leaves -1.
			int type = -1;
			if (subType == 1) {
				type = 1;
			} else if (subType == 3) {
				type = 2;
			} else if (subType == 6) {
				type = 3;
			}
			SingleItemForPOIDetailActivity.start(getActivity(),
					orderInfo.info_id, orderInfo.agc_pdu_id, type);
		}
			break;
		case R.id.layout_order_detail: {
			if (orderInfo != null) {
				// The subType maps to PduTypeEnum values. Subtypes other than 1, 3 and 6 pass 0.
				int type = 0;
				if (subType == 1) {
					type = Constants.PduTypeEnum.SCENIC.getType();
				} else if (subType == 3) {
					type = Constants.PduTypeEnum.FOOD.getType();
				} else if (subType == 6) {
					type = Constants.PduTypeEnum.ENTERTAINMENT.getType();
				}
				openOrderDetail(orderInfo.order_id, type);
			}
			break;
		}
		case R.id.btn_search_map: { //查看位置
			// The coordinate strings are parsed with Double.valueOf, which throws on text that is
			// not numeric.
			MapShowPOIActivity.launch(
					getActivity(),
					new LatLng(Double.valueOf(orderInfo.addr_lat), Double
							.valueOf(orderInfo.addr_lon)), orderInfo.info_title,
					orderInfo.addr);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * AgcOrderDetailActivity is opened for an existing order: _isNewBuy is false, and
	 * isFromHistory is passed on from the arguments.
	 */
	private void openOrderDetail(String orderId, int orderType) {
		Intent intent = new Intent(getActivity(), AgcOrderDetailActivity.class);
		intent.putExtra("_isNewBuy", false);
		intent.putExtra("_orderId", orderId);
		intent.putExtra("_orderType", orderType);
		intent.putExtra("isFromHistory", isFromHistory);
		getActivity().startActivity(intent);
	}

	private void requestOrderInfo() {
		// With no logged-in user, no request is made and no callback runs, so the panels stay as
		// they are.
		UserInfo user = AppPreferences.getLoginUser();
		if (user != null) {
			orderService.fetchPoiPduOrder(user.uuid, user.token, targetId,
					new OrderInfoCallback());
		}
	}

	private class OrderInfoCallback extends
			SimpleTaskCallback<TicketActOrderInfo> {
		@Override
		public void onError2(BaseException e) {
			showError(e);
			loadingLayout.setVisibility(View.GONE);
			// The failure panel replaces the content only when nothing has been drawn. If an
			// earlier draw left two product rows, the content stays visible and only the error is
			// shown.
			if (feedbackList.isEmpty() && pduItemList.isEmpty()) {
				failLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			} else {
				failLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onSuccess(TicketActOrderInfo order) {
			// Cleared even when order is null. In that case later view rebuilds skip the fetch and
			// have nothing to draw.
			needReload = false;
			if (order != null) {
				orderInfo = order;
				loadingLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				showOrderInfo(order);
			}
		}

	}

	/**
	 * Package-private so PoiTicketFeedbackPhotoClickListener can reach the host fragment through
	 * getFragment.
	 */
	class FeedbackAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public FeedbackAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		TicketActDetailFragment2 getFragment() {
			return TicketActDetailFragment2.this;
		}

		@Override
		public int getCount() {
			return feedbackList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the FeedBackInfo. Callers must index feedbackList
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FeedbackViewHolder holder = null;
			// New rows get a holder stored as the view tag. Recycled rows reuse that holder and
			// skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.activity_ticket_act_detail_feedback_list_item,
						null);
				holder = new FeedbackViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (FeedbackViewHolder) convertView.getTag();
			}

			FeedBackInfo p = feedbackList.get(position);
			holder.titleText.setText(p.txt);
			// The click listener is set only when there is a thumbnail. A recycled row whose item
			// has no thumbnail has its image and listener cleared.
			if (!TextUtils.isEmpty(p.img_thumbnail)) {
				ImageLoader.getInstance().displayImage(p.img_thumbnail,
						holder.thumbnailView);
				// The viewer gets a one-entry list holding the full image p.img with the feedback
				// text as its title, while the row shows p.img_thumbnail.
				ArrayList<ImageInfo> photos = new ArrayList<ImageInfo>();
				ImageInfo image = new ImageInfo();
				image.setImg_title(p.txt);
				image.setImg_url(p.img);
				photos.add(image);
				holder.thumbnailView.setOnClickListener(new PoiTicketFeedbackPhotoClickListener(
						this, photos));
			} else {
				// Cancelling the pending load keeps an image requested for an earlier item from
				// landing in this recycled row.
				ImageLoader.getInstance().cancelDisplayTask(holder.thumbnailView);
				holder.thumbnailView.setImageDrawable(null);
				holder.thumbnailView.setOnClickListener(null);
			}
			return convertView;
		}

		class FeedbackViewHolder {
			@ViewInject(R.id.img_feedback_logo)
			ImageView thumbnailView;
			@ViewInject(R.id.txt_des)
			TextView titleText;
		}
		
	}

	private class PduAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public PduAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}
		@Override
		public int getCount() {
			return pduItemList.size();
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
			PduViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.activity_ticket_act_detail_ticketpdu_list_item,
						null);
				holder = new PduViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (PduViewHolder) convertView.getTag();
			}

			PduItemInfo p = pduItemList.get(position);
			holder.pduNameText.setText(p.agc_pdu_name);
			holder.numText.setText(p.buy_num);
			holder.useWayText.setText(p.get_way);
			holder.refundRuleText.setText(p.refund_rule);
			
			// Only the last row hides its divider. With three items, position 2 hides it and
			// positions 0 and 1 show it. Both branches set visibility because recycled rows keep
			// their old state.
			if (position == pduItemList.size() - 1) {
				holder.dividerView.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		class PduViewHolder {
			@ViewInject(R.id.txt_pdu_name) TextView pduNameText;
			@ViewInject(R.id.txt_num) TextView numText;
			@ViewInject(R.id.txt_use_way) TextView useWayText;
			@ViewInject(R.id.txt_refund_rule) TextView refundRuleText;
			@ViewInject(R.id.divider) View dividerView;
		}

	}
}
