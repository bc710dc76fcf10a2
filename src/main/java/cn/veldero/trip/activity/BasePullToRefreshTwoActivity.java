/*
 * A pull-to-refresh list whose data and item count belong to the subclass. The base class builds
 * the standard layout, attaches an adapter that asks getItemCount and getItemView by position, and
 * starts a page-1 load through requestData. PageCallback only hides the status views when a
 * request starts, then passes results to onDataLoaded and errors to onLoadFailed. Nothing here
 * clears loading after a request or calls onRefreshComplete, so those handlers must do it, or
 * refresh() will skip every later reload.
 */
package cn.veldero.trip.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.veldero.trip.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 列表数据与条目数量由子类管理的下拉刷新列表
 */
public abstract class BasePullToRefreshTwoActivity<T> extends
		BaseTripActivity {
	protected PullToRefreshListView listView;

	protected static enum ViewType {
		PULLDOWN, BOTH
	}

	protected BasePullToRefreshTwoActivity<T>.ItemAdapter adapter;

	/**
	 * 当前页码
	 */
	protected int pageIndex;

	/**
	 * 没有数据时的视图
	 */
	protected View emptyView;

	/**
	 * 加载失败时的视图
	 */
	protected View failView;

	private LayoutInflater inflater;
	/** 是否正在加载数据 */
	protected boolean loading;
	private ViewType viewType;
	/** 最近一次请求的页码 */
	private int page;

	/**
	 * Unlike BasePullToRefreshActivity there is no custom-layout option; the standard layout is
	 * always inflated into the container.
	 */
	private void initViews() {
		this.viewType = getViewType();
		this.inflater = LayoutInflater.from(BaseApplication.getAppContext());

		View view = inflater.inflate(R.layout.base_pulltorefresh, null);
		ViewGroup group = (ViewGroup) findViewById(getContainerId());
		this.listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_listview);
		ListView list = this.listView.getRefreshableView();
		list.setDividerHeight(0); 
		
		this.emptyView = view.findViewById(R.id.layout_empty);
		this.failView = view.findViewById(R.id.layout_fail);
		group.addView(view);

		this.failView.setVisibility(View.INVISIBLE);
		this.emptyView.setVisibility(View.INVISIBLE);
	}

	private void initList() {
		this.pageIndex = 1;
		// Runs before the adapter is created and attached, so the subclass can set up the data
		// that getItemCount reads here.
		this.onPrepareList();
		ListView list = this.listView.getRefreshableView();
		list.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));

		this.adapter = new ItemAdapter();
		this.listView.setAdapter(adapter);
		// The mode is fixed once, from viewType. BOTH allows pull-up from the start instead of
		// deciding after each page.
		this.listView.setMode(this.viewType == ViewType.BOTH ? Mode.BOTH
				: Mode.PULL_FROM_START);
		this.listView.setOnRefreshListener(new TwoActivityPullRefreshListener(this));
		this.listView.setOnItemClickListener(new BasePullItemClickListener(this));
		this.listView.getRefreshableView().setOnItemLongClickListener(new BasePullItemLongClickListener(this));
		// The flag must be false here, or refresh() would skip the first load.
		this.loading = false;
		refresh();
	}

	/**
	 * Skips the reload while loading is true; otherwise it shows the refresh indicator and asks
	 * for page 1.
	 */
	protected final void refresh() {
		if (!this.loading) {
			this.listView.setRefreshing(true);
			loadPage(1);
		}
	}

	/**
	 * Sets loading with no check of its own; only a subclass handler can set it back to false.
	 */
	void loadPage(int page) {
		this.loading = true;
		requestData(page, getPageSize(), new PageCallback(page));
	}

	/**
	 * T is the type of the whole result handed to onDataLoaded, not a page wrapper as in the other
	 * base class.
	 */
	protected class PageCallback extends SimpleTaskCallback<T> {

		public PageCallback(int page) {
			BasePullToRefreshTwoActivity.this.page = page;
		}

		@Override
		public void onStart2() {
			super.onStart2();
			emptyView.setVisibility(View.INVISIBLE);
			failView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onError2(BaseException e) {
			// Only forwards the error; the fail view, onRefreshComplete and clearing loading are
			// left to the subclass.
			BasePullToRefreshTwoActivity.this.onLoadFailed(e);
		}

		@Override
		public void onSuccess(T result) {
			// Only forwards the result; the subclass updates its data, notifies the adapter and
			// clears loading.
			BasePullToRefreshTwoActivity.this.onDataLoaded(result);
		}
	}

	/**
	 * 每页大小
	 */
	private final int pageSize = 20;

	protected int getPageSize() {
		return pageSize;
	}

	protected abstract void onRelease();

	protected abstract void onPrepareList();

	/**
	 * The adapter's row count, read each time the list asks.
	 */
	protected abstract int getItemCount();

	protected abstract ViewType getViewType();

	/**
	 * 获取视图
	 */
	protected abstract View getItemView(LayoutInflater inflater, int position,
			View convertView, ViewGroup parent);

	protected class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return BasePullToRefreshTwoActivity.this.getItemCount();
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
			return getItemView(inflater, position, convertView, parent);
		}
	}

	/**
	 * 页加载错误
	 */
	protected abstract void onLoadFailed(BaseException e);

	protected abstract void onDataLoaded(T result);

	/**
	 * 请求数据
	 */
	protected abstract void requestData(int page, int pageSize,
			PageCallback pageCallback);

	protected abstract int getContainerId();

	protected abstract void onInitData(Bundle savedInstanceState);

	protected abstract void onItemClick(AdapterView<?> parent, View view,
			int position, long id);

	protected void onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	protected abstract int getLayoutId();
	

	/**
	 * Final; the order is layout, views, onInitData, then list setup with the first load. There is
	 * no onPrepare step here.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = this.getLayoutId();
		setContentView(layoutId);
		initViews();
		onInitData(savedInstanceState);
		initList();
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		onRelease();
	}

}
