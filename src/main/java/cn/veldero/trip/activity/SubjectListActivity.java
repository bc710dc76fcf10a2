/*
 * Lists the products of one recommended subject in a pull-to-refresh list that loads in both
 * directions, and opens a product's detail on tap. The Subject arrives as the "subject" extra;
 * onInitData shows its title, and every request uses its id. getInitialData reads page 1
 * synchronously from PduService.getPduBySubject, and requestData asks loadPduBySubject for
 * whichever page is requested. getItemView binds each Product row with the same full-width 8:5
 * cover and two-digit count format as the store screen.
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

import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.PduService;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.entity.Subject;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐主题产品列表Activity
 *
 */
public class SubjectListActivity extends BasePullToRefreshActivity<Product> {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleView;

    /**
     * Serves both the synchronous first page and the paged loads.
     */
    private PduService subjectService;

    /**
     * Set from the intent in onInitData; its id selects the products for every request.
     */
    private Subject subject;


    /**
     * 启动Activity
     *
     * @param activity
     * @param subject
     */
    public static void launch(Activity activity, Subject subject) {
        Intent intent = new Intent(activity, SubjectListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("subject", subject);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 设置首页图片的显示大小
     */
    private void applyCoverSize(ImageView coverImageView) {
        // Same full-width 8:5 sizing; a 720 px wide screen gives a 450 px tall cover.
        ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
        float coverWidth = DeviceUtils.getScreenWidth();
        params.width = (int) coverWidth;
        params.height = (int) (coverWidth * 5 / 8);
        coverImageView.setLayoutParams(params);
    }

    /**
     * 事件绑定
     */
    @OnClick({R.id.comm_btn_left})
    private void setListener(View view) {
        // Only the back button is bound, and it closes the screen.
        switch (view.getId()) {
            case R.id.comm_btn_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected View getItemView(LayoutInflater layoutInflater, Product product, int position, View convertView, ViewGroup viewGroup) {

        ProductViewHolder holder = null;
        // Inflates, sizes and tags a row once; recycled rows reuse their holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_home_trip_item, null);
            holder = new ProductViewHolder();
            ViewUtils.inject(holder, convertView);
            applyCoverSize(holder.coverImage);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(product.img_cover, holder.coverImage);

        int count = product.recommend_num;
        // Single-digit counts get a leading zero, so 3 shows as "03"; 0 and 10 or more are shown
        // as they are.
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
     * 加载产品列表
     *
     * @param callback
     */
    @Override
    protected void requestData(int pageIndex, int pageSize, BasePullToRefreshActivity<Product>.PageCallback callback) {
        // pageIndex and pageSize are passed through unchanged along with the subject's id.
        subjectService.loadPduBySubject(pageIndex, pageSize, subject.id, callback);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        subjectService = new PduService();

        Bundle bundle = getIntent().getExtras();
        // The title is set only when a Subject came through.
        subject = (Subject) bundle.getSerializable("subject");
        if (subject != null) {
            titleView.setText(subject.title);
        }

        // Makes the layout_kindly_tips block of the shared pull-to-refresh layout visible on this
        // screen.
        findViewById(R.id.layout_kindly_tips).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemClick(Product product, AdapterView<?> parent, View view, int position, long id) {
        // The base class hands in the tapped Product itself, so no position arithmetic is needed
        // here.
        ProductDetailActivity.start(this, product.pdu_id, false);
    }

    @Override
    protected void onRelease() {
        subjectService.cancelAll();
    }

    @Override
    protected List<Product> getInitialData() {
        // Page 1 at the base class's page size; a null result becomes a null list.
        PageData<Product> data = subjectService.getPduBySubject(1, getPageSize(), subject.id);
        return data != null ? data.list : null;
    }

    @Override
    protected ViewType getViewType() {
        // Both pull directions are enabled, so the list can refresh and also load further pages.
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

    /**
     * Row views injected from each inflated fragment_home_trip_item layout, the same row layout
     * the store screen uses.
     */
    class ProductViewHolder {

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

}
