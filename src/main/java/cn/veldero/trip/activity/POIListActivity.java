/*
 * Lists the places of one item type in one city, page by page, by supplying the hooks of
 * BasePullToRefreshActivity. start turns the page's number into an int extra; onInitData reads
 * cityId and infoType and names the screen from ItemTypeEnum when the type is known. requestData
 * passes both to TravelInfoService for every page, and getInitialData offers no cached rows. A
 * tapped place opens POIDetailActivity with the list's own type.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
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
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.api.TravelInfoService;
import cn.veldero.trip.app.Constants.ItemTypeEnum;
import cn.veldero.trip.entity.POI;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The places of one kind (an item type: scenic spots, hotels, shopping, food…) in a city, as a
 * city page asks for them ("CityIndex_InfoList"). A place opens its detail page.
 */
public class POIListActivity extends BasePullToRefreshActivity<POI> {

    @ViewInject(R.id.comm_txt_title)
    TextView titleText;

    TravelInfoService service;
    String cityId;
    int infoType;

    /**
     * infoType is the page's JSON number, which arrives as a Double.
     */
    public static void start(Activity activity, String cityId, Double infoType) {
        Intent intent = new Intent(activity, POIListActivity.class);
        intent.putExtra("cityId", cityId);
        // intValue truncates, so 3.0 becomes 3; infoType must not be null, or unboxing it throws
        // here.
        intent.putExtra("infoType", infoType.intValue());
        activity.startActivity(intent);
    }

    @OnClick(R.id.comm_btn_back)
    void actionBack(View view) {
        finish();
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
        return ViewType.BOTH;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        service = new TravelInfoService();
        cityId = getIntent().getStringExtra("cityId");
        // A missing extra gives 0 and is still sent to every request.
        infoType = getIntent().getIntExtra("infoType", 0);
        ItemTypeEnum itemType = ItemTypeEnum.fromTypeValue(infoType);
        // When fromTypeValue knows no such type, the title is left as the layout has it.
        if (itemType != null) {
            titleText.setText(itemType.getDesc());
        }
    }

    @Override
    protected List<POI> getInitialData() {
        // No cached first page: rows appear only once the first request answers.
        return null;
    }

    @Override
    protected void requestData(int page, int pageSize, PageCallback callback) {
        // Page and size come from the base class, and the answer goes to its callback.
        service.getDestinationPoiList(page, pageSize, infoType, cityId, callback);
    }

    @Override
    protected void onItemClick(POI item, AdapterView<?> parent, View view, int position, long id) {
        // The detail page gets the list's infoType, not a type read from the item.
        POIDetailActivity.start(this, item.uuid, infoType);
    }

    @Override
    protected View getItemView(LayoutInflater inflater, POI item, int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_poi_list_item, parent, false);
            holder = new ItemViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(item.img_cover, holder.coverView);
        holder.nameView.setText(item.name_ch);
        // The ctype values are joined into the tags view by TripUtils.setJoinedText.
        TripUtils.setJoinedText(holder.tagsView, item.ctype);
        // A blank score is left out: score "4.5" with 12 comments gives "4.5分 12条点评", a blank
        // score gives just "12条点评".
        holder.commentView.setText((ValidationUtils.isEmpty2(item.score) ? "" : item.score + "分 ") + item.comment_num + "条点评");
        holder.addrView.setText(item.addr);
        return convertView;
    }

    @Override
    protected void onRelease() {
        // Cancels the service's pending requests when the base class releases the screen.
        service.cancelAll();
    }

    static class ItemViewHolder {
        @ViewInject(R.id.imageview)
        ImageView coverView;
        @ViewInject(R.id.tv_name)
        TextView nameView;
        @ViewInject(R.id.tv_tags)
        TextView tagsView;
        @ViewInject(R.id.tv_comment)
        TextView commentView;
        @ViewInject(R.id.tv_addr)
        TextView addrView;
    }
}
