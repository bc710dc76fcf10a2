package cn.veldero.trip.activity;

import android.content.Context;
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
import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.api.PduService;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Products offered for one country, paged through BasePullToRefreshActivity.
 */
public class TripPduListActivity extends BasePullToRefreshActivity<Product> {
	
	@ViewInject(R.id.comm_txt_title)
	TextView titleView;
	
	PduService service;
	String countryId;
	
	public static void startWithCountry(Context context, String countryId) {
		Intent start = new Intent(context, TripPduListActivity.class);
		start.putExtra("countryId", countryId);
		context.startActivity(start);
	}

	@Override
	protected ViewType getViewType() {
		return ViewType.BOTH;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.comm_activity_pulltorefresh;
	}

	@Override
	protected List<Product> getInitialData() {
		// Returning null means no preset rows, so the list starts from the first load.
		return null;
	}

	
	@Override
	protected int getContainerId() {
		return R.id.layout_container;
	}
	@Override
	protected void onInitData(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		service = new PduService();
		countryId = getIntent().getStringExtra("countryId");
		titleView.setText("旅游线路");
		this.findViewById(R.id.layout_kindly_tips).setVisibility(View.VISIBLE);
		
	}

	@Override
	protected View getItemView(LayoutInflater inflater, Product p, int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_list_item, null);
			holder = new ProductViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		// The last row hides its divider. Because getCount is read on every bind, a recycled view
		// gets the right state.
		if (position == getItemCount() - 1)
			holder.divider.setVisibility(View.INVISIBLE);
		else
			holder.divider.setVisibility(View.VISIBLE);

		ImageLoader.getInstance().displayImage(p.img_cover, holder.coverView);
		holder.nameView.setText(p.pdu_name);
		TripUtils.setJoinedText(holder.tagsView, p.tags_name);
		holder.flagView.setText(p.trip_type_str);

		// With no lowest price, the price text is blanked but its view stays visible, and the
		// suffix view is hidden.
		if (ValidationUtils.isEmpty2((Object) p.lowest_price)) {
			holder.priceView.setVisibility(View.VISIBLE);
			holder.periodView.setVisibility(View.INVISIBLE);
			holder.priceView.setText("");
		} else {
			holder.priceView.setVisibility(View.VISIBLE);
			holder.periodView.setVisibility(View.VISIBLE);
			holder.priceView.setText(String.format("¥%s", p.lowest_price));
		}

		holder.featureView.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	protected void requestData(int pageSize, int pageNo, BasePullToRefreshActivity<Product>.PageCallback callback) {
		service.loadPduListByCountry(pageNo, pageSize, countryId, callback);
	}
		
	@Override
	protected void onRelease() {
		service.cancelAll();
	}
	
	@Override
	protected void onItemClick(Product product, AdapterView<?> parent, View view, int position, long id) {
		// trip_line_only == 1 opens the detail screen for a non-product. Any other value opens the
		// product detail.
		if (product.trip_line_only == 1) {
			NotProductDetailActivity.start(this, product.pdu_id);
		} else {
			ProductDetailActivity.start(this, product.pdu_id, true);
		}
	}

	private static class ProductViewHolder {
		@ViewInject(R.id.divider)
		View divider;
		@ViewInject(R.id.imageview)
		ImageView coverView;
		@ViewInject(R.id.tv_pdu_name)
		TextView nameView;
		@ViewInject(R.id.tv_tags)
		TextView tagsView;
		@ViewInject(R.id.tv_flag)
		TextView flagView;
		@ViewInject(R.id.tv_price)
		TextView priceView;
		@ViewInject(R.id.tv_feature)
		TextView featureView;
		@ViewInject(R.id.tv_qi)
		TextView periodView;
	}
	@OnClick(R.id.btn_back)
	void actionBack(View view) {
		finish();
	}


}
