/*
 * Pull-to-refresh list of a product's purchasable items, each showing a name, a notice, the lowest
 * price, a detail tip and a book button. onCreate either handles an exit intent and sets nothing
 * up, or reads the item id and product type, builds the list inside the container and calls
 * initList, whose setRefreshing(true) starts the first load. The loading flag links setRefreshing,
 * loadItems and ItemListCallback: setRefreshing starts a load only when none is running, and the
 * callback clears the flag on success or error. items is the adapter's data and is replaced on
 * each successful load.
 */
package cn.veldero.trip.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.OrderApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.entity.AgcPduItem;
import cn.veldero.trip.entity.GetAgcPduItemData;
import cn.veldero.trip.util.TripUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class AgcPduChooseItemActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    TextView titleView;

    String itemId;
    /**
     * Decoded from the "pduType" int extra through fromTypeValue.
     */
    Constants.PduTypeEnum pduType;
    OrderApi dataSource;


    protected PullToRefreshListView listView;


    /**
     * shown when the list is empty
     */
    protected View emptyView;
    /**
     * load failed view
     */
    protected View failView;

    protected ArrayList<AgcPduItem> items;
    protected ItemAdapter adapter;

    private LayoutInflater inflater;
    /**
     * True while a request is running. loadItems sets it, and both callback outcomes clear it, so
     * setRefreshing does not start a second overlapping request.
     */
    private boolean loading;

    private void initList() {
        items = new ArrayList<>();
        // Pauses image loading only during flings, not during ordinary scrolling.
        listView.getRefreshableView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        // Only a pull down from the top triggers a refresh, and there is no load-more at the end.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new ItemListRefreshListener(this));
        // Starts the refresh animation and the first load.
        setRefreshing(true);

    }

    /**
     * Sets loading before issuing the request. Unlike setRefreshing, it does not check whether a
     * request is already running.
     */
    final void loadItems() {
        loading = true;
        dataSource.getAgcPduItem(itemId, new ItemListCallback());
    }

    /**
     * Does nothing while a load is running, so repeated calls before the callback don't stack
     * requests. The argument only drives the pull-to-refresh indicator.
     */
    protected final void setRefreshing(boolean refreshing) {
        if (!loading) {
            listView.setRefreshing(refreshing);
            loadItems();
        }
    }

    @OnClick(R.id.comm_txt_btn_back)
    void actionBack(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_activity_pulltorefresh);

        ViewUtils.inject(this);
        titleView.setText("选择规格");

        // When the intent is an exit request, no views or data source are set up; onDestroy then
        // skips cancelAll because dataSource is null.
        if (TripUtils.handleExitIntent(getIntent(), this, null)) {
            LogUtils.logDebug("AgcPduChooseItemActivity onCreate handle Exit");
        } else {
            AppPreferences.saveShoppingEntrance(this);
            // A missing "pduType" extra gives the type value 0.
            int typeValue = getIntent().getIntExtra("pduType", 0);
            itemId = getIntent().getStringExtra("itemId");
            pduType = Constants.PduTypeEnum.fromTypeValue(typeValue);
            LogUtils.logDebug("itemId:" + itemId + "  pduType:" + pduType.toString());
            // Inflates with the application context, and the adapter uses this same inflater for
            // its rows.
            inflater = LayoutInflater.from(BaseApplication.getAppContext());

            // The list, empty view and fail view come from a separate layout added into the
            // container, so they are looked up on the child rather than on the activity.
            View child = inflater.inflate(R.layout.base_pulltorefresh, null);
            ViewGroup parent = (ViewGroup) findViewById(R.id.layout_container);
            listView = (PullToRefreshListView) child.findViewById(R.id.pull_listview);
            emptyView = child.findViewById(R.id.layout_empty);
            failView = child.findViewById(R.id.layout_fail);
            parent.addView(child);

            listView.getRefreshableView().setDividerHeight(0);

            // Both status views start hidden, and the callback shows one of them only when the
            // list is empty.
            failView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.INVISIBLE);

            ListView realListView = listView.getRefreshableView();
            // The same layout is added as both header and footer. The ListView wraps the adapter,
            // so the positions given to getView still index items from 0.
            View headerView = this.getLayoutInflater().inflate(R.layout.list_empty_header,
                    null);
            View footerView = this.getLayoutInflater().inflate(R.layout.list_empty_header,
                    null);
            realListView.addHeaderView(headerView);
            realListView.addFooterView(footerView);

            dataSource = new OrderApi();
            initList();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dataSource is null when onCreate handled an exit intent, so cancellation runs only when
        // requests could have been made.
        if (dataSource != null) {
            dataSource.cancelAll();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs when handleExitIntent handles the intent. Other new intents don't reload the
        // list.
        if (TripUtils.handleExitIntent(intent, this, null)) {
            LogUtils.logDebug("AgcPduChooseItemActivity onNewIntent handle Exit");
        }
    }

    protected class ItemAdapter extends BaseAdapter {
        final AgcPduChooseItemActivity activity = AgcPduChooseItemActivity.this;

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns the position itself rather than the item, since rows read items directly.
         */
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
            final AgcPduItem item = items.get(position);
            View result;
            ItemViewHolder holder;
            if (convertView == null) {
                result = inflater.inflate(R.layout.activity_agc_pdu_choose_item_list_item, null);
                holder = new ItemViewHolder();
                ViewUtils.inject(holder, result);
                result.setTag(holder);
            } else {
                result = convertView;
                holder = (ItemViewHolder) result.getTag();
            }
            // Only the first row shows its top divider, so the lines between rows come from bottom
            // dividers alone.
            if (position == 0) {
                holder.topDivider.setVisibility(View.VISIBLE);
            } else {
                holder.topDivider.setVisibility(View.INVISIBLE);
            }

            // The last row's bottom divider spans the full width, while other rows inset it by the
            // horizontal margin on both sides. Both branches set the margins because a recycled
            // view keeps the params from its previous position.
            if (position == getCount() - 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bottomDivider.getLayoutParams();
                params.leftMargin = 0;
                params.rightMargin = 0;
                holder.bottomDivider.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bottomDivider.getLayoutParams();
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
                holder.bottomDivider.setLayoutParams(params);
            }


            holder.titleView.setText(item.name);
            holder.noticeView.setText(item.label1);
            // A lowestPrice of 88 shows as "￥88元/起".
            String priceText = String.format("￥%s元/起", item.lowestPrice);
            holder.priceView.setText(priceText);
            // Listeners are created again on every bind, so a recycled row always acts on its
            // current item.
            holder.detailView.setOnClickListener(new PduInfoTipClickListener(this, item));
            holder.bookButton.setOnClickListener(new PduItemSelectListener(this, item));
            return result;
        }

    }

    /**
     * Does nothing when pduType is null. itemId is passed on unchecked.
     */
    public static void start(Context context, String itemId, Constants.PduTypeEnum pduType) {
        if (pduType != null) {
            Intent intent = new Intent(context, AgcPduChooseItemActivity.class);
            intent.putExtra("itemId", itemId);
            intent.putExtra("pduType", pduType.getType());
            context.startActivity(intent);
        }
    }

    private class ItemViewHolder {

        @ViewInject(value = R.id.title)
        TextView titleView;

        @ViewInject(value = R.id.tv_notice)
        TextView noticeView;

        @ViewInject(value = R.id.tv_price)
        TextView priceView;

        @ViewInject(value = R.id.tv_detail)
        TextView detailView;

        @ViewInject(value = R.id.btn_book)
        Button bookButton;

        @ViewInject(value = R.id.top_divider)
        View topDivider;

        @ViewInject(value = R.id.bottom_divider)
        View bottomDivider;


    }

    /**
     * Both outcomes end the refresh animation and clear loading.
     */
    protected class ItemListCallback extends TaskManager.SimpleTaskCallback<GetAgcPduItemData> {

        @Override
        public void onStart2() {
            super.onStart2();
            emptyView.setVisibility(View.INVISIBLE);
            failView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onError2(BaseException e) {
            e.printStackTrace();
            handleException(e);
            listView.onRefreshComplete();

            // Keeps previously loaded items on screen after a failed refresh. The fail view
            // appears only when there is nothing to show.
            if (items.isEmpty()) {
                failView.setVisibility(View.VISIBLE);
            }
            loading = false;
        }

        @Override
        public void onSuccess(GetAgcPduItemData data) {
            listView.onRefreshComplete();
            // Replaces the items rather than appending, so each refresh shows exactly the latest
            // list returned.
            items.clear();
            items.addAll(data.item_list);
            adapter.notifyDataSetChanged();

            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            loading = false;
        }
    }
}
