/*
 * Shows one day of a trip. When its view is created it reads the day's TripDailyInfo and options
 * from its arguments. It fills the date, city name and weather header, and loads the day's city
 * notes and trip items into adapters that read the fragment's own lists. For user trips
 * (importType 1) it first shows cached booking info for the day, then requests fresh data, and the
 * callback replaces that list. The separate click listener classes read package-private fields
 * such as dailyInfo, importType and userTripId, so these must be set before any click. On resume a
 * map child fragment is attached once, built from the same trip items that the map button passes
 * on.
 */
package cn.veldero.trip.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.trip.MapShowDayTripActivity;
import cn.veldero.trip.activity.trip.TripMapFragment;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.SiteInfo;
import cn.veldero.trip.entity.TripDailyInfo;
import cn.veldero.trip.entity.TripItemInfo;
import cn.veldero.trip.entity.TripReadyCityInfo;
import cn.veldero.trip.entity.TripReadyInfo;
import cn.veldero.trip.entity.UserAgcPdu;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.util.LocationUtil;
import cn.veldero.trip.widget.ExpandHeightListView;
import cn.veldero.trip.widget.MyLinearLayoutForListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 每天行程详情
 *
 */
public class DayInfoFragment extends BaseFragment {

    @ViewInject(R.id.txt_date) private TextView dateView;
    @ViewInject(R.id.txt_city_name) private TextView cityNameView;
    @ViewInject(R.id.layout_detail_info) private LinearLayout detailLayout;
    @ViewInject(R.id.layout_cityinfo) private LinearLayout cityInfoLayout;
    @ViewInject(R.id.layout_buy_info) private LinearLayout buyInfoLayout;
    @ViewInject(R.id.layout_daily_recommend) private RelativeLayout dailyRecommendLayout;
    @ViewInject(R.id.detailListView) private MyLinearLayoutForListView detailListView;
    @ViewInject(R.id.buyInfoListView) private ExpandHeightListView buyInfoListView;
    @ViewInject(R.id.cityInfoListView) private ExpandHeightListView cityInfoListView;
    @ViewInject(R.id.layout_info) private RelativeLayout infoLayout;
    @ViewInject(R.id.txt_weather) private TextView weatherText;
    @ViewInject(R.id.img_weather) private ImageView weatherImage;
    @ViewInject(R.id.layout_weather) private RelativeLayout weatherLayout;
    //天气标志
    @ViewInject(R.id.img_weather_arrow) private ImageView weatherArrow;
    @ViewInject(R.id.layout_city) private LinearLayout cityLayout;
    @ViewInject(R.id.img_recommend)
    private ImageView recommendImage;

    /**
     * Created in initViews, used for the cached and fetched booking info, and told to cancelAll in
     * onDestroyView.
     */
    private TripApi tripService;

    /**
     * Read from arguments and passed to the map screen by DayMapClickListener.
     */
    String userTripId;
    /**
     * 1 用户行程  0非用户行程
     */
    int importType;
    /**
     * Set from the "trip_daily_info" argument and replaced by updateDate and updateWeather; the
     * click listeners and the booking request read it directly.
     */
    TripDailyInfo dailyInfo;
    /**
     * Reference position for the distance shown beside POI rows; distances are skipped when either
     * value equals -1.
     */
    private double lat;
    private double lon;
    /**
     * Only consulted by the map button, and only when importType is not 0.
     */
    boolean isFromPduDetail;
    //城市天气信息
    private TripReadyCityInfo cityWeather;

    /**
     * Built from the activity in initViews and used by all three adapters to inflate every row.
     */
    private LayoutInflater inflater;

    /**
     * The adapters read these lists directly, so changes must go through the show methods, which
     * then notify or set the adapter.
     */
    List<TripReadyCityInfo> cityWeatherList;
    List<TripReadyInfo> cityInfoList;
    List<UserScheduleInfo> scheduleList;
    List<TripItemInfo> tripItems;

    private ReadyInfoAdapter readyInfoAdapter;
    private BuyInfoAdapter buyInfoAdapter;
    private DetailAdapter detailAdapter;

    /**
     * The keys written here must match the ones read in initViews; because they sit in the
     * arguments Bundle they come back when the system recreates the fragment.
     */
    public static DayInfoFragment newInstance(String user_trip_id, TripDailyInfo dailyInfo, int import_type, double lat, double lon, boolean isFromPduDetail,ArrayList<TripReadyCityInfo> cityWeatherList) {
        DayInfoFragment f = new DayInfoFragment();

        Bundle args = new Bundle();
        args.putString("user_trip_id", user_trip_id);
        args.putSerializable("trip_daily_info", dailyInfo);
        args.putInt("import_type", import_type);
        args.putDouble("lat", lat);
        args.putDouble("lon", lon);
        args.putBoolean("isFromPduDetail", isFromPduDetail);
        args.putSerializable("city_weather_list",cityWeatherList);
        f.setArguments(args);

        return f;
    }

    /**
     * Maps a weather code to an icon; codes 2 and 7, and any code not listed, keep the sun icon.
     * For example 3 gives icon_cloud and 9 gives icon_sun.
     */
    private int getWeatherIconRes(int weatherType) {
        int resId = R.drawable.icon_sun;
        switch (weatherType) {

            case 1:
                resId = R.drawable.icon_rain;
                break;
            case 2:
                break;
            case 3:
                resId = R.drawable.icon_cloud;
                break;
            case 4:
                resId = R.drawable.icon_snow;
                break;
            case 5:
                resId = R.drawable.icon_thunder;
                break;
            case 6:
                resId = R.drawable.icon_windy;
                break;
            case 7:
                break;
        }

       return resId;
    }

    /**
     * Builds the map markers for the day from tripItems in list order. Null items and items
     * missing either coordinate are skipped, and an item whose coordinate fails to parse is
     * dropped inside the try. Hotels (type 2) get the hotel icon without using a number, and every
     * other item takes the next number: scenic, hotel, food yields poi 1, hotel, poi 2.
     */
    final ArrayList<MapShowDayTripActivity.MapPoiData> getMapPoiList() {
        ArrayList<MapShowDayTripActivity.MapPoiData> dataList = new ArrayList<MapShowDayTripActivity.MapPoiData>();

        //poi序号，住宿酒店不计入
        int itemCount = 1;

        String name, latitude, longitude, id, ctype;
        for (TripItemInfo itemInfo : tripItems) {
            if (ValidationUtils.isEmpty2(itemInfo)) {
                continue;
            }

            latitude = itemInfo.latitude;
            longitude = itemInfo.longitude;
            try {
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    continue;
                }

                name = itemInfo.name;

                // Parsing happens before itemCount is incremented, so an unparsable coordinate
                // never uses up a marker number.
                LatLng latlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

                // 判断是否是住宿酒店
                int resId;
                if (itemInfo.type == 2) {
                    resId = MapShowDayTripActivity.MapPoiData.getHotelResId();
                } else {
                    resId = MapShowDayTripActivity.MapPoiData.getPoiResId(itemCount++);
                }

                id = itemInfo.id;
                int type = itemInfo.type;
                String score = itemInfo.score;
                String comment_num = itemInfo.comment_num;
                ctype = itemInfo.ctype;

                MapShowDayTripActivity.MapPoiData poiData = new MapShowDayTripActivity.MapPoiData(name, "", latlng, resId, id, type, score, comment_num, ctype);
                dataList.add(poiData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dataList;
    }

    /**
     * Sets the width to the screen width and scales the height by srcHeight/srcWidth in float; for
     * 58x13 on a 1080-pixel screen the height is 1080*13/58 ≈ 242.07, truncated to 242.
     */
    private void resizeImageView(ImageView img, int srcWidth, int srcHeight) {
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        float duration = DeviceUtils.getScreenWidth();
        lp.width = (int) duration;
        lp.height = (int) (duration * srcHeight / srcWidth);
        img.setLayoutParams(lp);
    }

    /**
     * Shows the low–high temperature and an icon, or hides both the weather row and its arrow when
     * the info is empty. A missing convert_type defaults to 2, which getWeatherIconRes shows as
     * the sun icon.
     */
    private  void showWeather(TripReadyCityInfo cityWeatherInfo) {
        if (!ValidationUtils.isEmpty2(cityWeatherInfo)) {
            weatherLayout.setVisibility(View.VISIBLE);
            weatherArrow.setVisibility(View.VISIBLE);
            weatherText.setText("今日" + cityWeatherInfo.low + "℃ - " + cityWeatherInfo.high + "℃");

            int cType = 2;
            if (!ValidationUtils.isEmpty2(cityWeatherInfo.convert_type)) {
                cType = cityWeatherInfo.convert_type;
            }

            weatherImage.setImageResource(getWeatherIconRes(cType));
        } else {
            weatherLayout.setVisibility(View.GONE);
            weatherArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces rather than appends, so fresh data overwrites the cached list shown first. An empty
     * or null result hides the whole booking section, even if cached entries were showing.
     */
    private void showScheduleInfo(List<UserScheduleInfo> scheduleInfoList) {
        if (!ValidationUtils.isEmpty2(scheduleInfoList)) {
            buyInfoLayout.setVisibility(View.VISIBLE);
            scheduleList.clear();
            scheduleList.addAll(scheduleInfoList);
            buyInfoAdapter.notifyDataSetChanged();
        } else {
            buyInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to tripItems and then sets the adapter, so the list renders the items when the
     * adapter is attached; called once, from initViews.
     */
    private void showTripItems(List<TripItemInfo> itemList) {
        detailLayout.setVisibility(View.VISIBLE);
        tripItems.addAll(itemList);
        detailListView.setAdapter(detailAdapter);
    }

    /**
     * Same pattern as showTripItems, for the city note list.
     */
    private void showCityInfo(List<TripReadyInfo> tripReadyInfoList) {
        cityInfoLayout.setVisibility(View.VISIBLE);
        cityInfoList.addAll(tripReadyInfoList);
        cityInfoListView.setAdapter(readyInfoAdapter);
    }

    /**
     * Runs after view injection, so every view field is bound. The lists and adapters are created
     * before the arguments are read because showCityInfo, showTripItems and showScheduleInfo write
     * into them.
     */
    private void initViews(View v) {
        tripService = new TripApi();
        cityInfoList = new ArrayList<TripReadyInfo>();
        scheduleList = new ArrayList<UserScheduleInfo>();
        tripItems = new ArrayList<TripItemInfo>();
        cityWeatherList = new ArrayList<TripReadyCityInfo>();

        inflater = LayoutInflater.from(getActivity());
        detailAdapter = new DetailAdapter();
        buyInfoAdapter = new BuyInfoAdapter();
        readyInfoAdapter = new ReadyInfoAdapter();
        buyInfoListView.setAdapter(buyInfoAdapter);

        resizeImageView(recommendImage, 58, 13);
        recommendImage.setImageResource(R.drawable.icon_daily_recommend);



        Bundle args = getArguments();
        if (args != null) {
            userTripId = args.getString("user_trip_id");
            dailyInfo = (TripDailyInfo) args.getSerializable("trip_daily_info");
            // Replaces the empty list made above with the list from the arguments, which is null
            // if the key is missing.
            cityWeatherList = (List<TripReadyCityInfo>) args.getSerializable("city_weather_list");
            // Defaults to 0 when absent, which turns off both booking info and POI distances.
            importType = args.getInt("import_type", 0);
            lat = args.getDouble("lat");
            lon = args.getDouble("lon");
            isFromPduDetail = args.getBoolean("isFromPduDetail");
            // Without dailyInfo the city name, weather, date and both lists are left unfilled.
            if (dailyInfo != null) {
                //城市名
                cityNameView.setText(dailyInfo.city_transfer);

                //天气
                cityWeather = dailyInfo.getTripReadyCityInfo();
                showWeather(cityWeather);

                String date = dailyInfo.date;
                LogUtils.logError("dateStr:" + date);
                String displayText = date;
                // Shown as "MM-dd | weekday" when the string parses as yyyy-MM-dd; otherwise the
                // raw string is displayed unchanged.
                Date dt = DateUtils.parseDate(date, "yyyy-MM-dd");
                if (dt != null) {
                    displayText = DateUtils.formatDate("MM-dd", dt) + " | " + DateUtils.getChineseWeekday(date);
                }
                //日期
                dateView.setText(displayText);

                //城市信息
                List<TripReadyInfo> tripReadyInfoList = dailyInfo.city_info_list;
                List<TripItemInfo> itemList = dailyInfo.trip_item_list;

                // A null or empty list hides the section instead of showing an empty list.
                if (tripReadyInfoList != null && !tripReadyInfoList.isEmpty()) {
                    showCityInfo(tripReadyInfoList);
                } else {
                    cityInfoLayout.setVisibility(View.GONE);
                }

                //行程列表
                if (itemList != null && !itemList.isEmpty()) {
                    showTripItems(itemList);
                } else {
                    detailLayout.setVisibility(View.GONE);
                }
            }
        }


        //预订信息
        if (importType == 1) {
            //先显示已缓存的预订信息，再请求最新数据
            UserInfo user_info = AppPreferences.getLoginUser();
            // Cached booking info for this date is shown at once when present, then the fetch
            // below replaces it through ScheduleCallback. Both calls key on dailyInfo.date, so
            // this branch needs dailyInfo to have been set from the arguments.
            UserAgcPdu obj = tripService.getUserAgcPduByDate(user_info.uuid, user_info.token, dailyInfo.date);
            if (obj != null) {
                showScheduleInfo(obj.list);
            }

            // The result arrives in ScheduleCallback, which routes success through
            // showScheduleInfo and failure to showError.
            tripService.fetchUserAgcPduList(user_info.uuid, user_info.token, dailyInfo.date, new ScheduleCallback());
        }

        //查看地图
        v.findViewById(R.id.btn_map).setOnClickListener(new DayMapClickListener(this));

        //打开城市信息详情
        infoLayout.setOnClickListener(new CityInfoClickListener(this));

        //打开城市详情
        cityLayout.setOnClickListener(new CityDetailClickListener(this));

        // Each listener gets this fragment and reads its package-private fields when clicked;
        // DayMapClickListener, for example, reads importType, isFromPduDetail, userTripId and
        // dailyInfo.
        detailListView.setOnItemClickListener(new ItemDetailClickListener(this));
        buyInfoListView.setOnItemClickListener(new ScheduleItemClickListener(this));
        cityInfoListView.setOnItemClickListener(new TripReadyItemClickListener(this));
        dailyRecommendLayout.setOnClickListener(new TodayRecommendClickListener(this));

        weatherLayout.setOnClickListener(new DayWeatherClickListener(this));

    }

    /**
     * 更新日期显示
     */
    public void updateDate(TripDailyInfo dailyInfo) {
        // Does nothing while the fragment is not added, so dailyInfo keeps its old value in that
        // case; otherwise it formats the date the same way initViews does.
        if (isAdded()) {
            this.dailyInfo = dailyInfo;
            String date = dailyInfo.date;
            LogUtils.logError("dateStr:" + date);
            String displayText = date;
            Date dt = DateUtils.parseDate(date, "yyyy-MM-dd");
            if (dt != null) {
                displayText = DateUtils.formatDate("MM-dd", dt) + " | " + DateUtils.getChineseWeekday(date);
            }
            //日期
            dateView.setText(displayText);
        }
    }
    /**
     * Unlike showWeather, a null weather here leaves the current weather row as it is instead of
     * hiding it.
     */
    public void updateWeather(TripDailyInfo dailyInfo){
        if(isAdded()){
        this.dailyInfo = dailyInfo;

        //天气
        TripReadyCityInfo cityWeather = dailyInfo.getTripReadyCityInfo();
            if (cityWeather != null){
        showWeather(cityWeather);
    }

    }
}


    /**
     * Views must be injected before initViews, which uses them immediately.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logError("DayInfoFragment onCreateView");
        View v = inflater.inflate(R.layout.fragment_day_info, container, false);
        ViewUtils.inject(this, v);

        initViews(v);
        return v;
    }

    /**
     * View将被析构，View所有引用都将被清除
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels outstanding tripService work when the view goes away; the booking fetch started
        // in initViews is one such call.
        tripService.cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds the map only when layout_map holds no child fragment yet and this fragment is
        // attached, not being removed and visible, so repeated resumes do not stack maps. The POI
        // list is built at this moment from the current tripItems.
        if (!(getChildFragmentManager().findFragmentById(R.id.layout_map) != null
                || isDetached() || isRemoving() || !isVisible())) {
            TripMapFragment.newInstance(getMapPoiList()).attachTo(this, R.id.layout_map);
        }
    }

    /**
     * onCreateView 方法执行完成时回调
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.logError("DayInfoFragment onViewCreated");
    }

    /**
     *
     * 行程cityinfo
     *
     */
    private class ReadyInfoAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return cityInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry, so code that uses getItem must index
            // cityInfoList itself; the other two adapters do the same.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so holders are never
            // reused.
            View v = inflater.inflate(R.layout.trip_ready_info_1, null);
            ReadyInfoHolder holder = new ReadyInfoHolder();
            ViewUtils.inject(holder, v);

            TripReadyInfo readyInfo = cityInfoList.get(position);
            holder.headText.setText(readyInfo.head);
            holder.descText.setText(readyInfo.descr);

            return v;
        }


        class ReadyInfoHolder {
            @ViewInject(R.id.txt_head) TextView headText;
            @ViewInject(R.id.txt_des) TextView descText;
        }
    }


    /**
     *
     * 预订信息
     *
     */
    private class BuyInfoAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return scheduleList.size();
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
            View v = inflater.inflate(R.layout.trip_daily_buy_info_item, null);
            BuyInfoHolder holder = new BuyInfoHolder();
            ViewUtils.inject(holder, v);
            v.setTag(holder);

            UserScheduleInfo scheduleInfo = scheduleList.get(position);
            holder.titleText.setText(scheduleInfo.title);

            String fromStr = "";
            // target_type 1 shows import_type_str, and any other value shows target_sub_type_str.
            if (scheduleInfo.target_type == 1) {
                fromStr = scheduleInfo.import_type_str;
            } else{
                fromStr = scheduleInfo.target_sub_type_str;
            }
            holder.fromText.setText(fromStr);

            holder.daysText.setText(scheduleInfo.label_1);

            String dateInfo = scheduleInfo.date_info;
            // A non-empty date_info is appended after " | " in the font_7b color; an empty one
            // leaves the view as inflated.
            if (!TextUtils.isEmpty(dateInfo)) {
                holder.dateInfoText.setText(" | " + dateInfo);
                holder.dateInfoText.setTextColor(getResources().getColor(R.color.font_7b));
            }

            String logoUrl = scheduleInfo.img;
            if (!TextUtils.isEmpty(logoUrl)) {
                ImageLoader.getInstance().displayImage(logoUrl, holder.logoImage);
            }

            String orderSn = scheduleInfo.order_sn;
            // Shown as "NO:  " followed by the order number, and hidden when there is none.
            if (!TextUtils.isEmpty(orderSn)) {
                holder.orderSnText.setVisibility(View.VISIBLE);
                holder.orderSnText.setText("NO:  " + orderSn);
            } else {
                holder.orderSnText.setVisibility(View.GONE);
            }

            return v;
        }

        class BuyInfoHolder {
            @ViewInject(R.id.img_trip_logo) ImageView logoImage;
            @ViewInject(R.id.txt_trip_title) TextView titleText;
            @ViewInject(R.id.txt_from) TextView fromText;
            @ViewInject(R.id.txt_days) TextView daysText;
            @ViewInject(R.id.txt_date_info) TextView dateInfoText;
            @ViewInject(R.id.txt_order_sn) TextView orderSnText;
        }
    }

    /**
     * Maps each TripItemInfo type to one of four row layouts and fills that layout's holder. The
     * site click and description listeners receive this adapter, and owner lets them reach the
     * enclosing fragment.
     */
    class DetailAdapter extends BaseAdapter {
        final DayInfoFragment owner = DayInfoFragment.this;

        @Override
        public int getCount() {
            return tripItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 不同类型view标识
         * @param position item position
         * @return default value -1
         */
        @Override
        public int getItemViewType(int position) {
            // Type table: 1, 2, 3, 4, 7 use POI rows (0); 5 uses the site group (1); 6, 8, 13, 20,
            // 21, 30 use the icon row (2); 22, 40, 41 use the text row (3). An empty list, a null
            // item or any other type gives -1.
            if (ValidationUtils.isEmpty2(tripItems)) {
                return -1;
            }

            TripItemInfo itemInfo = tripItems.get(position);
            if (ValidationUtils.isEmpty2(itemInfo)) {
                return -1;
            }

            int type = itemInfo.type;
            if (type == 1
                    || type == 2
                    || type == 3
                    || type == 4
                    || type == 7) {
                return 0;
            }

            if (type == 5) {
                return 1;
            }

            if (type == 6
                    || type == 8
                    || type == 13
                    || type == 20
                    || type == 21
                    || type == 30) {
                return 2;
            }

            if (type == 22
                    || type == 40
                    || type == 41) {
                return 3;
            }

            return -1;
        }

        /**
         * view types数量
         */
        @Override
        public int getViewTypeCount() {
            // Matches the four types 0–3 that getItemViewType can return besides -1.
            return 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the holder for this view type is created; the switch below touches only that
            // holder, and -1 produces an empty View.
            int itemViewType = getItemViewType(position);
            PoiHolder poiHolder = null;
            AirportHolder airportHolder = null;
            AirportItemHolder airportItemHolder = null;
            SingleTextHolder singleTextHolder = null;
            if (itemViewType == 0) {
                    convertView = inflater.inflate(R.layout.trip_poi_list_item, null);
                    poiHolder = new PoiHolder();
                    ViewUtils.inject(poiHolder, convertView);
            } else if (itemViewType == 1) {
                    convertView = inflater.inflate(R.layout.trip_airport, null);
                    airportHolder = new AirportHolder();
                    ViewUtils.inject(airportHolder, convertView);

            } else if (itemViewType == 2) {
                    convertView = inflater.inflate(R.layout.trip_airport_list_item, null);
                    airportItemHolder = new AirportItemHolder();
                    ViewUtils.inject(airportItemHolder, convertView);

            } else if (itemViewType == 3) {
                    convertView = inflater.inflate(R.layout.trip_single_text_item, null);
                    singleTextHolder = new SingleTextHolder();
                    ViewUtils.inject(singleTextHolder, convertView);
            } else {
                    convertView = new View(inflater.getContext());
            }

            TripItemInfo itemInfo = tripItems.get(position);
            // A null item returns the freshly inflated layout with no content.
            if (!ValidationUtils.isEmpty2(itemInfo)) {
                int type = itemInfo.type;
                switch (itemViewType) {
                    case 0:
                        //景点
                        if (position == 0) {
                            poiHolder.divider.setVisibility(View.GONE);
                        } else {
                            poiHolder.divider.setVisibility(View.VISIBLE);
                        }
                        // Type 2 gets the hotel icon here, matching the hotel marker in
                        // getMapPoiList.
                        int resId = 0;
                        if (type == 1) {
                            resId = R.drawable.icon_scenic;
                        } else if (type == 2) {
                            resId = R.drawable.icon_hotel;
                        } else if (type == 3) {
                            resId = R.drawable.icon_shopping;
                        } else if (type == 4) {
                            resId = R.drawable.icon_food;
                        } else if (type == 7) {
                            resId = R.drawable.icon_area;
                        }
                        poiHolder.logoImage.setImageResource(resId);
                        poiHolder.nameText.setText(itemInfo.name);

                        String visitTime = itemInfo.visit_time;
                        if (!TextUtils.isEmpty(visitTime)) {
                            poiHolder.visitTimeText.setText(visitTime);
                        } else {
                            // With no visit_time, hotels read "当日住宿" and other POIs ask the user
                            // to arrange their own time.
                            if (type == 2) {
                                poiHolder.visitTimeText.setText("当日住宿");
                            } else {
                                poiHolder.visitTimeText.setText("请自行安排游玩时间");
                            }
                        }

                        String labelTime = itemInfo.label_time;
                        if (!TextUtils.isEmpty(labelTime)) {
                            poiHolder.labelTimeText.setVisibility(View.VISIBLE);
                            poiHolder.labelTimeText.setText(labelTime);
                        } else {
                            poiHolder.labelTimeText.setVisibility(View.GONE);
                        }

                        //显示距离
                        try {
                            String latitude = itemInfo.latitude;
                            String longitude = itemInfo.longitude;
                            // Distances appear only for user trips whose lat and lon are both not
                            // -1 and whose item has both coordinates. Meters are divided by 1000
                            // in float: 2500 shows "2.5公里" and 150000 gives 150 km, which shows
                            // "100公里以外". A distance that is not positive leaves the text visible
                            // but unchanged, and a non-numeric coordinate throws inside the try
                            // and is only printed.
                            if (importType == 1 && lat != -1 && lon != -1) {
                                if (!(TextUtils.isEmpty(latitude)
                                        || TextUtils.isEmpty(longitude))) {
                                    poiHolder.distanceText.setVisibility(View.VISIBLE);
                                    float distance = LocationUtil.distanceMeters(lat, lon, Double.valueOf(latitude), Double.valueOf(longitude));
                                    if (distance > 0) {
                                        float km = distance / 1000;
                                        String distanceStr = "";
                                        if (km > 100) {
                                            distanceStr = "100公里以外";
                                        } else {
                                            distanceStr = km + "公里";
                                        }
                                        poiHolder.distanceText.setText(distanceStr);
                                    }
                                }
                            } else {
                                poiHolder.distanceText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 1:
                        //机场
                        List<SiteInfo> siteInfoList = itemInfo.site_list;
                        if (!siteInfoList.isEmpty()) {
                            for (int k = 0; k < siteInfoList.size(); k++) {
                                View itemView = inflater.inflate(R.layout.trip_airport_list_item, null);
                                ImageView logoImage = (ImageView)itemView.findViewById(R.id.img_airport_logo);
                                TextView nameText = (TextView)itemView.findViewById(R.id.txt_airport_name);
                                TextView labelTimeText = (TextView)itemView.findViewById(R.id.txt_airport_label_time);
                                View divider = itemView.findViewById(R.id.divider_airport);

                                if (k == 0 && position == 0) {
                                    divider.setVisibility(View.GONE);
                                } else {
                                    divider.setVisibility(View.VISIBLE);
                                }

                                SiteInfo siteInfo = siteInfoList.get(k);
                                if (siteInfo.site_type == 1) {
                                    logoImage.setImageResource(R.drawable.icon_setout);
                                } else {
                                    logoImage.setImageResource(R.drawable.icon_arrive);
                                }
                                nameText.setText(siteInfo.name);
                                labelTimeText.setText(siteInfo.label_time);

                                itemView.setOnClickListener(new SiteDetailClickListener(this, siteInfo));
                                airportHolder.airportLayout.addView(itemView);
                            }
                        }

                        break;
                    case 2:
                        //换乘、活动、更多

                        if (position == 0) {
                            airportItemHolder.divider.setVisibility(View.GONE);
                        } else {
                            airportItemHolder.divider.setVisibility(View.VISIBLE);
                        }

                        // resId is reset because the POI case may have set it. Type 13 chooses by
                        // sub_type (1 walk, 2 bus, 3 car), and other sub_types or unlisted types
                        // leave it 0.
                        resId = 0;
                        if (type == 6) {
                            resId = R.drawable.icon_subway;
                        } else if (type == 13) {
                            int subType = itemInfo.sub_type;
                            if (subType == 1) {
                                resId = R.drawable.icon_walk;
                            } else if (subType == 2) {
                                resId = R.drawable.icon_bus;
                            } else if (subType == 3) {
                                resId = R.drawable.icon_car;
                            }
                        } else if (type == 20
                                || type == 30) {
                            resId = R.drawable.icon_activity;
                        } else if (type == 21) {
                            resId = R.drawable.icon_more;
                        } else if (type == 8) {
                            resId = R.drawable.icon_entertainment;
                        }


                        airportItemHolder.logoImage.setImageResource(resId);
                        airportItemHolder.nameText.setText(itemInfo.name);

                        //娱乐信息
                        if (type == 8) {
                            airportItemHolder.labelTimeText.setText(itemInfo.label_time);
                        } else if (type == 30) {
                            airportItemHolder.labelTimeText.setText(itemInfo.recommend_reason);
                        } else {
                            String des = itemInfo.des;
                            if (!TextUtils.isEmpty(des)) {
                                airportItemHolder.labelTimeText.setVisibility(View.VISIBLE);
                                airportItemHolder.labelTimeText.setText(des);
                            } else {
                                airportItemHolder.labelTimeText.setVisibility(View.GONE);
                            }
                        }

                        break;
                    case 3:
                        if (position == 0) {
                            singleTextHolder.divider.setVisibility(View.GONE);
                        } else {
                            singleTextHolder.divider.setVisibility(View.VISIBLE);
                        }
                        singleTextHolder.logoImage.setImageResource(R.drawable.icon_quot);

                        TextView desText = singleTextHolder.desText;
                        TextView moreText = singleTextHolder.moreText;
                        desText.setText(itemInfo.des);

                        // The listener is registered after setText so it runs on a later layout
                        // pass with the text in place; adding a listener to an observer that is no
                        // longer alive throws IllegalStateException, hence the isAlive check.
                        final ViewTreeObserver vto = desText.getViewTreeObserver();
                        if (vto.isAlive()) {
                            vto.addOnGlobalLayoutListener(new DescriptionEllipsizeListener(this, desText, moreText, singleTextHolder));
                        }

                        break;
                }
            }
            return convertView;
        }

        class PoiHolder {
            @ViewInject(R.id.img_logo) ImageView logoImage;
            @ViewInject(R.id.txt_name) TextView nameText;
            @ViewInject(R.id.txt_distance) TextView distanceText;
            @ViewInject(R.id.txt_visit_time) TextView visitTimeText;
            @ViewInject(R.id.txt_label_time) TextView labelTimeText;
            @ViewInject(R.id.divider_poi) View divider;
        }

        class SingleTextHolder {
            @ViewInject(R.id.img_single_logo) ImageView logoImage;
            @ViewInject(R.id.txt_single_des) TextView desText;
            @ViewInject(R.id.txt_more) TextView moreText;
            @ViewInject(R.id.layout_des) LinearLayout desLayout;
            @ViewInject(R.id.divider_single) View divider;
        }

        class AirportItemHolder {
            @ViewInject(R.id.img_airport_logo) ImageView logoImage;
            @ViewInject(R.id.txt_airport_name) TextView nameText;
            @ViewInject(R.id.txt_airport_label_time) TextView labelTimeText;
            @ViewInject(R.id.divider_airport) View divider;
        }

        class AirportHolder {
            @ViewInject(R.id.layout_airport) LinearLayout airportLayout;
        }
    }

    /**
     * Success replaces the booking list through showScheduleInfo, so an empty fresh result hides
     * the section; errors go to the inherited showError.
     */
    private class ScheduleCallback extends TaskManager.SimpleTaskCallback<List<UserScheduleInfo>> {

        @Override
        public void onSuccess(List<UserScheduleInfo> scheduleInfoList) {
            showScheduleInfo(scheduleInfoList);
        }

        @Override
        public void onError2(BaseException e) {
            showError(e);
        }

    }
}
