/*
 * Searches points of interest near a fixed coordinate by keyword and shows the results as a paged
 * list. The coordinate arrives as "lat" and "lng" string extras put there by start and read back
 * in onCreate. A search leads to loadPage(1), which sends the keyword, page, page size, coordinate
 * and the logged-in user's uuid to TripService. A PageLoadCallback bound to that page number fills
 * poiList, which NearbyAdapter renders. Loading further pages is possible only after a full page,
 * because the callback switches pull-from-end on or off from the size of each reply.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.comm.PageData;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 周边兴趣点搜索
 */
@Deprecated
public class DiscoverNearbySearchActivity extends BaseTripActivity {
	@ViewInject(R.id.pull_listview) PullToRefreshListView pullListView;
	@ViewInject(R.id.layout_empty) View emptyView;
	@ViewInject(R.id.layout_fail) View failView;
	@ViewInject(R.id.layout_bg) View bgView;
	@ViewInject(R.id.edt_text) EditText keywordEdit;
	
	/**
	 * Number of the last page that loaded successfully. loadPage(1) resets it to 0 and only
	 * PageLoadCallback.onSuccess sets it.
	 */
	int currentPage = 0;
	/**
	 * A reply shorter than this means the last page was reached.
	 */
	final int pageSize = 20;
	
	ArrayList<NearbyPoi> poiList;
	NearbyAdapter adapter;
	TripService tripService;
	String keyword;
	String lat;
	String lng;
	
	/**
	 * Page 1 starts a new search. In-flight requests are cancelled so an older reply cannot be
	 * merged into the new results, and any refresh indicator is closed. Pulling is disabled until
	 * the reply decides whether more pages exist, and a progress dialog is shown. Other pages only
	 * send the request.
	 */
	void loadPage(int page){
		LogUtils.logDebug("reqPage " + page + "  keyword:" + keyword);
		if (page == 1) {
			this.currentPage = 0;
			this.tripService.cancelRequests();
			if (pullListView.isRefreshing()) {
				pullListView.onRefreshComplete();
			}
			this.pullListView.setMode(Mode.DISABLED);
			this.showProgress("", true, null);
		}

		String uuid = null;
		// The uuid stays null when nobody is logged in.
		if (AppPreferences.isLogin()) {
			uuid = AppPreferences.getLoginUser().uuid;
		}

		// Each request gets its own callback carrying its page number, so the reply knows whether
		// to replace or append.
		tripService.searchNearbyPoiByKey(keyword, page, pageSize, lat, lng, uuid, new PageLoadCallback(page));
	}
	
	public static void start(Activity context, String lat, String lng){
		Intent intent = new Intent(context, DiscoverNearbySearchActivity.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		context.startActivity(intent);
	}
	
	@OnClick(R.id.comm_txt_back)
	void actionBack(View view){
		finish();
	}
	
	/**
	 * Input is trimmed first, so text of only spaces counts as empty and shows a toast instead of
	 * searching.
	 */
	@OnClick(R.id.btn_search)
	void actionSearch(View view){
		DeviceUtils.hideSoftInput(this);
		String keywords = keywordEdit.getText().toString().trim();
		
		if (!ValidationUtils.isEmpty2((Object) keywords)) {
			keyword = keywords;
			loadPage(1);
		}else {
			showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u5b57");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover_nearby_search);
		ViewUtils.inject(this);
		
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		
		this.keywordEdit.setHint("\u8bf7\u8f93\u5165\u5173\u952e\u5b57");
		keywordEdit.requestFocus();
		poiList = new ArrayList<NearbyPoi>();
		failView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
		adapter = new NearbyAdapter();
		pullListView.setAdapter(adapter);
		pullListView.setMode(Mode.DISABLED);//初始不允许下拉刷新
		
		tripService = new TripService();
		pullListView.setOnRefreshListener(new SearchRefreshListener(this));
		pullListView.setOnItemClickListener(new SearchItemClickListener(this));
		keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		keywordEdit.setImeActionLabel("\u641c\u7d22", EditorInfo.IME_ACTION_SEARCH);
		keywordEdit.setOnEditorActionListener(new DiscoverNearbySearchEditorActionListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any search still pending when the screen is destroyed.
		tripService.cancelRequests();
	}
	
	private class NearbyAdapter extends BaseAdapter{

		public final int VIEW_TYPE_POI = 0;
		public final int VIEW_TYPE_OTHER = 1;
		
		LayoutInflater inflater; 
		private NearbyAdapter() {
			inflater = getLayoutInflater(); 
		}
		
		@Override
		public int getCount() {
			return poiList.size();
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
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			NearbyPoi poi = poiList.get(position);
			// Type 1 uses the scenic layout; every other value, including unexpected ones, uses
			// the second layout.
			if (poi.type == 1) {
				return VIEW_TYPE_POI;
			}else {
				return VIEW_TYPE_OTHER;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = this.getItemViewType(position);
			if (type == VIEW_TYPE_POI) {
				DiscoverNearbyActivity.ScenicPoiHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.activity_discover_nearby_list_item, null);
					holder = new DiscoverNearbyActivity.ScenicPoiHolder();
					ViewUtils.inject(holder, convertView);
					convertView.setTag(holder);
				}else{
					holder = (DiscoverNearbyActivity.ScenicPoiHolder)convertView.getTag();
				}

				holder.bindPoi(poiList.get(position));
			}else {
				DiscoverNearbyActivity.OtherPoiHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.activity_discover_nearby_list_item2, null);
					holder = new DiscoverNearbyActivity.OtherPoiHolder();
					ViewUtils.inject(holder, convertView);
					convertView.setTag(holder);
				}else{
					holder = (DiscoverNearbyActivity.OtherPoiHolder)convertView.getTag();
				}

				holder.bindPoi(poiList.get(position));
			}
			
			return convertView;
		}
	}

	
	private class PageLoadCallback extends TaskManager.SimpleTaskCallback<PageData<NearbyPoi>> {

		int page;
		public PageLoadCallback(int page){
			this.page = page;
		}
		
		/**
		 * Closes both indicators and leaves poiList and currentPage as they were.
		 */
		@Override
		public void onError2(BaseException e) {
			DiscoverNearbySearchActivity.this.pullListView.onRefreshComplete();
			hideProgress();
			DiscoverNearbySearchActivity.this.handleException(e);
		}

		@Override
		public void onSuccess(PageData<NearbyPoi> data) {

			pullListView.onRefreshComplete();
			DiscoverNearbySearchActivity.this.currentPage = page;
			// Page 1 replaces the old results and scrolls back to the top over 100 ms.
			if (page == 1) {
				poiList.clear();
				ListView refreshableView = pullListView.getRefreshableView();
				refreshableView.smoothScrollToPositionFromTop(0, 0, 100);
			}
			
			DiscoverNearbySearchActivity.this.hideProgress();
			
			// For example, 20 results leave pull-from-end on and 7 turn it off. A final page of
			// exactly 20 leaves it on, and the next pull, returning 0, then turns it off.
			if (data.list.size() < pageSize) {
				DiscoverNearbySearchActivity.this.pullListView.setMode(Mode.DISABLED);
				LogUtils.logDebug("\u6ca1\u6709\u66f4\u591a\u4e86~");
			}else {
				LogUtils.logDebug("\u8fd8\u6709\u66f4\u591a");
				DiscoverNearbySearchActivity.this.pullListView.setMode(Mode.PULL_FROM_END);
			}
			poiList.addAll(data.list);
			adapter.notifyDataSetChanged();

			// Checks the whole list, not this reply, so an empty later page does not bring up the
			// empty background.
			if (ValidationUtils.isEmpty2(poiList)) {
				DiscoverNearbySearchActivity.this.showToast("\u6682\u65e0\u7ed3\u679c\uff0c\u641c\u641c\u5176\u5b83\u7684\u5427~");
				bgView.setVisibility(View.VISIBLE);
			}else {
				bgView.setVisibility(View.INVISIBLE);
			}
			
		}

	}
}
