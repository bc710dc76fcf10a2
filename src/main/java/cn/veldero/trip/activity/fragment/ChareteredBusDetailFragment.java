/*
 * Shows one chartered-bus order: the fragment reads an order id and a history flag from its
 * arguments, binds any locally cached copy of the order at once, then requests the order from
 * TripApi and rebinds it when OrderInfoCallback succeeds. bindOrderInfo copies the order's product
 * items and feedback into two lists shared with PduAdapter and FeedbackAdapter, which render them
 * in height-expanding list views. The callback switches between the loading, failure and content
 * layouts, and a failed request keeps the content visible if those lists already hold data.
 * Scrolling fades in the title bar through ChareteredBusScrollAlphaListener, and clicks open
 * product details, the full order or a photo viewer.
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
import cn.veldero.trip.entity.DriverShuttleOrderInfo;
import cn.veldero.trip.entity.DriverShuttlePduItemInfo;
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

/**
 * 包车详情
 */
public class ChareteredBusDetailFragment extends BaseFragment {

    /**
     * The loading, fail and content layouts act as three screen states; the retry click and the
     * callback set their visibility together.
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
    private ImageView logoImage;
    @ViewInject(R.id.txt_name)
    private TextView nameText;
    @ViewInject(R.id.pduListView)
    private ExpandHeightListView pduListView;
    @ViewInject(R.id.layout_user_method)
    private LinearLayout userMethodLayout;
    @ViewInject(R.id.feedbackListView)
    private ExpandHeightListView feedbackListView;


    /**
     * Package-private so ChareteredBusScrollAlphaListener can change the title bar alpha and the
     * back-button tint directly.
     */
    @ViewInject(R.id.layout_title_bg)
    RelativeLayout titleBar;
    @ViewInject(R.id.comm_btn_left)
    ImageButton leftButton;

    @ViewInject(R.id.scrollview)
    private ObservableScrollView scrollView;



    private TripApi tripService;
    /**
     * Set true in onCreate and cleared only in onSuccess, so a view recreated after a successful
     * fetch rebinds the held orderInfo instead of fetching again.
     */
    private boolean needReload;
    /**
     * The last order bound, from the cache or the network; while it is null the order-detail click
     * does nothing.
     */
    private DriverShuttleOrderInfo orderInfo;
    /**
     * Backing lists for the two adapters; bindOrderInfo clears and refills them, and onError2
     * checks whether they are empty to decide if anything is on screen.
     */
    private List<FeedBackInfo> feedbackList;
    private List<DriverShuttlePduItemInfo> pduItemList;
    private FeedbackAdapter feedbackAdapter;
    private PduAdapter pduAdapter;
    /**
     * Read from the arguments in initViews; it stays null if the fragment was built without
     * arguments.
     */
    private String charteredBusId;
    private boolean isFromHistory;

    /**
     * Scroll offset in pixels past which the scroll listener shows the title bar.
     */
    int titleBarHeight;
    private final float maxTitleAlpha = 0.9f;


    /**
     * The values go into the arguments Bundle so they survive fragment recreation; the keys must
     * match the ones read in initViews.
     */
    public static ChareteredBusDetailFragment newInstance(String orderId, boolean isFromHistory){
        ChareteredBusDetailFragment fragment = new ChareteredBusDetailFragment();
        Bundle args = new Bundle();
        args.putString("chartered_bus_id", orderId);
        args.putBoolean("isFromHistory", isFromHistory);
        fragment.setArguments(args);
        return fragment;
    }



    private void initViews() {
        // The title bar starts fully transparent with a white back arrow, which is the same state
        // the scroll listener sets for offsets at or below titleBarHeight.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        titleBar.setAlpha(0);
        leftButton.setColorFilter(Color.WHITE);

        failText.setText(R.string.tips_click_screen_retry);
        failLayout.setVisibility(View.GONE);

        // The lists and adapters are created here, before any bind, because bindOrderInfo and the
        // callback use them without null checks.
        feedbackList = new ArrayList<>();
        pduItemList = new ArrayList<>();

        tripService = new TripApi();
        feedbackAdapter = new FeedbackAdapter();
        feedbackListView.setAdapter(feedbackAdapter);

        pduAdapter = new PduAdapter();
        pduListView.setAdapter(pduAdapter);

        // The arguments are read before any load starts, since both load paths pass
        // charteredBusId.
        Bundle bundle = getArguments();
        if(bundle != null){
            charteredBusId = bundle.getString("chartered_bus_id");
            isFromHistory = bundle.getBoolean("isFromHistory");
        }

        scrollView.setOnObserveListener(new ChareteredBusScrollAlphaListener(this));
    }

    /**
     * Sizes the cover to the full screen width with a 640:444 aspect ratio; for example, a screen
     * 1080 px wide gives 1080*444/640 = 749.25, truncated to 749 px high.
     */
    private void resizeCover(ImageView coverImg){
        ViewGroup.LayoutParams vl = coverImg.getLayoutParams();
        float screenWidth = DeviceUtils.getScreenWidth();
        vl.width = (int) screenWidth ;
        vl.height = (int) ((screenWidth * 444) / 640);
        coverImg.setLayoutParams(vl);
    }

    /**
     * Both lists are cleared first so that binding twice (the cached copy, then the fresh copy)
     * does not show duplicate rows.
     */
    private void bindOrderInfo(DriverShuttleOrderInfo info){
        // reset
        feedbackList.clear();
        pduItemList.clear();

        resizeCover(logoImage);
        ImageLoader.getInstance().displayImage(info.img_cover, logoImage);
        nameText.setText(info.info_title);

        // pdu_item_list and order_feedback_list are used without null checks, so every order
        // passed in must carry both lists, even if they are empty; an empty list hides its
        // section.
        if (!info.pdu_item_list.isEmpty()){
            pduListView.setVisibility(View.VISIBLE);
            pduItemList.addAll(info.pdu_item_list);
            pduAdapter.notifyDataSetChanged();
        }else{
            pduListView.setVisibility(View.GONE);
        }

        if (!info.order_feedback_list.isEmpty()){
            userMethodLayout.setVisibility(View.VISIBLE);
            feedbackList.addAll(info.order_feedback_list);
            feedbackAdapter.notifyDataSetChanged();
        }else {
            userMethodLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The fetch runs asynchronously and its result arrives in OrderInfoCallback; with no logged-in
     * user nothing is requested and the layouts are left as they are.
     */
    private void loadOrderInfo(){
        UserInfo loginUser = AppPreferences.getLoginUser();
        if(loginUser != null){
            tripService.fetchDriverShuttleOrder(loginUser.uuid, loginUser.token, charteredBusId, new OrderInfoCallback());
        }
    }


    /**
     * One handler serves the four clickable views; xUtils binds it through the ids in the
     * annotation.
     */
    @OnClick({ R.id.layout_fail, R.id.txt_more_detail, R.id.comm_btn_left, R.id.layout_order_detail })
    private void setListener(View clickedView){
        switch (clickedView.getId()){
            case R.id.layout_fail:
                // Retry from the failure layout: show the loading layout again and fetch once
                // more.
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadOrderInfo();
                break;
            case R.id.comm_btn_left:
                // When the fragment is inside a parent, back is handed to that parent, which must
                // be a TripsFragment or the cast fails; with no parent, the hosting activity is
                // closed.
                TripsFragment parentFragment = (TripsFragment) getParentFragment();
                if(parentFragment != null){
                    parentFragment.handleBackPress();
                }else{
                    getActivity().finish();
                }
                break;
            case R.id.txt_more_detail:
                    // Opens the product detail using the info id and product id of the loaded
                    // order.
                    SingleItemForServiceDetailActivity.start(getActivity(), orderInfo.info_id, orderInfo.agc_pdu_id, 2);
                break;

            case R.id.layout_order_detail:
                if(orderInfo != null){
                    // Opens the full order as an existing charter-car order (not a new purchase)
                    // and passes on the history flag from the arguments.
                    Intent intent = new Intent(getActivity(), AgcOrderDetailActivity.class);
                    intent.putExtra("_isNewBuy", false);
                    intent.putExtra("_orderId", orderInfo.order_id);
                    intent.putExtra("_orderType", Constants.PduTypeEnum.CHARTER_CAR.getType());
                    intent.putExtra("isFromHistory", isFromHistory);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // needReload is true on first creation: the cached order is shown at once, and then a
        // network refresh follows.
        if(needReload){
            // 首先从缓存中读取本地保存的包车历史订单，防止在网络错误的情况下
            // 页面为空
            UserInfo loginUser = AppPreferences.getLoginUser();
            // Like loadOrderInfo, this path reads nothing when no user is logged in.
            if (loginUser != null) {
                orderInfo = tripService.getDriverShuttleOrder(loginUser.uuid, loginUser.token, charteredBusId);
            }
            if (orderInfo != null) {
                // 显示缓存的内容
                bindOrderInfo(orderInfo);
            }
            // 再加载订单信息，更新本地缓存和显示
            loadOrderInfo();
        }else{
            // The view was recreated after a successful fetch, for example on return from the back
            // stack, so the held order is rebound into the new views without a request.
            LogUtils.logDebug("不需要重新刷新数据");
            if(orderInfo != null){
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
        // Set in onCreate rather than with the view, so the flag survives view destruction and
        // only onSuccess clears it.
        needReload = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_trip_chartered_bus_detail, container, false);
        // Injection must run before initViews, because initViews uses the annotated views.
        ViewUtils.inject(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // TripApi's outstanding tasks are cancelled when the views go away, because
        // OrderInfoCallback writes to these views.
        tripService.cancelAll();
        scrollView = null;
    }

    /**
     * Package-private so ChareteredBusFeedbackPhotoClickListener can reach the fragment through it.
     */
    class FeedbackAdapter extends BaseAdapter {

        // outer fragment, used by the photo click listener
        final ChareteredBusDetailFragment fragment = ChareteredBusDetailFragment.this;

        /**
         * Created together with the field, so the adapter must be built while the fragment is
         * attached to an activity, which initViews ensures.
         */
        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            return feedbackList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry; getView reads feedbackList directly.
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
                // Inflated without a parent; the holder is injected once and kept in the view's
                // tag so recycled rows can reuse it.
                convertView = inflater.inflate(R.layout.activity_ticket_act_detail_feedback_list_item, null);
                holder = new FeedbackViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (FeedbackViewHolder) convertView.getTag();
            }

            FeedBackInfo info = feedbackList.get(position);
            holder.descText.setText(info.txt);

            // Recycled rows with no thumbnail have the previous row's image and click listener
            // cleared in the else branch.
            if (!TextUtils.isEmpty(info.img_thumbnail)) {
                ImageLoader.getInstance().displayImage(info.img_thumbnail, holder.logoView);
                // The viewer gets a one-image list holding the full-size img with the feedback
                // text as its title, while the row itself shows img_thumbnail.
                final ArrayList<ImageInfo> images = new ArrayList<>();
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImg_title(info.txt);
                imageInfo.setImg_url(info.img);
                images.add(imageInfo);

                holder.logoView.setOnClickListener(new ChareteredBusFeedbackPhotoClickListener(this, images));

            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.logoView);
                holder.logoView.setImageDrawable(null);
                holder.logoView.setOnClickListener(null);
            }

            return convertView;
        }

        class FeedbackViewHolder {
            @ViewInject(R.id.img_feedback_logo)
            ImageView logoView;

            @ViewInject(R.id.txt_des)
            TextView descText;

        }


    }

    /**
     * Renders each product item of the order, recycling rows through PduViewHolder in the same way
     * as the feedback rows.
     */
    private class PduAdapter extends BaseAdapter{

        private LayoutInflater inflater = LayoutInflater.from(getActivity());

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
            PduViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_chartered_bus_detail_pdu_list_item, null);
                holder = new PduViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (PduViewHolder) convertView.getTag();
            }

            DriverShuttlePduItemInfo itemInfo = pduItemList.get(position);
            holder.pduNameText.setText(itemInfo.agc_pdu_name);
            holder.startTimeText.setText(itemInfo.start_date);
            holder.endTimeText.setText(itemInfo.end_date);
            holder.buyNumText.setText(itemInfo.buy_num);
            holder.useWayText.setText(itemInfo.get_way);
            holder.refundRuleText.setText(itemInfo.refund_rule);
            holder.placeNameText.setText(itemInfo.meet_place);
            holder.placeAddressText.setText(itemInfo.meet_address);
            holder.joinTimeText.setText(itemInfo.meet_time);
            // Only the last row hides its divider, and the else branch restores it on recycled
            // views; with 3 items, positions 0 and 1 show the divider and position 2 hides it.
            if(position == pduItemList.size()-1){
                holder.divider.setVisibility(View.GONE);
            }else{
                holder.divider.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class PduViewHolder{

            @ViewInject(R.id.txt_start_time)
            TextView startTimeText;

            @ViewInject(R.id.txt_end_time)
            TextView endTimeText;

            @ViewInject(R.id.txt_pdu_name)
            TextView pduNameText;

            @ViewInject(R.id.txt_num)
            TextView buyNumText;

            @ViewInject(R.id.txt_use_way)
            TextView useWayText;

            @ViewInject(R.id.txt_refund_rule)
            TextView refundRuleText;

            @ViewInject(R.id.txt_shuttle_place_name)
            TextView placeNameText;

            @ViewInject(R.id.txt_shuttle_addr)
            TextView placeAddressText;

            @ViewInject(R.id.txt_join_time)
            TextView joinTimeText;

            @ViewInject(R.id.divider)
            View divider;

        }
    }


    /**
     * Receives the result of loadOrderInfo; onError2 always hides the loading layout, while
     * onSuccess hides it only for a non-null order.
     */
    private class OrderInfoCallback extends TaskManager.SimpleTaskCallback<DriverShuttleOrderInfo> {
        @Override
        public void onError2(BaseException e) {
            showError(e);
            loadingLayout.setVisibility(View.GONE);
            // If a cached copy was already bound, the lists are non-empty and the content stays
            // visible instead of the retry layout.
            if(feedbackList.isEmpty() && pduItemList.isEmpty()){
                failLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else{
                failLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(DriverShuttleOrderInfo order) {
            // Cleared even when the order is null, so a later view recreation skips the fetch and
            // binds whatever orderInfo holds.
            needReload = false;
            if(order != null){
                orderInfo = order;
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                bindOrderInfo(order);
            }
        }
    }


}
