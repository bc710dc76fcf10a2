/*
 * Shows one airport pickup order and keeps it in sync with the server. The pickup id and history
 * flag come in through the arguments from newInstance. onCreateView injects the views and runs
 * initViews, which builds the lists, adapters and TripApi, so it must run before onActivityCreated
 * loads anything. On first creation a cached order is bound at once if a user is logged in, and
 * then a network request is sent. OrderDetailCallback binds the result and switches between the
 * loading, fail and content layouts. orderInfo and needRefresh outlive view recreation, so a
 * rebuilt view can rebind the held order without a new request.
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
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.entity.AirportShuttleOrderInfo;
import cn.veldero.trip.entity.AirportShuttlePduItemInfo;
import cn.veldero.trip.entity.FeedBackInfo;
import cn.veldero.trip.entity.ImageInfo;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.widget.ExpandHeightListView;
import cn.veldero.trip.widget.ObservableScrollView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AirportPickupDetailFragment extends BaseFragment {
    @ViewInject(R.id.layout_loading)
    private View loadingLayout;
    @ViewInject(R.id.layout_fail)
    private View failLayout;
    @ViewInject(R.id.tv_fail)
    private TextView failText;
    @ViewInject(R.id.layout_content)
    private LinearLayout contentLayout;

    @ViewInject(R.id.img_logo)
    private ImageView logoImage;
    @ViewInject(R.id.txt_name)
    private TextView nameText;
    @ViewInject(R.id.txt_start_time)
    private TextView startTimeText;

    @ViewInject(R.id.pduListView)
    private ExpandHeightListView pduListView;

    @ViewInject(R.id.layout_user_method)
    private LinearLayout userMethodLayout;
    @ViewInject(R.id.feedbackListView)
    private ExpandHeightListView feedbackListView;
    /**
     * titleBarLayout, backButton and titleBarHeight are package-private rather than private
     * because ScrollChangeListener reads them directly to fade the title bar.
     */
    @ViewInject(R.id.layout_title_bg)
    RelativeLayout titleBarLayout;
    @ViewInject(R.id.comm_btn_left)
    ImageButton backButton;
    @ViewInject(R.id.scrollview)
    private ObservableScrollView scrollView;

    private TripApi orderService;
    /**
     * Set true in onCreate and false after the first successful response. onActivityCreated uses
     * it to choose between fetching again and rebinding the order already held.
     */
    private boolean needRefresh;

    /**
     * The last order bound, from the cache or the network. It stays null until one arrives, and
     * the click handlers read it.
     */
    private AirportShuttleOrderInfo orderInfo;
    /**
     * Backing lists for the two adapters, refilled by bindOrderInfo. onError2 treats both lists
     * being empty as meaning nothing has been shown yet.
     */
    private List<FeedBackInfo> feedbackItems;

    private List<AirportShuttlePduItemInfo> pduItems;

    private FeedbackAdapter feedbackAdapter;
    private PduItemAdapter pduAdapter;

    private String pickupId;
    private boolean fromHistory;
    /**
     * Pixel height of the title bar, used as the scroll offset at which ScrollChangeListener makes
     * the bar opaque.
     */
    int titleBarHeight;
    private final float maxTitleAlpha = 0.9f;

    /**
     * The argument keys must match the ones initViews reads back.
     */
    public static AirportPickupDetailFragment newInstance(String pickupId, boolean fromHistory) {
        AirportPickupDetailFragment fragment = new AirportPickupDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pickup_id", pickupId);
        bundle.putBoolean("isFromHistory", fromHistory);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Touches injected fields, so it must run after ViewUtils.inject. The bar starts fully
     * transparent with a white back icon, the same state ScrollChangeListener sets while the
     * scroll offset is at or below titleBarHeight. The lists and adapters are rebuilt on each view
     * creation, so onActivityCreated has to bind again.
     */
    private void initViews() {
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        titleBarLayout.setAlpha(0);
        backButton.setColorFilter(Color.WHITE);
        failText.setText(R.string.tips_click_screen_retry);
        failLayout.setVisibility(View.GONE);
        feedbackItems = new ArrayList<>();
        pduItems = new ArrayList<>();
        orderService = new TripApi();
        feedbackAdapter = new FeedbackAdapter();
        feedbackListView.setAdapter(feedbackAdapter);

        pduAdapter = new PduItemAdapter();
        pduListView.setAdapter(pduAdapter);

        // Without arguments, pickupId stays null and fromHistory stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pickupId = bundle.getString("pickup_id");
            fromHistory = bundle.getBoolean("isFromHistory");
        }

        scrollView.setOnObserveListener(new ScrollChangeListener(this));
    }

    /**
     * Makes the image as wide as the screen and keeps a 640:444 ratio. For example, a 1080 px
     * screen gives a height of 1080 * 444 / 640 = 749.25, which is truncated to 749.
     */
    private void resizeImage(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        float srcWidth = 640;
        float srcHeight = 444;
        float screenWidth = DeviceUtils.getScreenWidth();
        params.width = (int) screenWidth;
        params.height = (int) (screenWidth * srcHeight / srcWidth);
        imageView.setLayoutParams(params);
    }

    private void bindOrderInfo(AirportShuttleOrderInfo orderInfo) {
        // Clearing first means a second bind, such as the network result after the cached one,
        // replaces the rows rather than adding duplicates.
        feedbackItems.clear(); //反馈信息
        pduItems.clear();//订单pdu的详细信息

        resizeImage(logoImage);
        ImageLoader.getInstance().displayImage(orderInfo.img_cover, logoImage);
        nameText.setText(orderInfo.info_title);
        startTimeText.setText(orderInfo.date);

        // Both lists on the order must be non-null, because isEmpty is called on them directly. An
        // empty list hides its whole section.
        if (!orderInfo.pdu_item_list.isEmpty()) {
            pduListView.setVisibility(View.VISIBLE);
            pduItems.addAll(orderInfo.pdu_item_list);
            pduAdapter.notifyDataSetChanged();
        } else {
            pduListView.setVisibility(View.GONE);
        }

        if (!orderInfo.order_feedback_list.isEmpty()) {
            userMethodLayout.setVisibility(View.VISIBLE);
            feedbackItems.addAll(orderInfo.order_feedback_list);
            feedbackAdapter.notifyDataSetChanged();
        } else {
            userMethodLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no logged-in user, no request is sent and neither callback runs, so the layouts keep
     * their current visibility.
     */
    private void loadOrderDetail() {
        UserInfo userInfo = AppPreferences.getLoginUser();
        if (userInfo != null) {
            orderService.fetchAirportShuttleOrder(userInfo.uuid, userInfo.token, pickupId, new OrderDetailCallback());
        }
    }

    /**
     * When needRefresh is true, cached data is shown first and a request always follows. Otherwise
     * the fetched order is rebound straight away, with no request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needRefresh) {
            UserInfo info = AppPreferences.getLoginUser();
            // AppPreferences.getLoginUser can return null, as loadOrderDetail allows, so the cache
            // is read only when a user is logged in.
            if (info != null) {
                orderInfo = orderService.getAirportShuttleOrder(info.uuid, info.token, pickupId);  //获取缓存数据
            }
            // Only the rows are filled here. The loading, fail and content layouts are switched
            // later, by whichever callback runs.
            if (orderInfo != null) {
                bindOrderInfo(orderInfo);
            }
            // Sent even when the cache hit, so the network result replaces the cached order once
            // it arrives.
            loadOrderDetail();
        } else {
            LogUtils.logDebug("不需要重新刷新数据");
            // orderInfo is a field, so it survives the destruction of the view, and the content
            // can be shown again without a request.
            if (orderInfo != null) {
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                bindOrderInfo(orderInfo);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the only place needRefresh becomes true, so each fragment instance keeps
        // fetching until its first success.
        needRefresh = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_airport_pickup_detail, container, false);
        ViewUtils.inject(this, view);
        // initViews must come after inject, because it uses the injected views.
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // orderService is replaced by a new TripApi in initViews the next time the view is
        // created, so requests are cancelled on this instance now.
        orderService.cancelRequests();
        scrollView = null;
    }

    /**
     * xUtils binds clicks on these four ids to this method when ViewUtils.inject runs.
     */
    @OnClick({R.id.layout_fail, R.id.comm_btn_left, R.id.txt_more_detail, R.id.layout_order_detail})
    private void setListener(View view) {
        switch (view.getId()) {
            // Retry: the loading layout is shown again, and the outcome arrives through
            // OrderDetailCallback.
            case R.id.layout_fail: {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadOrderDetail();
            }
            break;
            case R.id.comm_btn_left: {
                // Assumes any parent fragment is a TripsFragment. Without a parent, the hosting
                // activity is finished.
                TripsFragment parentFragment = (TripsFragment) getParentFragment();
                if (parentFragment != null) {
                    parentFragment.handleBackPress();
                } else {
                    getActivity().finish();
                }
            }
            break;
            case R.id.txt_more_detail: {
                SingleItemForServiceDetailActivity.start(getActivity(), orderInfo.info_id, orderInfo.agc_pdu_id, 3);
            }
            break;
            case R.id.layout_order_detail: {
                // Does nothing until an order has been loaded.
                if (orderInfo != null) {
                    Intent it = new Intent(getActivity(), AgcOrderDetailActivity.class);
                    // Opens the order as an existing order of pickup type, and passes on the
                    // history flag received in the arguments.
                    it.putExtra("_isNewBuy", false);
                    it.putExtra("_orderId", orderInfo.order_id);
                    it.putExtra("_orderType", Constants.PduTypeEnum.PICKUP.getType());
                    it.putExtra("isFromHistory", fromHistory);
                    getActivity().startActivity(it);
                }
            }
            break;
        }
    }

    /**
     * An inner class, so the callbacks can update the fragment's fields and views directly.
     */
    private class OrderDetailCallback extends TaskManager.SimpleTaskCallback<AirportShuttleOrderInfo> {
        @Override
        public void onError2(BaseException e) {
            showError(e);
            loadingLayout.setVisibility(View.GONE);
            // The fail screen appears only when nothing is bound. If cached rows are showing, the
            // content stays visible and only the error is reported. An order whose two lists are
            // both empty also counts as nothing bound.
            if (feedbackItems.isEmpty() && pduItems.isEmpty()) {
                failLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                failLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(AirportShuttleOrderInfo res) {
            // Cleared even when the result is null, so a later view recreation will not request
            // again.
            needRefresh = false;
            // A null result leaves the layouts as they were.
            if (res != null) {
                orderInfo = res;
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                bindOrderInfo(orderInfo);
            }
        }
    }

    /**
     * Package-private and exposing getFragment so that AirportPickupFeedbackPhotoClickListener can
     * reach the hosting activity.
     */
    class FeedbackAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public FeedbackAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        /** 供外部监听器访问所属的 Fragment */
        AirportPickupDetailFragment getFragment() {
            return AirportPickupDetailFragment.this;
        }

        @Override
        public int getCount() {
            return feedbackItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the feedback entry. Callers should read
            // feedbackItems themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeedbackViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_ticket_act_detail_feedback_list_item, null);
                holder = new FeedbackViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (FeedbackViewHolder) convertView.getTag();
            }
            FeedBackInfo item = feedbackItems.get(position);
            holder.descText.setText(item.txt);
            // A listener is set only when there is a thumbnail. A recycled row with none has the
            // previous row's image and listener cleared.
            if (!TextUtils.isEmpty(item.img_thumbnail)) {
                ImageLoader.getInstance().displayImage(item.img_thumbnail, holder.logoImage);
                // The viewer gets a single ImageInfo. Its title is the feedback text and its URL
                // is the full image, while the row itself shows only the thumbnail.
                ArrayList photos = new ArrayList();
                ImageInfo ii = new ImageInfo();
                ii.setImg_title(item.txt);
                ii.setImg_url(item.img);
                photos.add(ii);
                holder.logoImage.setOnClickListener(new AirportPickupFeedbackPhotoClickListener(this, photos));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.logoImage);
                holder.logoImage.setImageDrawable(null);
                holder.logoImage.setOnClickListener(null);
            }
            return convertView;
        }

        class FeedbackViewHolder {
            @ViewInject(R.id.img_feedback_logo)
            ImageView logoImage;
            @ViewInject(R.id.txt_des)
            TextView descText;
        }
    }

    /**
     * Fills one row per product item in the order, with the pickup fields: hotel, address, flight
     * number and pickup time.
     */
    private class PduItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PduItemAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return pduItems.size();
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
            PduItemViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_airport_pickup_detail_pdu_list_item, null);
                holder = new PduItemViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (PduItemViewHolder) convertView.getTag();
            }
            AirportShuttlePduItemInfo item = pduItems.get(position);
            holder.nameText.setText(item.agc_pdu_name);
            holder.numText.setText(item.buy_num);

            holder.useWayText.setText(item.get_way);
            holder.refundRuleText.setText(item.refund_rule);

            //包车接送需要的信息

            holder.hotelNameText.setText(item.hotel_name);
            holder.hotelAddrText.setText(item.hotel_address);
            holder.flightNoText.setText(item.flight_no);
            holder.shuttleTimeText.setText(item.pick_up_time);

            // The divider is hidden only on the last row. It is set in both branches because rows
            // are recycled.
            if (position == pduItems.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class PduItemViewHolder {
            @ViewInject(R.id.txt_pdu_name)
            TextView nameText;
            @ViewInject(R.id.txt_num)
            TextView numText;

            @ViewInject(R.id.txt_use_way)
            TextView useWayText;
            @ViewInject(R.id.txt_refund_rule)
            TextView refundRuleText;

            @ViewInject(R.id.txt_hotel_name)
            TextView hotelNameText;
            @ViewInject(R.id.txt_hotel_addr)
            TextView hotelAddrText;
            @ViewInject(R.id.txt_flight_no)
            TextView flightNoText;
            @ViewInject(R.id.txt_shuttle_time)
            TextView shuttleTimeText;

            @ViewInject(R.id.divider)
            View divider;
        }
    }
}
