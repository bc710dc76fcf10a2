/*
 * Shows the pre-trip preparation screen from the TripGuideInfo passed in the arguments. It has
 * hotel, flight, preparation item, travel info and weather sections. onCreateView injects the
 * views and then calls initViews, which fills one list per section and shows or hides each
 * section. Each package-private click listener reads the shared fields guideInfo, commList,
 * infoList, cityList, fromPduDetail and importType to pick the screen to open. updateCityList can
 * later swap the weather data in the same list that the adapter and the weather listener hold.
 */
package cn.veldero.trip.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.trip.TripContactInfoActivity;
import cn.veldero.trip.entity.TripGuideInfo;
import cn.veldero.trip.entity.TripReadyCityInfo;
import cn.veldero.trip.entity.TripReadyComm;
import cn.veldero.trip.entity.TripReadyFlightInfo;
import cn.veldero.trip.entity.TripReadyHotelInfo;
import cn.veldero.trip.entity.TripReadyInfo;
import cn.veldero.trip.entity.UserTripReady;
import cn.veldero.trip.widget.ExpandHeightGridView;
import cn.veldero.trip.widget.ExpandHeightListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 行前准备
 */
public class ReadyGoFragment extends BaseFragment {
    @ViewInject(R.id.layout_hotel)
    private LinearLayout hotelLayout;

    @ViewInject(R.id.hotelListView)
    private ExpandHeightListView hotelListView;

    @ViewInject(R.id.layout_flight)
    private LinearLayout flightLayout;

    @ViewInject(R.id.flightListView)
    private ExpandHeightListView flightListView;

    @ViewInject(R.id.readyListView)
    private ExpandHeightListView readyListView;

    @ViewInject(R.id.layout_travel)
    private LinearLayout travelLayout;

    @ViewInject(R.id.layout_info)
    private RelativeLayout infoLayout;

    @ViewInject(R.id.travelInfoListView)
    private ExpandHeightListView travelInfoListView;

    @ViewInject(R.id.layout_weather)
    private LinearLayout weatherLayout;


    @ViewInject(R.id.weatherGridView)
    private ExpandHeightGridView weatherGridView;

    private LayoutInflater inflater;

    private HotelAdapter hotelAdapter;

    private FlightAdapter flightAdapter;

    private CommAdapter commAdapter;

    private InfoAdapter infoAdapter;

    private WeatherAdapter weatherAdapter;

    /**
     * Maps a weather type code to a large icon. Any code not listed falls back to the sun icon: 4
     * gives snow, while 2 (the fallback that WeatherAdapter uses) or 7 gives sun.
     */
    private int getWeatherIcon(int weatherType) {
        int resouce = R.drawable.icon_sun_big;
        switch (weatherType) {
            case 1:
                resouce = R.drawable.icon_rain_big;
                break;
            case 3:
                resouce = R.drawable.icon_cloud_big;
                break;
            case 4:
                resouce = R.drawable.icon_snow_big;
                break;
            case 5:
                resouce = R.drawable.icon_thunder_big;
                break;
            case 6:
                resouce = R.drawable.icon_windy_big;
                break;
        }
        return resouce;
    }

    TripGuideInfo guideInfo;
    private List<TripReadyHotelInfo> hotelInfos;
    private List<TripReadyFlightInfo> flightInfos;
    List<TripReadyComm> commList;
    List<TripReadyInfo> infoList;
    List<TripReadyCityInfo> cityList;
    boolean fromPduDetail;
    /**
     * Stays -1 when no arguments are set. CommAdapter treats -1 like any non-zero value and adds
     * the download row.
     */
    int importType = -1;

    /**
     * The keys here must match the ones initViews reads. The boolean is stored as a Serializable
     * Boolean, which getBoolean still reads back.
     */
    public static ReadyGoFragment newInstance(TripGuideInfo guideInfo, boolean fromPduDetail, int importType) {
        ReadyGoFragment mCommentFragment = new ReadyGoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trip_guide_info", guideInfo);
        bundle.putSerializable("isFromPduDetail", fromPduDetail);
        bundle.putInt("importType", importType);
        mCommentFragment.setArguments(bundle);
        return mCommentFragment;
    }

    /**
     * 处理准备项点击跳转
     */
    void onCommClick(TripReadyComm comm) {
        // Type 7 opens contact info, passing 1 when the trip came from a PDU detail page and 2
        // otherwise. Type 11 opens product detail by sub_type: 0 for the app's own products and 1
        // for others. Any other type or sub_type does nothing.
        switch (comm.type) {
            case 7:
                //联系人信息
                TripContactInfoActivity.start(getActivity(), fromPduDetail ? 1 : 2, comm.param, importType);
                break;
            case 11:
                //产品
                if (comm.sub_type == 0) {
                    //自有产品
                    ProductDetailActivity.start(getActivity(), comm.param, false);
                } else if (comm.sub_type == 1) {
                    //非自有产品
                    NotProductDetailActivity.start(getActivity(), comm.param);
                }
                break;
        }
    }


    /**
     * Each show method makes its section visible, appends to the list its adapter reads, and then
     * attaches the adapter. The lists are created fresh in initViews, so addAll starts from empty.
     */
    private void showHotels(List<TripReadyHotelInfo> hotels) {
        hotelLayout.setVisibility(View.VISIBLE);
        hotelInfos.addAll(hotels);
        hotelListView.setAdapter(hotelAdapter);
    }

    private void showFlights(List<TripReadyFlightInfo> flights) {
        flightLayout.setVisibility(View.VISIBLE);
        flightInfos.addAll(flights);
        flightListView.setAdapter(flightAdapter);
    }

    private void showComms(List<TripReadyComm> comms) {
        readyListView.setVisibility(View.VISIBLE);
        commList.addAll(comms);
        readyListView.setAdapter(commAdapter);

    }

    private void showInfos(List<TripReadyInfo> infos) {
        travelLayout.setVisibility(View.VISIBLE);
        infoList.addAll(infos);
        travelInfoListView.setAdapter(infoAdapter);
    }

    private void showCities(List<TripReadyCityInfo> cities) {
        weatherLayout.setVisibility(View.VISIBLE);
        cityList.addAll(cities);
        weatherGridView.setAdapter(weatherAdapter);
    }

    /**
     * Relies on ViewUtils.inject having filled the annotated views, because every branch below
     * touches them.
     */
    private void initViews(View v) {
        this.inflater = LayoutInflater.from(getActivity());
        // Lists and adapters must exist before the show calls, since the adapters read these
        // lists, and updateCityList and the listeners use them too.
        hotelInfos = new ArrayList<>();
        flightInfos = new ArrayList<>();
        commList = new ArrayList<>();
        infoList = new ArrayList<>();
        cityList = new ArrayList<>();
        hotelAdapter = new HotelAdapter();
        flightAdapter = new FlightAdapter();
        commAdapter = new CommAdapter();
        infoAdapter = new InfoAdapter();
        weatherAdapter = new WeatherAdapter();
        Bundle args = getArguments();
        // If there are no arguments or no guideInfo, every section keeps the visibility set in the
        // layout and the lists stay empty.
        if (args != null) {
            guideInfo = (TripGuideInfo) args.getSerializable("trip_guide_info");
            fromPduDetail = args.getBoolean("isFromPduDetail");
            importType = args.getInt("importType");
            if (guideInfo != null) {
                UserTripReady ready = guideInfo.tripReady;
                List<TripReadyHotelInfo> hotels = ready.trip_ready_hotel_list;
                List<TripReadyFlightInfo> flights = ready.trip_ready_flight_list;
                List<TripReadyInfo> infos = ready.trip_ready_info_list;
                List<TripReadyComm> comms = ready.trip_ready_list;
                List<TripReadyCityInfo> cities = ready.trip_ready_city_list;
                // A section is hidden when its list is null or has no entries, so an empty hotel
                // list gives no hotel block at all.
                if (hotels != null && !hotels.isEmpty()) {
                    showHotels(hotels);
                } else {
                    hotelLayout.setVisibility(View.GONE);
                }
                if (flights != null && !flights.isEmpty()) {
                    showFlights(flights);
                } else {
                    flightLayout.setVisibility(View.GONE);
                }
                // When comms is empty the whole preparation list is hidden, so the download row
                // alone is never shown even though CommAdapter would count it.
                if (comms != null && !comms.isEmpty()) {
                    showComms(comms);
                } else {
                    readyListView.setVisibility(View.GONE);
                }
                if (infos != null && !infos.isEmpty()) {
                    showInfos(infos);
                } else {
                    travelLayout.setVisibility(View.GONE);
                }
                if (cities != null && !cities.isEmpty()) {
                    showCities(cities);
                } else {
                    weatherLayout.setVisibility(View.GONE);
                }

            }
        }
        // The listeners are attached whether or not data arrived, and each one reads the
        // fragment's fields at click time rather than copying them now.
        readyListView.setOnItemClickListener(new CommClickListener(this));
        travelInfoListView.setOnItemClickListener(new InfoClickListener(this));
        infoLayout.setOnClickListener(new TravelInfoClickListener(this));
        weatherGridView.setOnItemClickListener(new ReadyGoWeatherClickListener(this));
    }

    /**
     * Clears and refills the same list object instead of replacing it, so WeatherAdapter and the
     * weather click listener see the new cities. The grid still shows at most 7 of them. It must
     * run after onCreateView, because cityList is created in initViews.
     */
    public void updateCityList(List<TripReadyCityInfo> cityInfos) {
        cityList.clear();
        cityList.addAll(cityInfos);
        weatherAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ready_go, container, false);
        // Injection has to come before initViews, which dereferences the injected layouts and list
        // views.
        ViewUtils.inject(this, v);
        initViews(v);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * getItem and getItemId both return the position, so callers index hotelInfos themselves. Each
     * getView inflates a fresh row and binds the name, day label and score.
     */
    private class HotelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hotelInfos.size();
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
            convertView = inflater.inflate(R.layout.trip_ready_hotel_info, null);
            HotelHolder holder = new HotelHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
            TripReadyHotelInfo hotelInfo = hotelInfos.get(position);
            holder.hotelNameView.setText(hotelInfo.hotel_name);
            holder.dayLabelView.setText(hotelInfo.day_label);
            holder.scoreView.setText(hotelInfo.score_label);
            return convertView;
        }

        class HotelHolder {
            @ViewInject(R.id.txt_hotel_name)
            TextView hotelNameView;
            @ViewInject(R.id.txt_day_label)
            TextView dayLabelView;
            @ViewInject(R.id.txt_score)
            TextView scoreView;

        }
    }

    private class FlightAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return flightInfos.size();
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
            convertView = inflater.inflate(R.layout.trip_ready_flight_info, null);
            FlightHolder holder = new FlightHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
            TripReadyFlightInfo flightInfo = flightInfos.get(position);
            // The title joins company and class with a space, and the route line joins departure
            // and arrival with " - ".
            holder.flightNameView.setText(flightInfo.company + " " + flightInfo.classes);
            holder.timeView.setText(flightInfo.time_label);
            holder.siteView.setText(flightInfo.setout_site + " - " + flightInfo.arrive_site);
            return convertView;
        }

        class FlightHolder {
            @ViewInject(R.id.txt_time_label)
            TextView timeView;
            @ViewInject(R.id.txt_flight_name)
            TextView flightNameView;
            @ViewInject(R.id.txt_site_info)
            TextView siteView;

        }
    }

    /**
     * Holds the preparation item rows. The click handling in CommClickListener depends on this
     * same position layout.
     */
    private class CommAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With importType 0 the count is just the item count. Otherwise one row is added and
            // the count is at least 1: 3 items give 4 rows and 0 items give 1 row.
            if (importType == 0) {
                return commList.size() > 0 ? commList.size() : 0;
            } else {
                return commList.size() > 0 ? commList.size() + 1 : 1;
            }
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
            convertView = inflater.inflate(R.layout.trip_ready_comm, null);
            CommHolder holder = new CommHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
            if (importType == 0) {
                TripReadyComm tripReadyComm = commList.get(position);
                holder.nameView.setText(tripReadyComm.name);
            } else {
                // Row 0 carries the fixed itinerary download and print label. Later rows read
                // commList at position minus one.
                if (position == 0) {
                    holder.nameView.setText("行程单下载|打印");
                } else {
                    TripReadyComm tripReadyComm = commList.get(position - 1);
                    holder.nameView.setText(tripReadyComm.name);
                }
            }
            return convertView;
        }

        class CommHolder {
            @ViewInject(R.id.txt_comm_name)
            TextView nameView;
        }
    }

    /**
     * Binds each info row's head and descr. Taps are handled by InfoClickListener on the same
     * positions.
     */
    private class InfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return infoList.size();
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
            convertView = inflater.inflate(R.layout.trip_ready_info_1, null);
            InfoHolder holder = new InfoHolder();
            ViewUtils.inject(holder, convertView);
            TripReadyInfo info = infoList.get(position);
            holder.headView.setText(info.head);
            holder.descView.setText(info.descr);
            return convertView;
        }

        class InfoHolder {
            @ViewInject(R.id.txt_head)
            TextView headView;
            @ViewInject(R.id.txt_des)
            TextView descView;
        }
    }

    private class WeatherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the grid at the first 7 cities: 10 cities give 7 cells and 5 give 5.
            return cityList.size() <= 7 ? cityList.size() : 7;
        }

        @Override
        public Object getItem(int position) {
            // Unlike the other adapters, getItem returns the city itself.
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.fragment_ready_weather_grid_item, null);
            WeatherHolder holder = new WeatherHolder();
            ViewUtils.inject(holder, convertView);
            TripReadyCityInfo cityInfo = cityList.get(position);
            holder.cityNameView.setText(cityInfo.name_ch);
            // Builds the low/high label, so low 12 and high 20 read "12°/20°".
            holder.weatherView.setText(cityInfo.low + "°/" + cityInfo.high + "°");
            // Falls back to type 2 when convert_type is empty according to
            // ValidationUtils.isEmpty2. getWeatherIcon draws type 2 as the sun icon.
            int type = 2;
            if (!ValidationUtils.isEmpty2(cityInfo.convert_type)) {
                type = cityInfo.convert_type;
            }
            holder.logoView.setImageResource(getWeatherIcon(type));
            return convertView;
        }

        class WeatherHolder {
            @ViewInject(R.id.txt_city_name)
            TextView cityNameView;
            @ViewInject(R.id.txt_weather)
            TextView weatherView;
            @ViewInject(R.id.img_weather_logo)
            ImageView logoView;

        }
    }
}
