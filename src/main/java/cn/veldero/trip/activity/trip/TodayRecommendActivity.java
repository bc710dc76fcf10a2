/*
 * Shows one trip day's recommended places in the pull-to-refresh list that
 * BasePullToRefreshActivity provides, by filling in its overridden hooks. start packs the trip id,
 * day number and source flag into the Intent, and onInitData reads them back and creates the
 * TripApi that both getInitialData and requestData use. When fromPdu is set, getInitialData
 * returns the list TripApi gives synchronously and requestData fetches the template's day.
 * Otherwise there is no initial list and requestData fetches the user's day. getItemView binds
 * each row, onItemClick opens a place and onRelease cancels this screen's requests.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BasePullToRefreshActivity;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.entity.DailyRecommendPOI;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The places recommended for one day of a trip. isFromPduDetail picks the source as
 * MapShowDayTripActivity does: the product's trip template, or the user's own trip. A row opens
 * the place's detail.
 */
public class TodayRecommendActivity extends BasePullToRefreshActivity<DailyRecommendPOI> {

    @ViewInject(R.id.comm_txt_title)
    TextView titleView;

    /**
     * Created in onInitData and shared by the initial load and every fetch; onRelease cancels its
     * requests.
     */
    private TripApi recommendLoader;

    private String tripId;
    private int dayOrder;
    private boolean fromPdu;

    /**
     * The extra keys written here must match the ones onInitData reads; a mismatched key makes
     * that read fall back to null for tripId, 0 for dayOrder and false for fromPdu.
     */
    public static void start(Activity activity, String tripId, int dayOrder, boolean isFromPduDetail) {
        Intent intent = new Intent(activity, TodayRecommendActivity.class);
        intent.putExtra("tripId", tripId);
        intent.putExtra("dayOrder", dayOrder);
        intent.putExtra("isFromPdu", isFromPduDetail);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_activity_pulltorefresh;
    }

    @Override
    protected int getContainerId() {
        return R.id.layout_container;
    }

    @Override
    protected ViewType getViewType() {
        // The day's list comes in one answer, so there is no next page.
        return ViewType.PULLDOWN;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Injection has to run first, because titleView stays null until ViewUtils fills the
        // annotated field.
        ViewUtils.inject(this);
        tripId = getIntent().getStringExtra("tripId");
        dayOrder = getIntent().getIntExtra("dayOrder", 0);
        fromPdu = getIntent().getBooleanExtra("isFromPdu", false);
        titleView.setText("今日推荐");

        recommendLoader = new TripApi();
    }

    @Override
    protected List<DailyRecommendPOI> getInitialData() {
        // Only the template's list is cached; the user's own list is always fetched.
        if (fromPdu) {
            PageData<DailyRecommendPOI> data = recommendLoader.getDailyRecommendPois(tripId, dayOrder);
            // A null answer means no initial list instead of a crash.
            return data != null ? data.list : null;
        }
        return null;
    }

    @Override
    protected void requestData(int page, int pageSize, PageCallback callback) {
        // Uses the same source split as getInitialData, so a refresh reloads the same list that
        // was shown first.
        if (fromPdu) {
            recommendLoader.fetchDailyRecommendPois(tripId, dayOrder, callback);
        } else {
            recommendLoader.fetchUserDailyRecommendPois(tripId, dayOrder, callback);
        }
    }

    @Override
    protected View getItemView(LayoutInflater inflater, DailyRecommendPOI item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused. A new row is inflated, and its ViewHolder is injected and stored as the
        // tag only once; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trip_today_recommend_item, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(item.name_ch);
        holder.reasonText.setText(item.recommend_reason);
        holder.addrText.setText(item.addr);
        // Every bind calls displayImage again, so a recycled row's image view is pointed at the
        // new cover.
        ImageLoader.getInstance().displayImage(item.img_cover, holder.coverImage);
        return convertView;
    }

    @Override
    protected void onItemClick(DailyRecommendPOI item, AdapterView<?> parent, View view, int position, long id) {
        // The place's id and type decide which detail is opened.
        POIDetailActivity.start(this, item.id, item.type);
    }

    @Override
    protected void onRelease() {
        // Cancels the requests that this screen's TripApi has started.
        recommendLoader.cancelAll();
    }

    @OnClick(R.id.comm_btn_left)
    void actionBack(View view) {
        finish();
    }

    private class ViewHolder {
        @ViewInject(R.id.img_cover) ImageView coverImage;
        @ViewInject(R.id.txt_name) TextView nameText;
        @ViewInject(R.id.txt_reason) TextView reasonText;
        @ViewInject(R.id.txt_addr) TextView addrText;
    }
}
