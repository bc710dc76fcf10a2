/*
 * Shows a paged list of T in a pull-to-refresh list and handles the paging itself. onCreate sets
 * the layout, calls onPrepare, builds the views, calls onInitData, then initList fills items with
 * getInitialData, attaches the adapter and listeners, and starts loading page 1. The subclass's
 * requestData does the fetch and reports through a PageCallback. That callback replaces items on
 * page 1 and appends them on later pages, shows the empty or fail view, and in BOTH mode allows
 * pull-up only after a full page. The loading flag is shared by setRefreshing, loadPage and the
 * callback, and setRefreshing skips a reload while it is set.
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
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.entity.comm.PageData;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePullToRefreshActivity<T> extends BaseTripActivity {
	protected PullToRefreshListView listView;

	/**
	 * Does nothing while a request is pending. Otherwise it passes the flag to the list view and
	 * always reloads from page 1, whatever the flag is.
	 */
	public final void setRefreshing(boolean isRefreshing){
		if(!this.loading){
			this.listView.setRefreshing(isRefreshing);
			loadPage(1);
		}
	}
	public static enum ViewType {
		PULLDOWN, BOTH
	}

	protected ArrayList<T> items;
	protected BasePullToRefreshActivity<T>.ItemAdapter adapter;

	/**
	 * 当前已加载的页码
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
	/**
	 * Set by loadPage and cleared by PageCallback on success or on error.
	 */
	private boolean loading;
	private ViewType viewType;

	private void initViews() {
		this.viewType = getViewType();
		// This inflater builds the standard layout and is also the one handed to getItemView for
		// every row.
		this.inflater = LayoutInflater.from(BaseApplication.getAppContext());
		// With a custom layout, the subclass must assign listView, emptyView and failView before
		// this method runs (onPrepare runs first), because the lines after this block use all
		// three.
		if(!isCustomLayout()){
			View view = inflater.inflate(R.layout.base_pulltorefresh, null);
			// The container id is looked up in the layout that getLayoutId set in onCreate.
			ViewGroup group = (ViewGroup) findViewById(getContainerId());
			this.listView = (PullToRefreshListView) view
					.findViewById(R.id.pull_listview);
			this.emptyView = view.findViewById(R.id.layout_empty);
			this.failView = view.findViewById(R.id.layout_fail);
			group.addView(view); 
		}
		ListView list = this.listView.getRefreshableView();
		list.setDividerHeight(0);  
		// Both status views start hidden; only PageCallback shows them.
		this.failView.setVisibility(View.INVISIBLE);
		this.emptyView.setVisibility(View.INVISIBLE);
	}

	private void initList() {
		this.items = new ArrayList<T>();
		this.pageIndex = 1;
		ListView list = this.listView.getRefreshableView();
		list.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));

		List<T> initialData = getInitialData();
		// Initial items are shown until the first page arrives; a successful page 1 clears them.
		if (!ValidationUtils.isEmpty2(initialData)) {
			items.addAll(initialData);
		}

		this.adapter = new ItemAdapter();
		this.listView.setAdapter(adapter);
		// Pull-up starts disabled; onSuccess turns it on later, and only in BOTH mode.
		this.listView.setMode(Mode.PULL_FROM_START);
		this.listView.setOnRefreshListener(new BasePullRefreshListener(this));
		this.listView.setOnItemClickListener(new PullToRefreshItemClickListener(this));
		this.listView.getRefreshableView().setOnItemLongClickListener(new PullToRefreshItemLongClickListener(this));
		// Clearing the flag first lets setRefreshing pass its guard and start loading page 1.
		this.loading = false;
		setRefreshing(true);
	}

	/**
	 * Has no guard of its own, so callers such as setRefreshing must check loading themselves. It
	 * always asks for getPageSize() items, which is 20.
	 */
	void loadPage(int page) {
		this.loading = true;
		requestData(page, getPageSize(), new PageCallback(page));
	}

	/**
	 * Keeps the page it was created for, so onSuccess can tell whether to replace the items or
	 * append to them.
	 */
	public class PageCallback extends
			SimpleTaskCallback<PageData<T>> {
		int page;

		public PageCallback(int page) {
			this.page = page;
		}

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
			// On an error, items already loaded stay on screen; the fail view appears only when
			// the list is empty.
			if (items.isEmpty()) {
				failView.setVisibility(View.VISIBLE);
			}
			loading = false;
			onPageError(this.page, e);
		}

		@Override
		public void onSuccess(PageData<T> result) {
			listView.onRefreshComplete();

			// pageIndex is reset on page 1 and otherwise goes up by one, not to the requested
			// page. After page 1 it is 1, and a successful page 2 makes it 2.
			if (this.page == 1) {
				pageIndex = 1;
				items.clear();
			} else {
				pageIndex++;
			}
			items.addAll(result.list);
			// The empty view is shown only when the merged list has no items, so an empty later
			// page leaves the view as it was.
			adapter.notifyDataSetChanged();if (items.isEmpty()) {emptyView.setVisibility(View.VISIBLE);}

			if (viewType == ViewType.BOTH) {
				// With a page size of 20, a page of 20 items enables pull-up for the next page. A
				// page of 12 is taken as the last page and drops back to pull-down only. In
				// PULLDOWN mode the mode is never changed here.
				if (result.list.size() < getPageSize()) {
					listView.setMode(Mode.PULL_FROM_START);
				} else {
					listView.setMode(Mode.BOTH);
				}
			}
			// The flag is cleared before the hook runs, so onPageLoaded may start another load.
			loading = false;
			onPageLoaded(this.page, result);
		}
	}

	/**
	 * 每页大小
	 */
	private final int pageSize = 20;

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 初始要展现的数据
	 */
	protected abstract List<T> getInitialData();

	protected abstract void onRelease();

	/**
	 * Always equals items.size(), because the adapter counts the items list.
	 */
	protected final int getItemCount() {
		return this.adapter.getCount();
	}

	protected abstract ViewType getViewType();

	/**
	 * 获取视图
	 */
	protected abstract View getItemView(LayoutInflater inflater, T item,
			int position, View convertView, ViewGroup parent);

	/**
	 * 加载完成调用
	 */
	protected void onPageLoaded(int page, PageData<T> result) {
	}

	public class ItemAdapter extends BaseAdapter {
		protected ItemAdapter() {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the item; the item itself comes from items.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			T item = items.get(position);
			return getItemView(inflater, item, position, convertView, parent);
		}
	}

	protected final boolean isLoading() {
		return this.loading;
	}

	/**
	 * 页加载错误
	 */
	protected void onPageError(int page, BaseException e) {

	}

	/**
	 * 请求数据
	 */
	protected abstract void requestData(int page, int pageSize,
			PageCallback pageCallback);

	protected abstract int getContainerId();

	protected abstract void onInitData(Bundle savedInstanceState);

	protected abstract void onItemClick(T item, AdapterView<?> parent,
			View view, int position, long id);

	protected void onItemLongClick(T item, AdapterView<?> parent, View view,
			int position, long id) {
	}

	protected abstract int getLayoutId();
	
	protected boolean isCustomLayout(){
		return false;
	}
	
	protected void onPrepare(){
		
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = this.getLayoutId();
		setContentView(layoutId);
		onPrepare();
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
