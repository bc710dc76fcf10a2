/*
 * Lists search results for the keyword passed in the intent, on top of BasePullToRefreshActivity.
 * The base class asks requestData for each page, which forwards the page number, size and callback
 * to TripApi.searchSchedules, and it calls getItemView to draw each Schedule. A header showing the
 * keyword sits above the list and becomes visible once the first page loads or fails. Row taps are
 * handled by a listener on each row's layout, not by onItemClick. Any return from request 1103
 * sets RESULT_OK for the caller.
 */
package cn.veldero.trip.activity.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BasePullToRefreshActivity;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.entity.Schedule;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchTripResultActivity extends BasePullToRefreshActivity<Schedule> {

	@ViewInject(R.id.comm_txt_title) TextView titleView;
	
	TripApi service;
	
	String keyword;
	View headerView;

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		
		service = new TripApi();
		
		titleView.setText("搜索结果");
		keyword = getIntent().getStringExtra("keyword");
		
		// The header starts hidden, and onPageLoaded or onPageError makes it visible.
		headerView = getLayoutInflater().inflate(R.layout.activity_schedule_search_result_header, null);
		TextView textView = (TextView) headerView.findViewById(R.id.textview);
		textView.setText(keyword);
		headerView.findViewById(R.id.layout_header).setOnClickListener(new SearchTripResultCustomizeClickListener(this));
		headerView.setVisibility(View.INVISIBLE);
		ListView actualListView = listView.getRefreshableView();
		actualListView.addHeaderView(headerView);
	}
	
	@Override
	protected void requestData(int pageNo, int size, BasePullToRefreshActivity<Schedule>.PageCallback listener) {
		service.searchSchedules(keyword, pageNo, size, listener);
	}
	
	@Override
	protected View getItemView(LayoutInflater inflater, Schedule item, int position, View convertView, ViewGroup parent) {
		ResultItemHolder holder = null;
		// On first inflation the row's views are injected into a holder that is stored as the tag;
		// recycled rows take the holder back from the tag instead of looking up each view again.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.activity_schedule_search_result_item, null);
			holder = new ResultItemHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ResultItemHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(item.img_cover, holder.coverImage);
		
		holder.typeView.setText(item.trip_type_str);
		holder.nameView.setText(item.pdu_name);
		holder.tagView.setText(item.tags_name);
		holder.descView.setText(item.recommend_info);
		
		// A new listener is set on each bind, so a recycled row opens the item it now shows, not
		// the item it showed before.
		holder.itemLayout.setOnClickListener(new SearchTripResultScheduleClickListener(this, item));
		
		return convertView;
	}
	
	/**
	 * Left empty because taps go to the listener set on each row's layout.
	 */
	@Override
	protected void onItemClick(Schedule item, AdapterView<?> adapterView, View view, int position, long id) {
	}
	
	@Override
	protected void onPageError(int requestCode, BaseException e) {
		super.onPageError(requestCode, e);
		
		// After the base class handles the error, the fail view is hidden and the header is shown,
		// so the keyword header stays visible and clickable even when loading fails.
		failView.setVisibility(View.INVISIBLE);
		headerView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onPageLoaded(int requestCode, PageData<Schedule> result) {
		super.onPageLoaded(requestCode, result);
		
		// The empty view is hidden and the header shown after every load, even when the result has
		// no items.
		emptyView.setVisibility(View.INVISIBLE);
		headerView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onRelease() {
		service.cancelAll();
	}
	
	@Override
	protected List<Schedule> getInitialData() {
		return null;
	}
	
	@Override
	protected ViewType getViewType() {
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
	
	@OnClick(R.id.image_back)
	void actionBack(View v) {
		finish();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Passes RESULT_OK back to the caller for any return from request 1103, whatever
		// resultCode came back.
		switch (requestCode) {
		case 1103:
			setResult(RESULT_OK);
			break;
		default:
			break;
		}
	}
	
	/**
	 * ViewUtils.inject fills these fields from the row layout the first time the row is inflated.
	 */
	private class ResultItemHolder {
		
		@ViewInject(R.id.layout_item) View itemLayout;
		@ViewInject(R.id.imageview) ImageView coverImage;
		@ViewInject(R.id.tv_type) TextView typeView;
		@ViewInject(R.id.tv_title) TextView nameView;
		@ViewInject(R.id.tv_tag) TextView tagView;
		@ViewInject(R.id.tv_desc) TextView descView;
	}
}
