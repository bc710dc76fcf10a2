/*
 * Shows one swipeable weather page per trip city. start() passes the first page index and city
 * list as extras; initViews() collects the distinct woe ids and fetches weather for all of them in
 * one TripApi call. On success the callback sorts the parsed WeatherInfo entries into weatherMap
 * by the woe id cut from each entry's link, then refreshes the pager. The pager adapter holds that
 * same map and builds each page as a WeatherDetailFragment from the list for its city's woe id. A
 * failed load shows a tap-to-retry layout, and tapping it repeats the same request.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.fragment.BaseFragment;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.entity.TripReadyCityInfo;
import cn.veldero.trip.entity.weather.Astronomy;
import cn.veldero.trip.entity.weather.Item;
import cn.veldero.trip.entity.weather.Units;
import cn.veldero.trip.entity.weather.WeatherInfo;
import cn.veldero.trip.entity.weather.Wind;
import cn.veldero.trip.util.WeatherUtils;
import cn.veldero.trip.widget.CirclePageIndicator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_city_weather_detail)
public class CityWeatherDetailActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleView;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    @ViewInject(R.id.circle_indicator)
    private CirclePageIndicator pageIndicator;

    @ViewInject(R.id.layout_bottom)
    private View bottomLayout;

    @ViewInject(R.id.layout_loading)
    private View loadingLayout;

    @ViewInject(R.id.layout_fail)
    private View failLayout;

    @ViewInject(R.id.tv_fail)
    private TextView failText;

    /**
     * Index of the page shown first, read from the "currentItem" extra; the success callback also
     * uses it to position the pager and indicator.
     */
    private int currentIndex;

    private WeatherPagerAdapter pagerAdapter;

    /**
     * Starts empty and is then replaced by the intent's list; the adapter's page count and the
     * page-change title both index into it.
     */
    private List<TripReadyCityInfo> cities;

    private TripApi weatherLoader;

    /**
     * Keyed by woe id. It is the same object the pager adapter holds, so filling it and calling
     * notifyDataSetChanged is enough to rebuild the pages.
     */
    private HashMap<String, ArrayList<WeatherInfo>> weatherMap;

    /**
     * Comma-joined ids for the request; the array copy goes to the callback so it can split the
     * single response per id.
     */
    private String woeIdString;
    private String[] woeIdArray;

    /**
     * Puts a comma before every id and then drops the first character, so ["a","b"] becomes ",a,b"
     * and then "a,b"; an empty list gives "".
     */
    private String joinWoeIds(ArrayList<String> ids) {
        StringBuffer buffer = new StringBuffer();
        for (String id : ids) {
            buffer.append(",").append(id);
        }
        String idString = buffer.toString();
        if (idString.length() > 0) {
            return idString.substring(1);
        } else {
            return idString;
        }
    }

    /**
     * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList or the cast
     * throws ClassCastException.
     */
    public static void start(Activity activity, int currentItem, List<TripReadyCityInfo> cities) {

        Intent intent = new Intent(activity, CityWeatherDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("currentItem", currentItem);
        bundle.putSerializable("city_list", (ArrayList<TripReadyCityInfo>) cities);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick(R.id.comm_btn_back)
    private void actionBack(View v) {
        finish();
    }


    private void initViews() {
        failText.setText("点击屏幕重新加载");
        // Set before the adapter is attached so getCount has a list to size even if the intent has
        // no extras.
        cities = new ArrayList<TripReadyCityInfo>();
        weatherMap = new HashMap<String, ArrayList<WeatherInfo>>();
        weatherLoader = new TripApi();

        pageIndicator.setRadius(10);
        pageIndicator.setFillColor(getResources().getColor(R.color.font_dark_1));
        pageIndicator.setSpacing(10 * DeviceUtils.getScreenDensity());

        pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), weatherMap);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so nearby cities are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt("currentItem", 0);
            cities = (List<TripReadyCityInfo>) bundle.getSerializable("city_list");
            // Tells the pager that the page count now follows the new list; the map is still empty
            // here, so these first pages show placeholders.
            pagerAdapter.notifyDataSetChanged();
            titleView.setText(cities.get(currentIndex).name_ch);
            if (!ValidationUtils.isEmpty(cities)) {
                ArrayList<String> woeIds = new ArrayList<String>();
                for (TripReadyCityInfo info : cities) {
                    // Cities that share a woe id are requested once; two cities with id "x" add
                    // just one "x".
                    if (!woeIds.contains(info.woe_id)) {
                        woeIds.add(info.woe_id);
                    }
                }
                if (!ValidationUtils.isEmpty(woeIds)) {
                    woeIdString = joinWoeIds(woeIds);
                    LogUtils.logError("woeIds:" + woeIdString);
                    woeIdArray = woeIds.toArray(new String[woeIds.size()]);
                    // Reached only when at least one id exists, so the request is never sent with
                    // an empty id string.
                    loadWeather();
                }
            }
        }
    }

    /**
     * Reuses the ids from initViews and makes a new callback each time, so a retry sends exactly
     * the first request again.
     */
    private void loadWeather() {
        weatherLoader.fetchWeatherInfo(woeIdString, new WeatherCallback(woeIdArray));
    }

    @OnClick({R.id.layout_fail})
    void actionFail(View v) {
        // The fail layout stays visible under the loading view until the callback hides it on
        // success or shows it again on error.
        loadingLayout.setVisibility(View.VISIBLE);
        loadWeather();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        weatherLoader.cancel();
    }

    /**
     * Holds the ids captured when the request was made, so the response is split by exactly the
     * ids that were asked for.
     */
    private class WeatherCallback extends TaskManager.SimpleTaskCallback<String> {
        private String[] woeIds;

        public WeatherCallback(String[] woeIds) {
            this.woeIds = woeIds;
        }

        @Override
        public void onError2(BaseException exception) {
            // Hides the pager and indicator bar and shows the fail layout, whose click handler
            // retries the load.
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            exception.printStackTrace();
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.logInfo("CityWeatherDetail result: " + result);
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // With one city the indicator bar is hidden; otherwise it gets one dot per city and
            // marks the starting page.
            if (cities.size() == 1) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                pageIndicator.setTotalCount(cities.size());
                pageIndicator.setCurrentItem(currentIndex);
            }
            // An empty response leaves the map and the pages unchanged, so they keep their
            // placeholders.
            if (!TextUtils.isEmpty(result)) {
                List<WeatherInfo> weatherInfos = WeatherUtils.parseWeatherInfos(result);
                // Each id scans every parsed entry, so an entry is filed under any id its link
                // matches.
                for (int i = 0; i < woeIds.length; i++) {
                    String woeId = woeIds[i];
                    ArrayList<WeatherInfo> list = new ArrayList<WeatherInfo>();
                    for (WeatherInfo info : weatherInfos) {
                        String link = info.getLink();
                        if (!ValidationUtils.isEmpty(link)) {
                            // the woe id sits between "city-" and the link's last character
                            String woeid = link.substring(link.indexOf("city-") + 5, link.length() - 1);
                            // For example, a link ending in "city-12345/" yields "12345". If
                            // "city-" is missing, indexOf gives -1 and the cut starts at index 4.
                            if (woeId.equals(woeid)) {
                                list.add(info);
                            }
                            // The put sits inside the entry loop, so an id gets its list, possibly
                            // empty, once any entry with a link is seen. If no entry has a link,
                            // the id gets no key and its page receives null.
                            weatherMap.put(woeId, list);
                        }
                    }
                }
                // Since getItemPosition always returns POSITION_NONE, this drops every page and
                // recreates it with the now-filled lists; the jump back to currentIndex has no
                // animation.
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(currentIndex, false);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator dot and the title on the city of the selected page.
            pageIndicator.setCurrentItem(position);
            titleView.setText(cities.get(position).name_ch);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class WeatherPagerAdapter extends FragmentStatePagerAdapter {

        private HashMap<String, ArrayList<WeatherInfo>> weatherMap;

        public WeatherPagerAdapter(FragmentManager fm, HashMap<String, ArrayList<WeatherInfo>> weatherMap) {
            super(fm);

            this.weatherMap = weatherMap;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes each notifyDataSetChanged recreate all fragments,
            // which replaces pages built before the weather arrived.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {

            // Before the load finishes, or for an id with no map entry, get returns null and the
            // fragment shows placeholder text.
            return WeatherDetailFragment.newInstance(weatherMap.get(cities.get(position).woe_id));
        }
    }

    public static class WeatherDetailFragment extends BaseFragment {

        @ViewInject(R.id.txt_weather_des)
        private TextView weatherDesText;

        @ViewInject(R.id.txt_weather)
        private TextView weatherText;

        @ViewInject(R.id.txt_wind_direction)
        private TextView windDirectionText;

        @ViewInject(R.id.txt_wind_level)
        private TextView windLevelText;

        @ViewInject(R.id.txt_sunrise)
        private TextView sunriseText;

        @ViewInject(R.id.txt_sunset)
        private TextView sunsetText;

        @ViewInject(R.id.weather_listview)
        private ListView listView;

        private List<WeatherInfo> weatherList;


        /**
         * The list travels in the fragment arguments under "list", so the page can be rebuilt from
         * them; it may be null.
         */
        public static WeatherDetailFragment newInstance(ArrayList<WeatherInfo> weatherInfoList) {
            WeatherDetailFragment fragment = new WeatherDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("list", weatherInfoList);
            fragment.setArguments(args);
            return fragment;
        }


        /**
         * The summary comes from entries whose forecast day matches today's weekday abbreviation.
         * When several match, the last one wins because each overwrites the views. The temperature
         * goes through fahrenheitToCelsius before "℃" is added. A null or empty list shows "N/A"
         * and placeholder text instead.
         */
        private void bindWeather() {
            if (!ValidationUtils.isEmpty(weatherList)) {
                String todayWeekText = DateUtils.getWeekdayAbbr(new Date(System.currentTimeMillis()));
                for (WeatherInfo weatherInfo : weatherList) {
                    Units units = weatherInfo.getUnits();
                    Wind wind = weatherInfo.getWind();
                    Astronomy astronomy = weatherInfo.getAstronomy();
                    Item weatherItem = weatherInfo.getItem();
                    // If no entry matches today, the summary views keep their layout defaults
                    // while the list below still fills.
                    if (todayWeekText.equals(weatherItem.getForecast().getDay())) {
                        weatherText.setText(WeatherUtils.fahrenheitToCelsius(Integer.valueOf(weatherItem.getCondition().getTemp())) + "℃");
                        weatherDesText.setText(WeatherUtils.weatherCodeToDescription((Integer.valueOf(weatherItem.getForecast().getCode()))));
                        windDirectionText.setText(WeatherUtils.windDegreeToDirection(wind.getDirection()));
                        windLevelText.setText(WeatherUtils.windSpeedToBeaufort(wind.getSpeed(), units.getSpeed()));
                        sunriseText.setText(astronomy.getSunrise());
                        sunsetText.setText(astronomy.getSunset());
                    }
                }
                // The list shows every entry for the city, today's included, in response order.
                WeatherAdapter adapter = new WeatherAdapter();
                listView.setAdapter(adapter);
            } else {
                weatherText.setText("N/A");
                weatherDesText.setText("");
                windDirectionText.setText("暂无");
                windLevelText.setText("暂无");
                sunriseText.setText("暂无");
                sunsetText.setText("暂无");
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments are read here, before onCreateView calls bindWeather, which relies on
            // weatherList being set.
            Bundle bundle = getArguments();
            if (bundle != null) {
                weatherList = (List<WeatherInfo>) bundle.getSerializable("list");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_weather_detail_fragment, container, false);
            // Views must be injected before bindWeather, or its setText calls would hit null
            // fields.
            ViewUtils.inject(this, view);
            bindWeather();
            return view;
        }

        private class WeatherAdapter extends BaseAdapter {
            private LayoutInflater inflater;

            /**
             * Caches one row's views in the row's tag, so recycled rows skip a second injection.
             */
            class ViewHolder {
                @ViewInject(R.id.txt_weekday)
                TextView weekdayText;

                @ViewInject(R.id.txt_high)
                TextView highText;

                @ViewInject(R.id.txt_low)
                TextView lowText;

                @ViewInject(R.id.img_weather_logo)
                ImageView logoImage;
            }


            public WeatherAdapter() {
                inflater = LayoutInflater.from(getActivity());
            }

            @Override
            public int getCount() {
                return weatherList.size();
            }

            @Override
            public Object getItem(int position) {
                return weatherList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                View view = convertView;
                // A recycled row already carries its holder in its tag; a new row is inflated
                // without a parent and gets a new holder.
                if (view == null) {
                    view = inflater.inflate(R.layout.activity_weather_detail_fragment_list_item, null);
                    holder = new ViewHolder();
                    ViewUtils.inject(holder, view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                WeatherInfo weatherInfo = weatherList.get(position);
                Item item = weatherInfo.getItem();
                // High and low are converted from Fahrenheit like the summary, but are shown
                // without a unit suffix.
                holder.highText.setText(WeatherUtils.fahrenheitToCelsius(Integer.valueOf(item.getForecast().getHigh())));
                holder.lowText.setText(WeatherUtils.fahrenheitToCelsius(Integer.valueOf(item.getForecast().getLow())));
                holder.weekdayText.setText(WeatherUtils.weekdayToChinese(item.getForecast().getDay()));
                // The forecast code is turned into a category number first, and the category then
                // picks the icon.
                holder.logoImage.setImageResource(getWeatherIcon(WeatherUtils.weatherCodeToCategory(Integer.valueOf(item.getForecast().getCode()))));
                return view;
            }

            /**
             * Categories 1, 3, 4, 5 and 6 pick their own icons; any other value, 2 included, keeps
             * the sun icon.
             */
            private int getWeatherIcon(int iconNumber) {
                int resId = R.drawable.icon_sun_light;
                switch (iconNumber) {
                    case 1:
                        resId = R.drawable.icon_rain_light;
                        break;
                    case 3:
                        resId = R.drawable.icon_cloudy_light;
                        break;
                    case 4:
                        resId = R.drawable.icon_snow_light;
                        break;
                    case 5:
                        resId = R.drawable.icon_thunder_light;
                        break;
                    case 6:
                        resId = R.drawable.icon_windy_light;
                        break;
                }
                return resId;
            }
        }
    }
}
