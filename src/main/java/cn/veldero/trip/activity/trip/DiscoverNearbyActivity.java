/*
 * Shows points of interest near a position in four category tabs (scenic, food, shopping,
 * entertainment), each a ViewPager page whose fragment pages results from TripService. The
 * position comes from one of three places: a cached location under five minutes old, a fresh
 * LocationFinder request, or a POI passed in the launching Intent (fromType 2). TabPagerAdapter
 * reports zero pages until locationReady is true, and setupTabs rebuilds the adapter from scratch,
 * so the pager fills only once a position is known. The map button puts the visible tab's list
 * into NearbyPoiCache under dataHolderUuid. That key is kept across recreation through saved
 * state, and its entry is removed in onDestroy.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.activity.fragment.BaseLazyFragment;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.OSLocation;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.util.TripUtils;
import cn.veldero.trip.util.LocationFinder;
import cn.veldero.trip.widget.SelectedLinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 探索周边列表
 */
public class DiscoverNearbyActivity extends BaseTripActivity {
    /**
     * These views are bound by ViewUtils.inject in onCreate and stay null until then.
     */
    @ViewInject(R.id.comm_txt_title)
    TextView titleView;
    @ViewInject(R.id.comm_btn_right2)
    ImageButton mapButton;
    @ViewInject(R.id.comm_btn_right1)
    ImageButton searchButton;
    @ViewInject(R.id.tab1)
    SelectedLinearLayout scenicTab;
    @ViewInject(R.id.tab2)
    SelectedLinearLayout foodTab;
    @ViewInject(R.id.tab3)
    SelectedLinearLayout shoppingTab;
    @ViewInject(R.id.tab4)
    SelectedLinearLayout entertainmentTab;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Replaced by a new instance each time setupTabs runs.
     */
    TabPagerAdapter pagerAdapter;
    /**
     * Gates both the pager page count and the map and search buttons. With fromType 1 it becomes
     * true only once a usable position is held.
     */
    boolean locationReady = false;
    /**
     * Keyed by pager position as a string ("0" to "3"), which equals NearbyEnum tabIndex.
     * instantiateItem fills it, destroyItem sets the entry to null, and actionMap reads it.
     */
    HashMap<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * Any value other than 1 or 2 leaves lat and lng at 0 and locationReady false, so the pager
     * stays empty.
     */
    int fromType;//来源类型，1使用当前定位，2使用传入的POI位置
    /**
     * Comes from the "defTab" extra, which defaults to 0 (SCENIC). getEnumByTabIndex returns null
     * for indexes outside 0-3.
     */
    NearbyEnum initialTab;//初始Tab

    /**
     * Read by each fragment in requestPois when it sends a request, and passed on to the map and
     * search pages.
     */
    double lat;
    double lng;

    /* 以下为传入的POI信息*/
    String title;
    /**
     * The POI fields are filled only when fromType is 2, and are forwarded unchanged to
     * DiscoverNearbyMapActivity.
     */
    int commentNum;
    String score;
    String ctype;
    String poiId;
    int poiType;

    /**
     * Created lazily by the first requestLocation call and stopped in onDestroy.
     */
    LocationFinder locationFinder;

    /**
     * Set only by selectTab. It is null if a tab id matches no NearbyEnum, in which case
     * updateTabSelection highlights no tab.
     */
    NearbyEnum currentTab;
    /**
     * A fresh id is generated on a new launch and restored from saved state after recreation, so
     * the cache entry keeps the same key.
     */
    String dataHolderUuid;//缓存HolderId

    /**
     * Tab clicks always move the pager, because they pass true to selectTab.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    void onTabClick(View v) {
        selectTab(v.getId(), true);
    }

    /**
     * Despite its name, a true smoothScroll moves the pager to the matching page without
     * animation, since setCurrentItem gets false. Pass false when the pager is already on the
     * right page and only the highlights need updating.
     */
    void selectTab(int tabId, boolean smoothScroll) {
        currentTab = NearbyEnum.getEnumByTabId(tabId);

        if (smoothScroll) {
            // tab1 to tab4 map to pages 0 to 3, matching each NearbyEnum tabIndex.
            switch (tabId) {
                case R.id.tab1:
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.tab2:
                    viewPager.setCurrentItem(1, false);
                    break;
                case R.id.tab3:
                    viewPager.setCurrentItem(2, false);
                    break;
                case R.id.tab4:
                    viewPager.setCurrentItem(3, false);
                    break;
			default:
				break;
            }
        }
        updateTabSelection();
    }

    /**
     * At most one tab ends up selected, because each comparison checks a different constant
     * against currentTab.
     */
    private void updateTabSelection() {
        scenicTab.setSelected(NearbyEnum.SCENIC == currentTab);
        foodTab.setSelected(NearbyEnum.FOOD == currentTab);
        shoppingTab.setSelected(NearbyEnum.SHOPPING == currentTab);
        entertainmentTab.setSelected(NearbyEnum.ENTERTAINMENT == currentTab);
    }

    @OnClick(R.id.comm_btn_left)
    void actionBack(View v) {
        finish();
    }

    @OnClick(R.id.comm_btn_right2)
        //地图按钮点击事件，跳转到探索周边地图页面
    void actionMap(View v) {
        // While fromType 1 is still waiting for a position, the click does nothing.
        if ((fromType == 1 && locationReady) || (fromType == 2)) {
            // Looks up the fragment the pager created for the current tab's position.
            NearbyListFragment fragment = (NearbyListFragment) fragmentMap.get(String.valueOf(currentTab.getTabIndex()));

            List<NearbyPoi> pois = fragment.pois;
            // Only the key travels to the map page. The list itself is handed over through
            // NearbyPoiCache under dataHolderUuid.
            NearbyPoiCache.getInstance().putPois(dataHolderUuid, pois);

            // This is the server category code, not the tab index. For example, FOOD has tabIndex
            // 1 but type 4.
            int type = currentTab.getType();
            // POI origin passes the POI's details along with the coordinates. Current-location
            // origin passes only the category and the position.
            if (fromType == 2) {
                DiscoverNearbyMapActivity.start(this, dataHolderUuid, lat, lng, title,
                        commentNum, score, ctype, type, poiType, poiId);
            } else if (fromType == 1) {
                DiscoverNearbyMapActivity.start(this, type, dataHolderUuid, lat, lng);
            }
        }
    }

    @OnClick(R.id.comm_btn_right1)
        //搜索按钮点击事件，跳转到探索周边搜索页面
    void actionSearch(View v) {
        // Same readiness rule as actionMap. The coordinates are sent as decimal strings.
        if ((fromType == 1 && locationReady) || (fromType == 2)) {
                DiscoverNearbySearchActivity.start(this, String.valueOf(lat), String.valueOf(lng));
        }
    }

    /**
     * Shows a modal prompt that ignores back presses and outside touches, so it closes only
     * through one of its two buttons; setDismissOnClick(true) lets either button close it.
     */
    void showMessageDialog(String message) {
        SimpleDialog dialog = new SimpleDialog(DiscoverNearbyActivity.this);
        dialog.setDialogTitle("温馨提示")
                .setContent(message)
                .setDismissOnClick(true);
        dialog.setButtons("取消", new NoOpClickListener(this), "定位",
                new ReloadClickListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The finder is built once and reused across calls, with 20 * 1000L as its second argument.
     */
    void requestLocation() {
        if (locationFinder == null) {
            locationFinder = new LocationFinder(this, 20 * 1000L);
        }

        // With location services on, a cancellable progress indicator is shown while the finder
        // runs. Otherwise the user is asked to open the settings instead.
        if (DeviceUtils.isLocationEnabled(this)) {
            showProgress("正在定位...", true, new NearbyCancelListener(this));
            locationFinder.startLocation(new NearbyLocationCallback(this));
        } else {
            // With setDismissOnClick(false), the buttons don't close the dialog themselves. Each
            // listener receives the dialog so it can dismiss it.
            final SimpleDialog dialog = new SimpleDialog(DiscoverNearbyActivity.this);
            dialog.setDialogTitle("温馨提示")
                    .setContent("探索周边需要使用当前位置，请打开定位设置")
                    .setDismissOnClick(false);
            dialog.setButtons("取消", new DismissDialogClickListener(this, dialog), "设置",
                    new LocationPermissionClickListener(this, dialog));
            dialog.setDismissOnClick(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Builds a fresh pager. Any fragments the FragmentManager still holds, such as ones restored
     * after recreation, are removed first, so the new adapter creates new fragments instead of
     * picking up old ones.
     */
    void setupTabs() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!ValidationUtils.isEmpty(fragmentList)) {
            LogUtils.logInfo("getFragments=" + getSupportFragmentManager().getFragments().size());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
            // commitAllowingStateLoss lets the removal go through even after state has been saved.
            // executePendingTransactions then finishes it synchronously, before the new adapter is
            // attached.
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }

        // Cleared because the new adapter refills it through instantiateItem.
        fragmentMap.clear();
        pagerAdapter = new TabPagerAdapter();
        // The limit is at least the four pages, so once created, every tab page stays instantiated
        // and its fragmentMap entry stays set.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);

        LogUtils.logInfo("viewPager.getCount=" + pagerAdapter.getCount());

        // Runs even while the adapter has zero pages, so the initial tab highlight shows before
        // any data is loaded.
        selectTab(initialTab.getTabId(), true);

        // Installed after the initial selection, so the setCurrentItem call above happens before
        // this listener is attached.
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The returned "type" is a category code, mapped back to its
        // tab. getEnumByType returns null for codes no tab has, including the default -1.
        if (resultCode == -1 && requestCode == 4113) {
            int type = data.getIntExtra("type", -1);
            NearbyEnum targetTab = NearbyEnum.getEnumByType(type);
            onTabClick(findViewById(targetTab.getTabId()));
            // After switching tabs, a refresh is posted 200 ms later on the activity's message
            // handler.
            getMessageHandler().postDelayed(new RefreshTabRunnable(this), 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_nearby_list);

        ViewUtils.inject(this);
        titleView.setText("探索周边");
        mapButton.setVisibility(View.VISIBLE);
        mapButton.setImageResource(R.drawable.btn_nav_map);
        // The search button is hidden here, even though its icon is set on the next line.
        searchButton.setVisibility(View.GONE);
        searchButton.setImageResource(R.drawable.btn_nav_search);

        // Launched without extras, the activity uses the current location (fromType 1) and opens
        // on tab index 0.
        fromType = this.getIntent().getIntExtra("fromType", 1);
        initialTab = NearbyEnum.getEnumByTabIndex(this.getIntent().getIntExtra("defTab", 0));

        LogUtils.logInfo("tabIndex:" + initialTab.getTabIndex() + " tabId:" + initialTab.getTabId() + " type:" + initialTab.getType());

        if (savedInstanceState == null) {
            dataHolderUuid = NearbyPoiCache.generateId();
        } else {
            dataHolderUuid = savedInstanceState.getString("dataHolderUUID");
        }

        locationReady = false;
        if (fromType == 1) {//使用当前定位
            OSLocation location = AppPreferences.getLastLocation();
            // Reuses the stored location if it is under 5 * 60 * 1000 = 300000 ms old. For
            // example, a location taken 299 s ago is reused, while one taken 301 s ago, or none at
            // all, triggers requestLocation.
            if (location != null
                    && (System.currentTimeMillis() - location.locateTime) < 5 * 60 * 1000L) {
                lat = location.lat;
                lng = location.lng;
                locationReady = true;
            } else {//没有定位或上次定位已经超过5分钟，重新定位
                requestLocation();
            }
        } else if (fromType == 2) {//来源于POI
            // Missing coordinate extras default to 0.
            lat = this.getIntent().getDoubleExtra("lat", 0);
            lng = this.getIntent().getDoubleExtra("lng", 0);
            title = this.getIntent().getStringExtra("title");
            commentNum = this.getIntent().getIntExtra("commentNum", 0);
            score = this.getIntent().getStringExtra("score");
            ctype = this.getIntent().getStringExtra("ctype");
            poiId = this.getIntent().getStringExtra("poiId");
            poiType = this.getIntent().getIntExtra("poiType", 0);

            // A passed-in POI makes the position known immediately, with no location lookup.
            locationReady = true;
        }

        // Runs in every case. If the position is still pending, the adapter starts with zero
        // pages.
        setupTabs();
    }

    /**
     * Opens on nearbyEnum's tab around the given POI. nearbyEnum must be non-null, since its
     * tabIndex is read here.
     */
    public static void startForPoi(Activity context, double lat, double lng, String title,
                                   int commentNum, String score, String ctype, int poiType, String poiId, NearbyEnum nearbyEnum) {
        Intent intent = new Intent(context, DiscoverNearbyActivity.class);
        intent.putExtra("fromType", 2);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("title", title);
        intent.putExtra("commentNum", commentNum);
        intent.putExtra("score", score);
        intent.putExtra("ctype", ctype);
        intent.putExtra("poiType", poiType);
        intent.putExtra("poiId", poiId);
        intent.putExtra("defTab", nearbyEnum.getTabIndex());//默认打开的Tab
        context.startActivity(intent);
    }

    /**
     * Opens on the given tab around the device's location (fromType 1).
     */
    public static void startForTab(Activity context, NearbyEnum nearbyEnum) {
        Intent intent = new Intent(context, DiscoverNearbyActivity.class);
        intent.putExtra("fromType", 1);
        intent.putExtra("defTab", nearbyEnum.getTabIndex());
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentMap.clear();
        // Drops this screen's cached list so the NearbyPoiCache entry does not outlive the
        // activity.
        NearbyPoiCache.getInstance().removePois(dataHolderUuid);

        if (locationFinder != null) {
            locationFinder.stopLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the cache key is saved. onCreate reads it back under the same "dataHolderUUID"
        // name.
        outState.putString("dataHolderUUID", dataHolderUuid);
    }

    /**
     * View holder for items outside the scenic tab. It is bound to
     * activity_discover_nearby_list_item2 and, unlike ScenicPoiHolder, shows a price.
     */
    static class OtherPoiHolder {
        @ViewInject(R.id.tv_name)
        TextView nameText;
        @ViewInject(R.id.tv_flag)
        TextView flagText;
        @ViewInject(R.id.imageview_collected)
        ImageView collectedIcon;
        @ViewInject(R.id.tv_distance)
        TextView distanceText;
        @ViewInject(R.id.rating1)
        ImageView star1;
        @ViewInject(R.id.rating2)
        ImageView star2;
        @ViewInject(R.id.rating3)
        ImageView star3;
        @ViewInject(R.id.rating4)
        ImageView star4;
        @ViewInject(R.id.rating5)
        ImageView star5;
        @ViewInject(R.id.tv_comment)
        TextView commentText;
        @ViewInject(R.id.imageview)
        ImageView coverImage;
        @ViewInject(R.id.tv_recommend)
        TextView recommendText;
        @ViewInject(R.id.tv_media_recommend)
        TextView mediaText;
        @ViewInject(R.id.tv_addr)
        TextView addrText;
        @ViewInject(R.id.tv_label)
        TextView labelText;
        @ViewInject(R.id.tv_price)
        TextView priceText;

        /**
         * Highlights the first n of the five stars and greys the rest. Values of 0 or less grey
         * all of them, and values of 5 or more highlight all of them.
         */
        public void setRatingStars(int stars) {
            if (stars <= 0) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star2.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star3.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star4.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else if (stars == 1) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star3.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star4.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else if (stars == 2) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star3.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star4.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else if (stars == 3) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star4.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else if (stars == 4) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star4.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star4.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star5.setImageResource(R.drawable.icon_comment_rating_small_highlight);
            }
        }

        public void bindPoi(NearbyPoi poi) {
            // The flag view shows only when haspdu equals exactly 1.
            if (poi.haspdu == 1) {
                flagText.setVisibility(View.VISIBLE);
            } else {
                flagText.setVisibility(View.GONE);
            }
            // Falls back to the English name when the Chinese name is empty.
            String name = poi.name_ch;
            if (ValidationUtils.isEmpty(poi.name_ch)) {
                name = poi.name_en;
            }
            nameText.setText(name);
            // The collected icon shows only when is_collect is 1.
            collectedIcon.setVisibility((poi.is_collect == 1) ? View.VISIBLE : View.GONE);
            distanceText.setText(TripUtils.formatDistance(Double.valueOf(poi.distance)));

            // The score is rounded up to whole stars. For example, "3.2" gives ceil 4.0 and so 4
            // stars. Any exception while converting the score leaves stars at 0, which greys every
            // star.
            int stars = 0;
            try {
                stars = (int) Math.ceil(Double.valueOf(poi.score));
            } catch (Exception e) {
            }
            setRatingStars(stars);

            commentText.setText(poi.comment_num + "条评论");

            priceText.setText(poi.ref_price);

            // The cover is requested even when img_cover is empty. The scenic holder instead hides
            // the image in that case.
            ImageLoader.getInstance().displayImage(poi.img_cover, coverImage);

            if (ValidationUtils.isEmpty(poi.recommend_reason)) {
                recommendText.setVisibility(View.GONE);
            } else {
                recommendText.setVisibility(View.VISIBLE);
                // The reason is prefixed with a "推荐理由: " label. Empty reasons hide the view.
                SpannableString text = new SpannableString("推荐理由: " + poi.recommend_reason);
                recommendText.setText(text);
            }

            if (ValidationUtils.isEmpty(poi.media_recommend)) {
                mediaText.setVisibility(View.GONE);
            } else {
                mediaText.setVisibility(View.VISIBLE);
                mediaText.setText(poi.media_recommend);
            }

            if (ValidationUtils.isEmpty(poi.addr)) {
                addrText.setVisibility(View.GONE);
            } else {
                addrText.setVisibility(View.VISIBLE);
                addrText.setText(poi.addr);
            }

            // Address and media views likewise hide when their text is empty, so the item shrinks
            // to fit what is present.
            NearbyListFragment.setLabel(labelText, poi.ctype);
        }
    }

    /**
     * View holder for scenic items, bound to activity_discover_nearby_list_item. It has no price
     * field, hides the cover when there is no URL, and sizes the cover's height itself.
     */
    static class ScenicPoiHolder {
        @ViewInject(R.id.tv_name)
        TextView nameText;
        @ViewInject(R.id.tv_flag)
        TextView flagText;
        @ViewInject(R.id.imageview_collected)
        ImageView collectedIcon;
        @ViewInject(R.id.tv_distance)
        TextView distanceText;
        @ViewInject(R.id.rating1)
        ImageView star1;
        @ViewInject(R.id.rating2)
        ImageView star2;
        @ViewInject(R.id.rating3)
        ImageView star3;
        @ViewInject(R.id.rating4)
        ImageView star4;
        @ViewInject(R.id.rating5)
        ImageView star5;
        @ViewInject(R.id.tv_comment)
        TextView commentText;
        @ViewInject(R.id.imageview)
        ImageView coverImage;
        @ViewInject(R.id.tv_recommend)
        TextView recommendText;
        @ViewInject(R.id.tv_media_recommend)
        TextView mediaText;
        @ViewInject(R.id.tv_addr)
        TextView addrText;
        @ViewInject(R.id.tv_label)
        TextView labelText;

        public void setRatingStars(int stars) {
            if (stars <= 0) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star2.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star3.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star4.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else if (stars == 1) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star3.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star4.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else if (stars == 2) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star3.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star4.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else if (stars == 3) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star4.setImageResource(R.drawable.icon_comment_rating_small_gray);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else if (stars == 4) {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star4.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star5.setImageResource(R.drawable.icon_comment_rating_small_gray);
            } else {
                star1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star4.setImageResource(R.drawable.icon_comment_rating_small_highlight);
                star5.setImageResource(R.drawable.icon_comment_rating_small_highlight);
            }
        }

        public void bindPoi(NearbyPoi poi) {
            if (poi.haspdu == 1) {
                flagText.setVisibility(View.VISIBLE);
            } else {
                flagText.setVisibility(View.GONE);
            }
            String name = poi.name_ch;
            if (ValidationUtils.isEmpty(poi.name_ch)) {
                name = poi.name_en;
            }
            nameText.setText(name);
            collectedIcon.setVisibility((poi.is_collect == 1) ? View.VISIBLE : View.GONE);
            distanceText.setText(TripUtils.formatDistance(Double.valueOf(poi.distance)));

            int stars = 0;
            try {
                stars = (int) Math.ceil(Double.valueOf(poi.score));
            } catch (Exception e) {
            }
            setRatingStars(stars);

            commentText.setText(poi.comment_num + "条评论");

            if (ValidationUtils.isEmpty(poi.img_cover)) {
                coverImage.setVisibility(View.GONE);
            } else {
                coverImage.setVisibility(View.VISIBLE);

                // The cast requires the image's parent in the item layout to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverImage.getLayoutParams();

                // Setting the height for every bind matters because recycled rows keep whatever
                // params were last set on the view.
                int imageHeight = NearbyListFragment.getItemImageHeight();

                params.height = imageHeight;
                coverImage.setLayoutParams(params);

                ImageLoader.getInstance().displayImage(poi.img_cover, coverImage);
            }

            if (ValidationUtils.isEmpty(poi.recommend_reason)) {
                recommendText.setVisibility(View.GONE);
            } else {
                recommendText.setVisibility(View.VISIBLE);
                SpannableString text = new SpannableString("推荐理由: " + poi.recommend_reason);
                recommendText.setText(text);
            }

            if (ValidationUtils.isEmpty(poi.media_recommend)) {
                mediaText.setVisibility(View.GONE);
            } else {
                mediaText.setVisibility(View.VISIBLE);
                mediaText.setText(poi.media_recommend);
            }

            if (ValidationUtils.isEmpty(poi.addr)) {
                addrText.setVisibility(View.GONE);
            } else {
                addrText.setVisibility(View.VISIBLE);
                addrText.setText(poi.addr);
            }

            NearbyListFragment.setLabel(labelText, poi.ctype);
        }
    }

    /**
     * Each instance lists one category, chosen through its arguments. The view is set up in
     * onCreateView, the list and adapter appear in onLazyLoad, and pages arrive through
     * PageLoadCallback. The pois list is shared by the adapter, the callbacks and the host's
     * actionMap, and the loading flag keeps requests from overlapping.
     */
    public static class NearbyListFragment extends BaseLazyFragment {//探索周边poi列表Fragment
        /**
         * Rebuilt in onCreateView from the "nearbyEnum" argument written by newInstance.
         */
        NearbyEnum category;

        protected PullToRefreshListView listView;

        /**
         * Null until onLazyLoad runs. After that, the same list object is cleared and refilled in
         * place rather than replaced.
         */
        protected ArrayList<NearbyPoi> pois;
        protected PoiListAdapter adapter;
        /**
         * The last page that was merged into pois. Page 1 resets it to 1, and each later
         * successful page increments it.
         */
        protected int currentPage;

        /**
         * Becomes true after the first successful load. Until then, onVisible asks for the data
         * again.
         */
        private boolean loaded;
        /**
         * True from loadPage until a success or error callback. refreshPois is skipped while it is
         * set.
         */
        private boolean loading;

        TripService poiLoader;

        protected View emptyView;
        protected View failView;
        /**
         * A page shorter than this is treated as the last one.
         */
        private final int pageSize = 20;
        protected View titleLayout;
        /**
         * Inflates from the application context rather than the activity.
         */
        private LayoutInflater inflater;

        /**
         * The public no-argument constructor lets the system recreate the fragment. Its state
         * comes back through the arguments set by newInstance.
         */
        public NearbyListFragment() {
        }

        @Override
        public void onLazyLoad() {
            super.onLazyLoad();
            LogUtils.logInfo("onFirstUserVisible " + category.name());

            // pois must exist before the adapter is attached, because getCount reads its size.
            pois = new ArrayList<>();
            currentPage = 1;

            adapter = new PoiListAdapter();
            listView.setAdapter(adapter);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            listView.setOnRefreshListener(new ListRefreshListener(this));
            listView.setOnItemClickListener(new NearbyItemClickListener(this));

            refreshPois();

        }

        @Override
        public void onVisible() {
            super.onVisible();
            LogUtils.logInfo("onUserVisible " + category.name());
            // Retries when an earlier attempt produced no successful load, for example after an
            // error.
            if (!loaded) {
                refreshPois();
            }
        }

        /**
         * Shows the list as refreshing and requests the first page. It is skipped while a request
         * is in flight so loads don't overlap.
         */
        protected final void refreshPois() {
            if (!loading) {
                listView.setRefreshing(true);
                loadPage(1);
            }
        }

        /**
         * Stores the enum by name, which NearbyEnum.valueOf turns back into the constant in
         * onCreateView.
         */
        public static NearbyListFragment newInstance(NearbyEnum category) {
            NearbyListFragment fragment = new NearbyListFragment();
            Bundle args = new Bundle();
            args.putString("nearbyEnum", category.name());
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Replaces the whole list with the given items. It stops the loader, resets the page to 1,
         * and allows only pull-down afterwards.
         */
        public void onDataLoaded(List<NearbyPoi> list) {
            poiLoader.cancel();
            listView.onRefreshComplete();
            loaded = true;
            currentPage = 1;

            pois.clear();
            pois.addAll(list);

            adapter.notifyDataSetChanged();

            // The empty view is shown here but never hidden here. The next request's onStart2
            // hides it.
            if (pois.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }

            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            loading = false;
        }

        void loadPage(int pageToLoad) {
            // Returns early when the fragment is detached. requestPois casts getActivity() to the
            // host to read the coordinates, which needs an attached host.
            if (!isAdded()) {
                return;
            }

            loading = true;
            // The callback remembers which page was requested, so that onSuccess can tell a
            // refresh from an append.
            requestPois(pageToLoad, pageSize, new PageLoadCallback(pageToLoad));
        }

        private void requestPois(int pageToLoad, int pageSize, PageLoadCallback pageLoadCallback) {
            UserInfo loginUser = AppPreferences.getLoginUser();
            // The coordinates are read when the request is sent, so they reflect whatever position
            // the host holds at that moment.
            DiscoverNearbyActivity activity = (DiscoverNearbyActivity) this.getActivity();
            double lat = activity.lat;
            double lng = activity.lng;

            // Signed-out users are sent as an empty user id.
            String userId = "";

            if (loginUser != null) {
                userId = loginUser.uuid;
            }

            poiLoader.searchNearbyPoiPage(pageToLoad, pageSize, category.getType(),
                    String.valueOf(lat), String.valueOf(lng), userId, pageLoadCallback);
        }

        static void setLabel(TextView labelText, String ctype) {
            TripUtils.setJoinedText(labelText, ctype);
        }

        /**
         * Opens the detail page for the tapped POI's uuid and type.
         */
        void onItemClick(NearbyPoi poi, AdapterView<?> parent, View view, int position, long id) {
            POIDetailActivity.start(getActivity(), poi.uuid, poi.type);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.activity_discover_nearby_fragment, container, false);
            listView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
            emptyView = view.findViewById(R.id.layout_empty);
            failView = view.findViewById(R.id.layout_fail);

            titleLayout = view.findViewById(R.id.layout_title);

            // The application-context inflater is stored here, and every row the adapter creates
            // comes from it.
            this.inflater = LayoutInflater.from(BaseApplication.getAppContext());

            // getArguments() must contain the key written by newInstance, otherwise valueOf fails.
            category = NearbyEnum.valueOf(this.getArguments().getString("nearbyEnum"));

            poiLoader = new TripService();

            listView.getRefreshableView().setDividerHeight(0);

            // INVISIBLE rather than GONE keeps both views' space in the layout while they are
            // hidden.
            failView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.INVISIBLE);

            // Image loading continues during ordinary scrolling and pauses only during flings
            // (pauseOnScroll false, pauseOnFling true).
            listView.getRefreshableView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Stops any outstanding request once the views it updates are gone.
            poiLoader.cancel();
        }

        /**
         * Each fragment has a single category, so every recycled convertView it gets back carries
         * the matching holder type, and the tag cast is consistent.
         */
        private View createItemView(LayoutInflater inflater, NearbyPoi poi, int position, View convertView, ViewGroup parent) {
            if (category == NearbyEnum.SCENIC) {
                return createScenicItemView(inflater, poi, position, convertView, parent);
            } else {
                return createOtherItemView(inflater, poi, position, convertView, parent);
            }
        }

        private View createScenicItemView(LayoutInflater inflater, NearbyPoi poi, int position, View convertView, ViewGroup parent) {
            ScenicPoiHolder holder;
            if (convertView == null) {
                // Inflated without a parent. The holder is then bound and stored as the view's tag
                // so it can be reused.
                convertView = inflater.inflate(R.layout.activity_discover_nearby_list_item, null);

                holder = new ScenicPoiHolder();

                ViewUtils.inject(holder, convertView);

                convertView.setTag(holder);
            } else {
                holder = (ScenicPoiHolder) convertView.getTag();
            }

            holder.bindPoi(poi);

            return convertView;
        }

        private View createOtherItemView(LayoutInflater inflater, NearbyPoi poi, int position, View convertView, ViewGroup parent) {
            OtherPoiHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_discover_nearby_list_item2, null);

                holder = new OtherPoiHolder();

                ViewUtils.inject(holder, convertView);

                convertView.setTag(holder);
            } else {
                holder = (OtherPoiHolder) convertView.getTag();
            }

            holder.bindPoi(poi);

            return convertView;
        }

        /**
         * The image spans the screen width minus both horizontal margins, at a 274:600 ratio. For
         * example, a 1080 px screen with 32 px margins gives (1080 - 64) * 274 / 600 = 278384 /
         * 600, which truncates to 463 px.
         */
        static int getItemImageHeight() {
            int imageHeight = (int) (DeviceUtils.getScreenWidth() - BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2) * 274 / 600;
            return imageHeight;
        }

        /**
         * Reads pois live, so notifyDataSetChanged is enough after the list changes. getItem
         * returns the position, not the POI.
         */
        protected class PoiListAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return pois.size();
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
                NearbyPoi poi = pois.get(position);
                return createItemView(inflater, poi, position, convertView, parent);
            }
        }

        /**
         * One callback is created per request, carrying the page number it asked for.
         */
        protected class PageLoadCallback extends TaskManager.SimpleTaskCallback<PageData<NearbyPoi>> {
            int page;

            public PageLoadCallback(int page) {
                this.page = page;
            }

            @Override
            public void onStart2() {
                super.onStart2();
                // Both status views are hidden as each request starts, so a stale empty or failure
                // view does not linger.
                emptyView.setVisibility(View.INVISIBLE);
                failView.setVisibility(View.INVISIBLE);
            }

            /**
             * Earlier data stays on screen after an error. The failure view appears only when
             * there is nothing else to show.
             */
            @Override
            public void onError2(BaseException e) {
                e.printStackTrace();
                showError(e);//显示错误信息

                listView.onRefreshComplete();

                if (pois.isEmpty()) {
                    failView.setVisibility(View.VISIBLE);
                }

                loading = false;
            }

            @Override
            public void onSuccess(PageData<NearbyPoi> pageData) {
                listView.onRefreshComplete();

                loaded = true;

                // Page 1 replaces the list. Any other page is appended and advances currentPage,
                // for example from 1 to 2.
                if (page == 1) {//加载第一页数据
                    currentPage = 1;
                    pois.clear();
                } else {
                    currentPage++;
                }

                pois.addAll(pageData.list);

                adapter.notifyDataSetChanged();

                if (pois.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // A full page of 20 enables pull-up for more (BOTH). A shorter page, say 13 items,
                // allows only pull-down to refresh.
                if (pageData.list.size() < pageSize) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                loading = false;
            }
        }
    }

    /**
     * Uses pager positions that equal NearbyEnum tabIndex, creating one NearbyListFragment per
     * position and recording the live instance in fragmentMap.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter() {
            super(DiscoverNearbyActivity.this.getSupportFragmentManager());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The entry is set to null rather than removed, so the key stays in the map.
            fragmentMap.put(String.valueOf(position), null);
        }

        @Override
        public int getCount() {
            // Zero pages until a position is known, otherwise one page per NearbyEnum constant,
            // which is currently four.
            if (!locationReady) {
                return 0;
            } else {
                return NearbyEnum.values().length;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0-3 match no constant and yield null.
            NearbyEnum category = NearbyEnum.getEnumByTabIndex(position);
            if (category != null) {
                NearbyListFragment fragment = NearbyListFragment.newInstance(category);

                return fragment;
            } else {
                return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a restored fragment instead of calling getItem, so the map
            // records whichever instance is actually live.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentMap.put(String.valueOf(position), fragment);
            return fragment;
        }
    }

    /**
     * Each constant ties together the pager position (tabIndex), the category code sent to the
     * server and the map page (type), and the tab view id. For example, SHOPPING is page 2, type
     * 3, tab3.
     */
    public enum NearbyEnum {
        SCENIC(0, 1, R.id.tab1),
        FOOD(1, 4, R.id.tab2),
        SHOPPING(2, 3, R.id.tab3),
        ENTERTAINMENT(3, 8, R.id.tab4);

        private int tabIndex;

        private int type;

        private int tabId;

        NearbyEnum(int tabIndex, int type, int tabId) {
            this.tabIndex = tabIndex;
            this.type = type;
            this.tabId = tabId;
        }

        /**
         * The three lookups scan values() linearly and return null when no constant matches.
         */
        public static NearbyEnum getEnumByTabId(int tabId) {
            for (NearbyEnum ne : NearbyEnum.values()) {
                if (ne.getTabId() == tabId) {
                    return ne;
                }
            }
            return null;
        }

        public static NearbyEnum getEnumByTabIndex(int tabIndex) {
            for (NearbyEnum ne : NearbyEnum.values()) {
                if (ne.getTabIndex() == tabIndex) {
                    return ne;
                }
            }
            return null;
        }

        public static NearbyEnum getEnumByType(int type) {
            for (NearbyEnum ne : NearbyEnum.values()) {
                if (ne.getType() == type) {
                    return ne;
                }
            }
            return null;
        }

        public int getTabId() {
            return tabId;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public int getType() {
            return type;
        }
    }


}
