/*
 * Shows a paged list in a pull-to-refresh list view and drives its loading. onCreateView inflates
 * the subclass layout, finds or builds the list, empty and fail views, lets the subclass prepare
 * its data, then sets up the adapter and starts a refresh of page 1. Subclasses fetch pages in
 * requestPage and report back through a PullPageCallback. That callback merges the result into
 * items, tracks the page number, toggles the empty and fail views, and switches pull-up loading on
 * or off. The loading flag, items and page are shared between the fragment and that callback.
 */
package cn.veldero.trip.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.entity.comm.PageData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用PullToRefreshListView的基本Fragment
 * 如果需要自定义布局，继承本类并覆盖onSelfInitViews，isCustomLayout返回true
 * 如果不需要自动添加base_pulltorefresh布局，则覆盖isCustomLayout返回true
 */
public abstract class BasePullToRefreshFragment<T> extends BaseFragment {
    /**
     * Set in initViews from the built-in layout, or by the subclass in onSelfInitViews when
     * isCustomLayout returns true; everything after initViews assumes it is non-null.
     */
    protected PullToRefreshListView listView;

    /*空数据状态*/
    protected View emptyView;

    /*加载失败状态*/
    protected View failView;

    /**
     * Only looked up and stored here; it is null when the layout has no view with the title id.
     */
    protected View titleView;

    /*Fragment类型*/
    private ViewType viewType;

    /**
     * Inflater built from the application context and handed to getItemView for every row.
     */
    private LayoutInflater inflater;

    /*是否正在加载*/
    private boolean loading;
    protected PullListAdapter adapter;
    /**
     * Number of the last page merged into items; set to 1 by a page-1 success and raised by one on
     * any other success.
     */
    protected int page;
    /**
     * Rows shown by the adapter; seeded from getInitialData, then replaced or extended by each
     * successful load.
     */
    protected ArrayList<T> items;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onSelfInitViews runs before initViews so a custom layout can assign listView, emptyView
        // and failView before they are used; loadData runs before initList so subclass state is
        // ready for getInitialData and the first requestPage.
        final View view = inflater.inflate(getLayoutId(), container, false);
        onSelfInitViews(view);
        initViews(view);
        loadData(savedInstanceState);
        initList();
        return view;
    }

    /**
     * 获取数据
     */
    protected abstract void loadData(Bundle savedInstanceState);

    /**
     * 用户自定义的初始化过程
     * 子类应该在此初始化自定义布局
     */
    protected void onSelfInitViews(View view) {

    }

    /**
     * 初始化视图
     */
    private void initViews(View contentView) {
        viewType = getViewType();
        titleView = contentView.findViewById(R.id.layout_title);
        inflater = LayoutInflater.from(BaseApplication.getAppContext());
        // With the default layout, the list, empty and fail views come from base_pulltorefresh,
        // and that whole layout is appended to the subclass container found through
        // getContainerId.
        if (!isCustomLayout()) {
            View layoutView = inflater.inflate(R.layout.base_pulltorefresh, null);
            ViewGroup container = (ViewGroup) contentView.findViewById(getContainerId());
            listView = (PullToRefreshListView) layoutView.findViewById(R.id.pull_listview);
            emptyView = layoutView.findViewById(R.id.layout_empty);
            failView = layoutView.findViewById(R.id.layout_fail);
            container.addView(layoutView);
        }
        // Runs for both layouts, so a custom layout must already have set listView, failView and
        // emptyView.
        listView.getRefreshableView().setDividerHeight(0);
        failView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    protected abstract View getItemView(LayoutInflater inflater, T item, int position, View convertView, ViewGroup parent);
    /**
     * 是否自定义布局，如果返回true，则不再自动加载base_pulltorefresh布局
     */
    protected boolean isCustomLayout() {
        return false;
    }

    /**
     * 初始化监听器、Adatpter、异步线程等
     */
    private void initList() {

        items = new ArrayList<>();
        /**初始化默认参数**/
        page = 1;
        listView.getRefreshableView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                false, true));//设置快速滑动过程中不加载图片
        /**获取初始数据**/
        List<T> initialData = getInitialData();
        // Initial rows appear at once, before the first request returns; a page-1 success clears
        // them.
        if (!ValidationUtils.isEmpty2(initialData)) {
            items.addAll(initialData);
        }
        adapter = new PullListAdapter();
        listView.setAdapter(adapter);

        /*初始只允许下拉刷新*/
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshFragmentPullRefreshListener(BasePullToRefreshFragment.this));
        listView.setOnItemClickListener(new PullToRefreshFragmentItemClickListener(BasePullToRefreshFragment.this));
        listView.getRefreshableView().setOnItemLongClickListener(new PullToRefreshFragmentItemLongClickListener(BasePullToRefreshFragment.this));
        /* 刷新状态重置为false */
        loading = false;
        // Shows the pull-down indicator and requests the first page.
        refresh();
    }

    /**
     * listview的回调，接收请求的数据
     */
    protected class PullPageCallback extends TaskManager.SimpleTaskCallback<PageData<T>> {

        /**
         * Page this callback was created for; decides whether a success replaces or appends rows.
         */
        int page;

        public PullPageCallback(int page) {

            this.page = page;
        }

        /**
         * 开始获取数据
         */
        @Override
        public void onStart2() {
            super.onStart2();
            emptyView.setVisibility(View.INVISIBLE);
            failView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onError2(BaseException e) {
            e.printStackTrace();

            /*处理异常*/
            showError(e);
            /*下拉状态不显示*/
            listView.onRefreshComplete();

            // The fail view appears only when nothing is listed, so a failed later page keeps the
            // rows already shown.
            if (items.isEmpty()) {
                failView.setVisibility(View.VISIBLE);
            }
            // Cleared before onLoadError so the subclass hook can start another load.
            loading = false;

            onLoadError(page, e);
        }

        /**
         * 获取数据
         */
        @Override
        public void onSuccess(PageData<T> pageData) {

            listView.onRefreshComplete();

            // A page-1 success resets the counter and replaces the list; any other page appends
            // and adds one to the counter, so a page-3 success after page 2 moves it from 2 to 3
            // whatever number was requested.
            if (page == 1) {
                BasePullToRefreshFragment.this.page = 1;
                items.clear();
            } else {
                /*每次加载到新的一页，页码自动加一*/
                BasePullToRefreshFragment.this.page++;
            }


            // pageData.list must be non-null, since addAll throws NullPointerException on null.
            items.addAll(pageData.list);
            adapter.notifyDataSetChanged();

            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            /*根据数据数量判断是否可以上拉加载*/
            if (viewType == ViewType.BOTH) {
                // With the default size 20, a reply of 20 rows enables pull-up for the next page,
                // while 7 rows leaves only pull-down; with PULLDOWN the mode never leaves
                // PULL_FROM_START.
                if (pageData.list.size() < getPageSize()) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            loading = false;

            onLoadSuccess(page, pageData);
        }
    }

    /**
     * 下拉刷新的Adapater
     */
    protected class PullListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count reads items directly, so each change to items needs notifyDataSetChanged
            // before the list redraws.
            return BasePullToRefreshFragment.this.items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; rows are read from items in getView.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup view2) {
            final T t = BasePullToRefreshFragment.this.items.get(i);
            return getItemView(BasePullToRefreshFragment.this.inflater, t, i, view, view2);
        }
    }

    /**
     * 请求第page页的数据
     */
    protected abstract void requestPage(int page, int pageSize, PullPageCallback callback);
    /**
     * 请求成功后的处理
     */
    protected void onLoadSuccess(int page, PageData<T> response) {

    }

    /**
     * 加载错误后的处理
     */
    protected void onLoadError(int page, BaseException ex) {


    }

    /**
     * 刷新数据
     */
    protected final void refresh() {
        // Skipped while a load is in flight, so repeated refresh calls do not issue overlapping
        // page-1 requests.
        if (!loading) {
            listView.setRefreshing(true);
            loadPage(1);
        }
    }

    /**
     * 请求第page页的数据
     */
    void loadPage(int page) {
        // When the fragment is not attached, nothing is requested and loading keeps its value;
        // this method does not check loading itself.
        if (isAdded()) {
            loading = true;
            requestPage(page, getPageSize(), new PullPageCallback(page));
        }
    }


    /**
     * 一次获取的数据总量，默认是20，可由子类覆盖
     */
    protected int getPageSize() {
        // Also passed to requestPage and compared with the returned row count in onSuccess to
        // decide whether another page may follow.
        return 20;
    }

    protected abstract void onItemClick(T t, AdapterView<?> adapterView, View view, int i, long l);

    protected void onItemLongClick(T t, AdapterView<?> adapterView, View view, int i, long l) {};

    protected abstract List<T> getInitialData();

    protected abstract ViewType getViewType();

    protected abstract int getContainerId();

    /*返回布局ID*/
    protected abstract int getLayoutId();

    /**
     * 内存释放
     */
    protected abstract void onRelease();

    /**
     * 释放资源，不仅要释放本类中的内容，还应释放Task中引用的对象
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Listeners are detached before onRelease so row clicks cannot reach the subclass after it
        // releases its resources.
        listView.setOnItemClickListener(null);
        listView.getRefreshableView().setOnItemLongClickListener(null);
        onRelease();
    }

    protected enum ViewType {
        PULLDOWN,/*仅下拉刷新*/
        BOTH/*下拉刷新和上拉加载*/
    }

}
