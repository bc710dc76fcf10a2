/*
 * Shows a pull-to-refresh list whose rows and count belong to the subclass, plus a search bar that
 * fades out on upward scrolls or flings of the list and fades back in on downward ones.
 * onCreateView builds the views from base_pulltorefresh2, lets the subclass load its state, then
 * wires the adapter and listeners and requests page 1. Requests go through requestPage with a
 * PullItemCallback, which records the page index and forwards results and errors to abstract
 * hooks. Touch events on the list feed a GestureDetector whose listener starts the fades, tracked
 * through searchVisible and a tag on the search view.
 */
package cn.veldero.trip.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 使用PullToRefreshListView的基本Fragment
 * 上拉时隐藏搜索栏, 下拉时显示搜索栏
 */
public abstract class BasePullToRefreshTwoFragment<T> extends TabFragment {
    protected PullToRefreshListView listView;

    protected View failView;
    protected View searchView;
    protected View titleView;
    protected View emptyView;

    protected ViewType viewType;

    /**
     * Inflater built from the application context and passed to getItemView for every row.
     */
    private LayoutInflater inflater;

    /**
     * Set true by loadPage; while it is true, loadPage issues no further request.
     */
    protected boolean loading;
    protected PullListTwoAdapter adapter;
    protected int page;
    /**
     * Default returned by getPageSize and passed to requestPage.
     */
    private final int pageSize = 20;
    /**
     * Page given to the most recently created PullItemCallback, exposed through getPageIndex.
     */
    private int pageIndex;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews must come first so the views exist when loadData runs; initList then calls
        // initData and issues the first request.
        View view = inflater.inflate(getLayoutId(), container, false);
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
     * 初始化视图
     */
    private void initViews(View view) {
        viewType = getViewType();
        titleView = view.findViewById(R.id.layout_title);
        inflater = LayoutInflater.from(BaseApplication.getAppContext());

        // This layout is always used here and also carries the search bar; the subclass container
        // only hosts it.
        View layoutView = inflater.inflate(R.layout.base_pulltorefresh2, null);
        searchView = layoutView.findViewById(R.id.layout_search);

        ViewGroup container = (ViewGroup) view.findViewById(getContainerId());
        listView = (PullToRefreshListView) layoutView.findViewById(R.id.pull_listview);
        listView.getRefreshableView().setDividerHeight(0);
        emptyView = layoutView.findViewById(R.id.layout_empty);
        failView = layoutView.findViewById(R.id.layout_fail);
        container.addView(layoutView);

        failView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    protected abstract View getItemView(LayoutInflater inflater, int pos, View convertView, ViewGroup parent);

    /**
     * Created in initList; touch events on the list are routed to it through touchListener.
     */
    GestureDetector gestureDetector;

    /**
     * 初始化监听器、Adatpter、异步线程等
     */
    private void initList() {
        /**初始化默认参数**/
        page = 1;
        // The listener converts its gesture thresholds from dp using this context's screen
        // density.
        gestureDetector = new GestureDetector(getContext(), new ScrollToggleListener(getContext()));
        // touchListener is set by a field initializer, so it already exists when this runs.
        listView.getRefreshableView().setOnTouchListener(touchListener);

        // initData runs before the adapter is attached, so any state read by getItemCount and
        // getItemView can be prepared here.
        initData();

        adapter = new PullListTwoAdapter();
        listView.setAdapter(adapter);

        /*初始只允许下拉刷新*/
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new TwoFragmentPullRefreshListener(BasePullToRefreshTwoFragment.this));
        listView.setOnItemClickListener(new TwoFragmentItemClickListener(BasePullToRefreshTwoFragment.this));
        listView.getRefreshableView().setOnItemLongClickListener(new TwoFragmentItemLongClickListener(BasePullToRefreshTwoFragment.this));
        /* 刷新状态默认false, 设置为false */
        loading = false;
        // loading was just set false, so page 1 is requested here whenever the fragment is
        // attached.
        if (!loading) {
            loadPage(1);
        }
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * listview的回调，接收请求的数据
     */
    protected class PullItemCallback extends TaskManager.SimpleTaskCallback<T> {

        /**
         * Each new callback overwrites the fragment-wide pageIndex, so getPageIndex reports the
         * latest request's page even before that request completes.
         */
        public PullItemCallback(int pageIndex) {
            BasePullToRefreshTwoFragment.this.pageIndex = pageIndex;
        }

        /**
         * 开始获取数据
         */
        @Override
        public void onStart2() {
            super.onStart2();
            emptyView.setVisibility(View.INVISIBLE);
            failView.setVisibility(View.INVISIBLE);
            // The search bar is forced visible at the start of every request.
            searchView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError2(BaseException e) {
            // No view or loading state changes here; the subclass hook handles the error entirely.
            onLoadError(e);
        }

        @Override
        public void onSuccess(T t) {
            onLoadSuccess(t);
        }
    }

    /**
     * 下拉刷新的Adapater
     */
    protected class PullListTwoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count comes from the subclass, so it must stay in step with what getItemView
            // can draw.
            return getItemCount();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; rows are produced by the subclass in getView.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return BasePullToRefreshTwoFragment.this.getItemView(BasePullToRefreshTwoFragment.this.inflater, i, view, viewGroup);
        }
    }

    protected abstract int getItemCount();

    /**
     * 请求第page页的数据
     */
    protected abstract void requestPage(int page, int pageSize, PullItemCallback callback);
    /**
     * 请求成功后的处理
     */
    protected abstract void onLoadSuccess(T item);

    /**
     * 加载错误后的处理
     */
    protected abstract void onLoadError(BaseException e);

    /**
     * 请求第page页的数据
     */
    void loadPage(int page) {
        // Skipped when the fragment is detached or when a request is still marked as loading.
        if (isAdded() && !loading) {
            loading = true;
            requestPage(page, getPageSize(), new PullItemCallback(page));
        }
    }


    /**
     * 一次获取的数据总量，默认是20，可由子类覆盖
     */
    protected int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    protected abstract void onItemClick(AdapterView<?> adapterView, View view, int i, long l);

    protected void onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {};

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

        listView.setOnItemClickListener(null);
        listView.getRefreshableView().setOnItemLongClickListener(null);
        onRelease();
    }

    protected enum ViewType {
        PULLDOWN,/*仅下拉刷新*/
        BOTH/*下拉刷新和上拉加载*/
    }
    private View.OnTouchListener touchListener = new TwoFragmentTouchListener(this);

    /**
     * Starts true because the search bar is visible after layout; hideSearch and showSearch read
     * it to choose which fade to start.
     */
    boolean searchVisible = true;

    class ScrollToggleListener implements GestureDetector.OnGestureListener {
        /**
         * Example: at density 2.0 the slop becomes 2 px and the fling threshold 800 px/s; the int
         * cast truncates, so at density 0.75 the slop is 0 and any vertical movement counts.
         */
        final int minVelocityDp = 400;
        final int touchSlopDp = 1;
        int touchSlop;
        int minVelocity;

        public ScrollToggleListener(Context ctx) {
            final float density = ctx.getResources().getDisplayMetrics().density;
            touchSlop = (int) (touchSlopDp * density);
            minVelocity = (int) (minVelocityDp * density);
            LogUtils.logError("mTouchSlop:" + touchSlop + " mMinimumVelocity:" + minVelocity);
        }

        @Override
        public boolean onDown(MotionEvent e1) {
            // Each gesture callback here returns false, reporting the event as not handled.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A negative velocityY is an upward fling; at density 2.0, a fling of -900 px/s hides
            // the bar while -500 px/s does nothing.
            if(Math.abs(velocityY) > minVelocity) {
                if(velocityY < 0) {
                    //上拉隐藏
                    hideSearch();
                } else {
                    //下拉显示
                    showSearch();
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e1) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // distanceY is the previous y minus the current y, so a positive value means the
            // finger moved up and the bar hides; movements within touchSlop are ignored.
            if(Math.abs(distanceY) > touchSlop) {
                if(distanceY > 0) {
                    hideSearch();
                } else {
                    showSearch();
                }
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e1) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e1) {
            return false;
        }
    }

    /* 搜索栏可见且未在淡出时才开始淡出 */
    private void hideSearch() {
        // The tag is only ever set to fadingOut or fadingIn in this class; null means no fade has
        // started yet.
        Object tag = searchView.getTag();
        if(searchVisible && (tag == null || !tag.toString().equals("fadingOut"))) {
            fadeOutSearch();
        }
    }

    private void fadeOutSearch() {
        Animation hideAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        hideAnim.setAnimationListener(new HideAnimationListener(this));

        // A running fade, such as a fade-in interrupted midway, is cancelled first so two
        // animations never run on the bar at once.
        if(searchView.getAnimation() != null)
            searchView.getAnimation().cancel();
        // The tag is set before the animation starts, so further scroll events during the fade are
        // rejected by hideSearch.
        searchView.setTag("fadingOut");
        searchView.startAnimation(hideAnim);
    }

    /* 搜索栏不可见且未在淡入时才开始淡入 */
    private void showSearch() {
        Object tag = searchView.getTag();
        if(!searchVisible && (tag == null || !tag.toString().equals("fadingIn"))) {
            fadeInSearch();
        }
    }

    private void fadeInSearch() {
        // searchVisible is not changed here; the fade-in starts while it is still false.
        Animation showAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        showAnim.setAnimationListener(new ShowAnimationListener(this));

        if(searchView.getAnimation() != null)
            searchView.getAnimation().cancel();
        // Marks the fade-in as running so showSearch does not restart it on every downward scroll
        // event.
        searchView.setTag("fadingIn");
        searchView.startAnimation(showAnim);
    }
}
