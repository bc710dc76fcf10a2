/*
 * Shows one store: a header with its cover, logo, name, three grade lines, level and satisfaction
 * rate, followed by a pull-down list of its products and a button that opens a private chat with
 * the store's sales contact. The store id arrives as the "agc_id" extra and is used for every
 * request. It supplies the hooks of its pull-to-refresh base class. onInitData builds the services
 * and the list header, and onPrepareList fills the products and header from
 * AgencyService.getAgencyInfo. requestData asks loadAgencyInfo for the whole store, and
 * onDataLoaded replaces the product list and rebinds the header. getItemCount, getItemView and
 * onItemClick all index the same products list.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.AgencyService;
import cn.veldero.trip.api.SalesApi;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.AgencyInfo;
import cn.veldero.trip.entity.AgencySalesInfo;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on AgencyInfo: one load returns the whole store together with its product list rather than
 * a page of products.
 */
public class StoreDetailActivity extends BasePullToRefreshTwoActivity<AgencyInfo> {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleView;

    @ViewInject(R.id.comm_btn_right)
    private ImageButton rightButton;

    /**
     * Views inside the list header inflated in onInitData; bindHeader writes them from whichever
     * AgencyInfo is current.
     */
    private TextView grade1View;
    private TextView grade2View;
    private TextView grade3View;
    private TextView levelView;
    private TextView praiseView;
    private TextView storeNameView;
    private ImageView coverView;
    private ImageView logoView;

    /**
     * Used only by the contact button to find the store's sales contact.
     */
    private SalesApi chatService;
    private AgencyService agencyService;

    /**
     * Set only from the intent in onInitData; it stays null when the intent carries no extras.
     */
    private String agencyId;
    /**
     * Last store delivered to onDataLoaded. While it is null nothing has loaded from the network,
     * and onLoadFailed uses that to decide whether to show the failure view.
     */
    private AgencyInfo agency = null;
    /**
     * Backs the list: created in onInitData, filled by onPrepareList and replaced in onDataLoaded.
     */
    private List<Product> products;

    private LayoutInflater inflater;

    /**
     * 启动Activity
     * @param activity
     * @param id 门店ID
     */
    public static void launch(Activity activity, String id) {
        Intent intent = new Intent(activity, StoreDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("agc_id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 设置首页图片的显示大小
     */
    private void applyCoverSize(ImageView coverImageView) {
        // The cover spans the screen width at an 8:5 ratio; a 1080 px wide screen gives 1080 * 5 /
        // 8 = 675 px of height.
        ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
        float coverWidth = DeviceUtils.getScreenWidth();
        params.width = (int) coverWidth;
        params.height = (int) (coverWidth * 5 / 8);
        coverImageView.setLayoutParams(params);
    }

    /**
     * 事件绑定
     */
    @OnClick({R.id.comm_btn_left, R.id.comm_btn_right})
    private void setListener(View view) {
        switch (view.getId()) {
            case R.id.comm_btn_left:
                finish();
                break;

            case R.id.comm_btn_right:
                //联系客服
                if (!AppPreferences.isLogin()) {
                    LoginActivity.startLogin(this);
                } else {
                    showProgress("创建会话...", false, null);

                    UserInfo userInfo = AppPreferences.getLoginUser();
                    // The store's id comes with the intent, so contact works before a load succeeds.
                    chatService.getAgentSales(userInfo.uuid, userInfo.token, agencyId, 1, 0, new ChatSessionCallback());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected View getItemView(LayoutInflater layoutInflater, int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A new row is inflated, sized and tagged with its holder once; recycled rows take their
        // holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_home_trip_item, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            applyCoverSize(holder.coverImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product product = products.get(position);
        ImageLoader.getInstance().displayImage(product.img_cover, holder.coverImage);

        int count = product.recommend_num;
        // Counts from 1 to 9 get a leading zero, so 7 shows as "07"; 0, negative counts and counts
        // of 10 or more are shown as they are.
        if (count > 0 && count < 10) {
            holder.collectCountText.setText("0" + count);
        } else {
            holder.collectCountText.setText("" + count);
        }
        holder.nameText.setText(product.pdu_name);
        holder.tagText.setText(product.tags_name);
        holder.reasonText.setText(product.recommend_info);

        return convertView;
    }

    /**
     * 加载门店信息包括产品信息
     */
    @Override
    protected void requestData(int pageIndex, int pageSize, BasePullToRefreshTwoActivity<AgencyInfo>.PageCallback callback) {
        UserInfo userInfo = AppPreferences.getLoginUser();
        // A logged-out user requests with an empty uuid and token. pageIndex and pageSize are not
        // used, because the one response holds the store and all its products.
        if (userInfo != null) {
            agencyService.loadAgencyInfo(userInfo.uuid, userInfo.token, agencyId, callback);
        } else {
            agencyService.loadAgencyInfo("", "", agencyId, callback);
        }

    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Injection comes first, because titleView and rightButton are used just below.
        ViewUtils.inject(this);
        agencyService = new AgencyService();
        chatService = new SalesApi();

        // The list has to exist before the adapter asks getItemCount or getItemView about it.
        products = new ArrayList<Product>();

        titleView.setText("店铺详情");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.icon_contact);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            agencyId = bundle.getString("agc_id");
        }

        inflater = LayoutInflater.from(this);

        // The header is inflated without a parent, because addHeaderView below attaches it to the
        // list.
        View view = inflater.inflate(R.layout.activity_store_detail_head_view, null);
        grade1View = (TextView)view.findViewById(R.id.txt_grade1);
        grade2View = (TextView)view.findViewById(R.id.txt_grade2);
        grade3View = (TextView)view.findViewById(R.id.txt_grade3);
        levelView = (TextView)view.findViewById(R.id.txt_level);
        praiseView = (TextView)view.findViewById(R.id.txt_praise);
        storeNameView = (TextView)view.findViewById(R.id.txt_store_name);
        coverView = (ImageView)view.findViewById(R.id.img_cover);
        logoView = (ImageView)view.findViewById(R.id.img_logo);

        // The header is added to the list; the item listeners discount it, so onItemClick gets the
        // product's index.
        ListView mListView = listView.getRefreshableView();
        mListView.addHeaderView(view);
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductDetailActivity.start(this, products.get(position).pdu_id, false);
    }

    @Override
    protected void onLoadFailed(BaseException e) {
        // failView, listView and loading are inherited from the base class. The failure view
        // appears only when no store has arrived yet, so a failed refresh keeps what is already
        // shown.
        e.printStackTrace();
        handleException(e);
        listView.onRefreshComplete();

        if (agency == null) {
            failView.setVisibility(View.VISIBLE);
        }

        loading = false;
    }

    @Override
    protected void onDataLoaded(AgencyInfo info) {
        listView.onRefreshComplete();

        // Clearing before adding makes a refresh replace the products rather than append to them;
        // notifyDataSetChanged then redraws the list from the new contents.
        agency = null;
        products.clear();

        agency = info;
        products.addAll(info.pdu_list);
        adapter.notifyDataSetChanged();

        // The header is rebound from the same response, so the store details and the products stay
        // in step.
        bindHeader(info);

        if (agency == null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        loading = false;
    }

    @Override
    protected void onRelease() {
        // Cancels pending requests on both services.
        agencyService.cancelAll();
        chatService.cancelAll();
    }

    @Override
    protected void onPrepareList() {
        // Reads the store synchronously with the same login fallback as requestData. When a store
        // comes back, its products and header show before loadAgencyInfo answers. agency is left
        // null here, so a later failed load still shows the failure view.
        AgencyInfo data = null;
        UserInfo userInfo = AppPreferences.getLoginUser();
        if (userInfo != null) {
            data = agencyService.getAgencyInfo(userInfo.uuid, userInfo.token, agencyId);
        } else {
            data = agencyService.getAgencyInfo("", "", agencyId);
        }

        if (data != null) {
            products.addAll(data.pdu_list);
            bindHeader(data);
        }
    }

    private void bindHeader(AgencyInfo agencyInfo) {
        //设置Header View
        grade1View.setText(agencyInfo.grade1);
        grade2View.setText(agencyInfo.grade2);
        grade3View.setText(agencyInfo.grade3);
        storeNameView.setText(agencyInfo.name);
        // The satisfaction rate is shown after its label, and level is turned into text by
        // concatenation with an empty string.
        praiseView.setText("满意度 " + agencyInfo.praise_rate);
        levelView.setText(agencyInfo.level + "");

        ImageLoader.getInstance().displayImage(agencyInfo.img_cover, coverView);
        ImageLoader.getInstance().displayImage(agencyInfo.img_logo, logoView);
    }

    @Override
    protected ViewType getViewType() {
        // Pull-down refresh only, since a single response carries everything and there is nothing
        // to page.
        return ViewType.PULLDOWN;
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
    protected int getItemCount() {
        return products.size();
    }

    /**
     * Row views injected from each inflated fragment_home_trip_item layout.
     */
    class ViewHolder {

        @ViewInject(R.id.img_trip_bg)
        private ImageView coverImage;

        @ViewInject(R.id.txt_collect_number)
        private TextView collectCountText;

        @ViewInject(R.id.txt_trip_name)
        private TextView nameText;

        @ViewInject(R.id.txt_tag_name)
        private TextView tagText;

        @ViewInject(R.id.txt_recommend_reason)
        private TextView reasonText;
    }

    /**
     * Both outcomes hide the progress dialog. A chat opens only when a sales contact came back and
     * RongIM.getInstance() is not null; otherwise the dialog just closes.
     */
    private class ChatSessionCallback extends TaskManager.SimpleTaskCallback<AgencySalesInfo> {

        @Override
        public void onError2(BaseException e) {
            showToast("建立会话失败，请重试");
            hideProgress();
        }

        @Override
        public void onSuccess(AgencySalesInfo info) {
            if (info != null && RongIM.getInstance() != null) {
                RongIM.getInstance().startPrivateChat(StoreDetailActivity.this, info.sale_id, info.sale_name);
            }
            hideProgress();
        }
    }
}
