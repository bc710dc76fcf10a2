/*
 * Shows a screen for choosing a trip to add. On creation it asks TripApi for page 1 of hot
 * schedules, and HotScheduleCallback keeps that result's hot country list, shown in a grid header
 * above the list, and puts its schedules in the list below. The `loading` flag makes refreshList
 * skip a new request while one is pending, and the callback clears it when the request ends. A
 * non-empty keyword opens SearchTripResultActivity with request code 1103, and when that activity
 * returns, this one sets RESULT_OK for its own caller.
 */
package cn.veldero.trip.activity.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.entity.GetHotScheduleResult;
import cn.veldero.trip.entity.Schedule;
import cn.veldero.trip.widget.AutoScaleTextView;
import cn.veldero.trip.widget.ExpandHeightGridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class SearchAddTripActivity extends BaseTripActivity {

	@ViewInject(R.id.pull_listview) PullToRefreshListView resultList;
	@ViewInject(R.id.layout_empty) View emptyLayout;
	@ViewInject(R.id.layout_fail) View failLayout;
	@ViewInject(R.id.edt_text) EditText searchEdit;
	
	
	int page;
	final int pageSize = 20;
	boolean loading;

	GetHotScheduleResult hotResult;
	ArrayList<Schedule> schedules;

	LayoutInflater inflater;
	View headerView;
	ExpandHeightGridView hotGrid;
	CountryGridAdapter countryAdapter;
	ScheduleListAdapter scheduleAdapter;
	
	TripApi service;
	
	/**
	 * True before any page-1 success, because hotResult is still null, or when both the hot
	 * country list and the schedules are empty. onError2 uses it to show the fail layout only when
	 * nothing is on screen, and onSuccess uses it to choose between the header and the empty
	 * layout.
	 */
	private boolean hasNoData() {
		return hotResult == null || (ValidationUtils.isEmpty2(hotResult.extobj.hotCountryList) && ValidationUtils.isEmpty2(schedules));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search_add_trip);
		ViewUtils.inject(this);
		
		// 顶栏
		searchEdit.setHint("国家 | 城市 | 线路");
		searchEdit.clearFocus();
		// 结果
		schedules = new ArrayList<>();
		// Counts the pages loaded so far: each page-1 success sets it back to 1, and each later
		// page adds one.
		page = 1;
		
		// 初始化布局
		inflater = getLayoutInflater();
		
		failLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		// 列表
		resultList.setMode(Mode.PULL_FROM_START);
		// 推荐区域
		headerView = inflater.inflate(R.layout.activity_search_add_trip_list_header, null);
		hotGrid = (ExpandHeightGridView) headerView.findViewById(R.id.gridView);
		countryAdapter = new CountryGridAdapter();
		hotGrid.setAdapter(countryAdapter);
		ListView actualListView = resultList.getRefreshableView();
		// The header goes in before the adapter is set below, since ListView on older platform
		// versions rejects addHeaderView after setAdapter.
		actualListView.addHeaderView(headerView);		
		// Stays hidden until a successful load finds countries or schedules.
		headerView.setVisibility(View.INVISIBLE);
		// 行程项目
		scheduleAdapter = new ScheduleListAdapter();
		resultList.setAdapter(scheduleAdapter);
		
		// 服务
		service = new TripApi();
		
		// 事件
		resultList.setOnRefreshListener(new SearchAddTripRefreshListener(this));
		resultList.setOnItemClickListener(new SearchAddTripItemClickListener(this));
		hotGrid.setOnItemClickListener(new RecommendDistrictClickListener(this));
		
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(new SearchAddTripEditorActionListener(this));
		
		// 加载
		refreshList(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		service.cancelAll();
	}
	
	/**
	 * Sets the flag before sending the request; the callback keeps pageNo so onSuccess knows
	 * whether to replace the list or append to it.
	 */
	void loadPage(int pageNo) {
		loading = true;
		
		service.fetchHotSchedule(pageNo, pageSize, new HotScheduleCallback(pageNo));
	}
	
	/**
	 * Does nothing while a load is pending, so a second pull cannot start a duplicate page-1
	 * request.
	 */
	protected final void refreshList(boolean angleUp) {
		if(!loading){
			resultList.setRefreshing(angleUp);
			loadPage(1);
		}
	}
	
	@OnClick(R.id.image_back)
	void actionBack(View v) {
		finish();
	}
	
	@OnClick(R.id.btn_search)
	void actionSearch(View v) {
		String keyword = searchEdit.getText().toString().trim();
		// The keyword is trimmed first, so input made only of spaces counts as empty and just
		// shows the toast.
		if(ValidationUtils.isEmpty2((Object) keyword)) {
			showToast("请输入搜索关键字");
		} else {
			Intent intent = new Intent(this, SearchTripResultActivity.class);
			intent.putExtra("keyword", keyword);
			// 1103 is the code that onActivityResult checks for.
			startActivityForResult(intent, 1103);
		}
	}
		
	/**
	 * Gets the result of one page request and updates the list, the grid and the empty and fail
	 * layouts; requestPage records which page the request asked for.
	 */
	private class HotScheduleCallback extends TaskManager.SimpleTaskCallback<GetHotScheduleResult> {
		
		int requestPage;
		
		public HotScheduleCallback(int requestPage) {
			this.requestPage = requestPage;
		}

		@Override
		public void onStart2() {
			super.onStart2();
			
			// Hides any earlier empty or fail message when a new request starts.
			emptyLayout.setVisibility(View.INVISIBLE);
			failLayout.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onError2(BaseException e) {
			resultList.onRefreshComplete();
			
			handleException(e);
			
			// A failed request that runs while data is already shown keeps that data on screen and
			// does not show the fail layout.
			if(hasNoData()) {
				failLayout.setVisibility(View.VISIBLE);
			}
			loading = false;
		}

		@Override
		public void onSuccess(GetHotScheduleResult result) {
			resultList.onRefreshComplete();
			loading = false;
			// Page 1 clears the schedules and takes the new hotResult; later pages only append, so
			// the grid keeps the countries from the last page-1 result.
			if(requestPage == 1) {
				page = 1;
				schedules.clear();
				hotResult = result;
			} else {
				page++;
			}
			schedules.addAll(result.list);
			
			scheduleAdapter.notifyDataSetChanged();
			countryAdapter.notifyDataSetChanged();
			
			if(hasNoData()) {
				headerView.setVisibility(View.INVISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				headerView.setVisibility(View.VISIBLE);
			}
			// A full page means more may follow, so pulling from the end is enabled; for example,
			// 13 items against a pageSize of 20 marks the last page, and only pull from start
			// remains.
			if(result.list.size() < pageSize) {
				resultList.setMode(Mode.PULL_FROM_START);
			} else {
				resultList.setMode(Mode.BOTH);
			}
		}
	}
	
	private class ScheduleListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return schedules.size();
		}

		/**
		 * Returns the position, not the Schedule, so callers must read schedules themselves.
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
		public View getView(int position, View view, ViewGroup parent) {
			if(view == null) {
				view = inflater.inflate(R.layout.comm_list_item1, null);
			}
			TextView nameView = (TextView) view.findViewById(R.id.textview);
			nameView.setText(schedules.get(position).pdu_name);
			
			return view;
		}
	}
	
	private class CountryGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero until a page-1 success sets hotResult, so the grid is empty before then.
			return hotResult != null ? hotResult.extobj.hotCountryList.size() : 0;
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
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a fresh view on each call and ignores the recycled one.
			view = inflater.inflate(R.layout.activity_search_add_trip_list_header_grid_item, null);
			AutoScaleTextView textView = (AutoScaleTextView) view.findViewById(R.id.textview);
			textView.setText(hotResult.extobj.hotCountryList.get(position).name);
			
			return view;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any return from request 1103 sets RESULT_OK, whatever resultCode the search screen sent
		// back.
		switch (requestCode) {
		case 1103:
			setResult(RESULT_OK);
			break;
		default:
			break;
		}
	}
}
