/*
 * Home tab: a pull-to-refresh list of subject cards below a header that holds a banner pager and
 * shortcut buttons. loadData builds the repository, the two shared lists and the header. initData
 * fills the lists from getHomeObj, and requestPage asks PduService for further pages.
 * onLoadSuccess clears the lists on page 1 and appends otherwise. The subjects and activities
 * lists are read by the list rows, the banner adapter and the click handlers, and onRelease
 * cancels requests before nulling them. Banners scroll without end because the adapter reports
 * Integer.MAX_VALUE pages and maps each position back with a modulo.
 */
package cn.veldero.trip.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.DestinationActivity;
import cn.veldero.trip.activity.HomeSearchActivity;
import cn.veldero.trip.activity.LocalPlayActivity;
import cn.veldero.trip.activity.SubjectListActivity;
import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;
import cn.veldero.trip.activity.trip.CustomizeTripActivity;
import cn.veldero.trip.api.PduService;
import cn.veldero.trip.entity.Activity;
import cn.veldero.trip.entity.HomeObj;
import cn.veldero.trip.entity.Subject;
import cn.veldero.trip.widget.CirclePageIndicator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BasePullToRefreshTwoFragment<HomeObj> implements View.OnClickListener{
    /**
     * Holds the row's child views, filled by ViewUtils.inject from the annotated ids and kept in
     * the row's tag so a recycled row skips the lookups.
     */
    class SubjectViewHolder {
        @ViewInject(R.id.img_subject_bg)
        private ImageView bgImage;
        @ViewInject(R.id.txt_title)
        private TextView titleText;
        @ViewInject(R.id.txt_number)
        private TextView numberText;
        @ViewInject(R.id.txt_label)
        private TextView labelText;
        @ViewInject(R.id.img_type)
        private ImageView typeImage;
    }

    /**
     * Created in loadData and cancelled in onRelease.
     */
    private PduService homeRepository;
    /**
     * Backs the list rows, and row positions index into it directly in getItemView and
     * onItemClick.
     */
    private List<Subject> subjects;
    /**
     * Banner entities shown by the pager. Later pages append to it instead of replacing it.
     */
    private List<Activity> activities;
    private RelativeLayout bannerLayout;
    private ViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;
    private BannerAdapter bannerAdapter;
    /**
     * Kept between 0 and activities.size() - 1 by the page listener, even though pager positions
     * grow without bound.
     */
    private int bannerPosition; //当前轮播页位置
    private LayoutInflater inflater;

    /**
     * 匹配图片
     */
    private String formatImageUrl(View view, String url, int width, int height, int realWidth) {
        // Sets the view to realWidth and gives it a height that keeps the width:height ratio. The
        // multiplication comes first so integer division does not truncate: ratio 8:5 at 1080 px
        // gives 5*1080/8 = 675, whereas 5/8 first would give 0.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = realWidth;
        params.height = height*realWidth/width;
        view.setLayoutParams(params);

        // Puts the actual pixel sizes into the "{[(w)]}" and "{[(h)]}" placeholders; an empty url
        // yields "".
        return !ValidationUtils.isEmpty2((Object) url) ? url.trim().replace("{[(w)]}", String.valueOf(realWidth)).replace("{[(h)]}", String.valueOf(params.height)) : "";
    }

    class BannerAdapter extends PagerAdapter {
        // 持有外部 Fragment，供点击监听使用
        final HomeFragment owner = HomeFragment.this;

        /**
         * Private, so only HomeFragment creates the adapter.
         */
        private BannerAdapter() {
        }

        @Override
        public int getCount() {
            // With zero or one banner the real size is returned and there is no scrolling.
            // Otherwise Integer.MAX_VALUE lets the pager keep moving forward, and instantiateItem
            // wraps the positions.
            if (ValidationUtils.isEmpty2(activities) || activities.size() == 1) {
                return activities.size();
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so changed
            // banner data is redrawn.
            return POSITION_NONE;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtils.logDebug("destroyItem:" + position);
            container.removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtils.logDebug("instantiateItem:" + position);
            // Wraps the pager position onto the banner list: with 3 banners, position 7 shows
            // banner 7 % 3 = 1.
            final Activity banner = activities.get(position%activities.size());

            ImageView bannerImage = new ImageView(getContext());
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page gets its own listener bound to that page's banner.
            bannerImage.setOnClickListener(new ActivityBannerClickListener(BannerAdapter.this, banner));
            container.addView(bannerImage);

            int width = (int) DeviceUtils.getScreenWidth();
            // The 8:5 ratio matches the 5/8 height that setBannerHeight gives the banner layout.
            String url = formatImageUrl(bannerImage, banner.img, 8, 5, width);
            ImageLoader.getInstance().displayImage(url, bannerImage);

            return bannerImage;
        }
    }


    private class BannerPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Maps the pager position to a real index for the indicator: with 3 banners, position
            // 4 gives 1, and positions below the size are used as they are.
            if (position >= activities.size()) {
                bannerPosition = position % activities.size();
            } else {
                bannerPosition = position;
            }
            bannerIndicator.setCurrentItem(bannerPosition);
        }
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    /**
     * 新建实例
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * 设置高度
     */
    private void setBannerHeight(View view) {
        // Full screen width with a height of 5/8 of it, so 1080 px gives 675, the same ratio the
        // banner images are sized to.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        float width = DeviceUtils.getScreenWidth();
        params.width = (int)width;
        params.height = (int) (width*5/8);
        view.setLayoutParams(params);
    }

    @Override
    protected View getItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent)
    {
        // A convertView that is already inflated is reused with its stored holder. Only a new row
        // inflates and injects.
        View v = convertView;
        SubjectViewHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_home_subject_item, null);
            holder = new SubjectViewHolder();
            ViewUtils.inject(holder, v);
            v.setTag(holder);
        } else {
            holder = (SubjectViewHolder) v.getTag();
        }

        final Subject item = subjects.get(position);

        int cellwidth = (int)DeviceUtils.getScreenWidth();
        // Covers use a 16:9 ratio: 1080 px wide gives 9*1080/16 = 607 after integer truncation.
        String url = formatImageUrl(holder.bgImage, item.img_cover, 16, 9, cellwidth);
        ImageLoader.getInstance().displayImage(url, holder.bgImage);
        holder.titleText.setText(item.title);
        holder.numberText.setText(item.num_info);
        holder.labelText.setText(item.label);

        // An unknown type keeps 0, which leaves the type icon empty.
        int type = 0;
        switch (item.type) {
            case 1:
                type = R.drawable.icon_country;
                break;
            case 2:
                type = R.drawable.icon_city;
                break;
            case 3:
                type = R.drawable.icon_activity2;
                break;
        }
        holder.typeImage.setImageResource(type);
        return v;
    }
    @Override
    protected void requestPage(int page, int pageSize,
                               BasePullToRefreshTwoFragment<HomeObj>.PullItemCallback callback) {
        // Paging is delegated to the repository, which reports through the callback supplied by
        // the base class.
        homeRepository.loadHomeList(page, pageSize, callback);
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The lists and the banner adapter must exist before the pager gets its adapter, and
        // before the list asks getItemCount for a size.
        bannerPosition = 0;
        homeRepository = new PduService();
        subjects = new ArrayList<Subject>();
        activities = new ArrayList<Activity>();
        bannerAdapter = new BannerAdapter();
        titleView.setVisibility(View.GONE);
        inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.fragment_home_header_view, null, false);
        bannerLayout = (RelativeLayout) headerView.findViewById(R.id.layout_banner);

        bannerPager = (ViewPager) headerView.findViewById(R.id.viewPager);
        bannerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.circle_indicator);
        bannerPager.setCurrentItem(bannerPosition);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new BannerPageListener());
        bannerIndicator.setRadius(10);
        bannerIndicator.setFillColor(getActivity().getResources().getColor(R.color.font_light_1));
        // A spacing of 10 is scaled by screen density, so the gap is about 10 dp on any screen.
        bannerIndicator.setSpacing(DeviceUtils.getScreenDensity()*10);
        // The shortcut buttons are wired here and the search view on the next lines. All of them
        // route to onClick.
        setListener(headerView);
        listView.getRefreshableView().addHeaderView(headerView);
        searchView.setOnClickListener(this);
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position,
                               long id) {
        final Subject item = subjects.get(position);
        // Types 1 and 2 open the country or city detail with that same type, type 3 opens the
        // subject list, and any other type does nothing.
        switch (item.type) {
            case 1:
                CountryOrCityDetailActivity.start(getActivity(), item.id, 1);
                break;
            case 2:
                CountryOrCityDetailActivity.start(getActivity(), item.id, 2);
                break;
            case 3:
                SubjectListActivity.launch(getActivity(), item);
                break;
        }
    }
    @Override
    protected void onLoadError(BaseException ex) {
        ex.printStackTrace();
        showError(ex);
        listView.onRefreshComplete();
        loading = false;
    }
    @Override
    protected void onLoadSuccess(HomeObj result) {
        listView.onRefreshComplete();
        // On the first page both lists are cleared and the page counter reset, so a pull-down
        // refresh replaces the data. Any later page advances the counter.
        if (this.getPageIndex() == 1) {
            page = 1;
            activities.clear();
            subjects.clear();
            // Calling this with the now-empty list hides the banner, so it stays hidden if the
            // response brings no banners.
            updateBanner(activities);
        } else {
            page++;
        }
        List<Subject> subjects_ = result.list;
        if (!ValidationUtils.isEmpty2(subjects_)) {
            this.subjects.addAll(subjects_);
        }
        if (result.extobj != null) {
            List<Activity> banners = result.extobj.activityList;
            if (!ValidationUtils.isEmpty2(banners)) {
                // The banner view is refreshed only when new banners arrive.
                this.activities.addAll(banners);
                updateBanner(activities);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view is shown only when neither subjects nor banners exist.
        if (subjects.isEmpty() && activities.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (viewType == ViewType.BOTH) {
            // A missing or short page means there is no more data, so pull-up is switched off.
            // With a page size of 10 and 7 subjects returned, only PULL_FROM_START remains.
            if (subjects_ == null || subjects_.size() < getPageSize()) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        loading = false;
    }

    @Override
    protected void onRelease() {
        // Pending requests are cancelled first, so no load callback touches the lists or the list
        // view after they are set to null below.
        homeRepository.cancel();
        bannerPager.removeAllViews();
        listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2)null);
        this.listView.getRefreshableView().setAdapter(null);
        listView = null;
        activities.clear();
        subjects.clear();
        activities = null;
        subjects = null;
        bannerAdapter = null;
        bannerPager = null;
        adapter = null;
    }

    /**
     * 更新广告条
     * @param activities 广告列表
     */
    private void updateBanner(List<Activity> activities) {
        // The parameter shadows the field. At every call site here they are the same list, and the
        // single-item check below reads the field. Both branches notify the adapter so its pages
        // are rebuilt.
        if (activities == null || activities.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
            bannerIndicator.setVisibility(View.GONE);
            bannerAdapter.notifyDataSetChanged();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerIndicator.setVisibility(View.VISIBLE);
            bannerIndicator.setTotalCount(activities.size());
            setBannerHeight(bannerLayout);
            bannerAdapter.notifyDataSetChanged();
            // A single banner hides the indicator, and getCount returns 1 for it, so there is no
            // endless scrolling either.
            if (this.activities.size() == 1) {
                bannerIndicator.setVisibility(View.GONE);
            } else {
                bannerIndicator.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void initData() {
        // Fills the lists synchronously with page 1 from getHomeObj; a null result leaves them
        // empty.
        HomeObj result = homeRepository.getHomeObj(1, getPageSize());
        if (result != null) {
            if (result.list != null) {
                this.subjects.addAll(result.list);
            }
            if (result.extobj != null && result.extobj.activityList != null) {
                this.activities.addAll(result.extobj.activityList);
                updateBanner(activities);
            }
        }
    }

    @Override
    protected ViewType getViewType() {
        // BOTH enables pull-up loading at first, which onLoadSuccess narrows once a short page
        // arrives.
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
    @Override
    protected int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                startActivity(new Intent(getActivity(), HomeSearchActivity.class));
                break;
            case R.id.local_play:
                Intent intent = new Intent(getActivity(), LocalPlayActivity.class);
                // The "fromHome" flag tells LocalPlayActivity it was opened from this tab.
                intent.putExtra("fromHome",true);
                startActivity(intent);
                break;
            case R.id.layout_country:
                startActivity(new Intent(getActivity(), DestinationActivity.class));
                break;
            case R.id.layout_timeline_custom:
                CustomizeTripActivity.launch(getContext());
                break;
        }
    }


    /**
     * Only the header's shortcut buttons are registered here; the search view is registered
     * separately in loadData.
     */
    public void setListener(View view) {
        view.findViewById(R.id.local_play).setOnClickListener(this);
        view.findViewById(R.id.layout_country).setOnClickListener(this);
        view.findViewById(R.id.layout_timeline_custom).setOnClickListener(this);
    }

}
