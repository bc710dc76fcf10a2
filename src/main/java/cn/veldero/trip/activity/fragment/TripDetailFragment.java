/*
 * Shows one trip guide as a row of tabs: tab 0 for preparation and tab n for day n. The guide
 * comes from a PDU, from the user's own trip, or from a bundled example asset. The lifecycle
 * drives the flow: onCreate marks a reload, onCreateView injects views and reads the arguments,
 * and onActivityCreated loads the guide, builds the tabs and requests weather. Weather arrives
 * asynchronously, is merged into the ready-city list by woe id, and is then copied onto each day.
 * Fields such as guideInfo, currentDay and readyCities are shared with the tab listener and the
 * callbacks, and a date picked elsewhere rewrites every day's date.
 */
package cn.veldero.trip.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.NetworkException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.PduService;
import cn.veldero.trip.api.SalesApi;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.trip.TripDetailActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.AgencySalesInfo;
import cn.veldero.trip.entity.OSLocation;
import cn.veldero.trip.entity.TripDailyInfo;
import cn.veldero.trip.entity.TripGuideInfo;
import cn.veldero.trip.entity.TripReadyCityInfo;
import cn.veldero.trip.entity.TripShareInfoEntity;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.GetUserTripGuide;
import cn.veldero.trip.util.LocationFinder;
import cn.veldero.trip.util.ShareHelper;
import cn.veldero.trip.util.WeatherUtils;
import cn.veldero.trip.widget.NavigationHorizontalScrollView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.rong.imkit.RongIM;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the ResultCallback of the parent TripsFragment or of the host TripDetailActivity,
 * so onResult receives the trip start date chosen there.
 */
public class TripDetailFragment extends BaseFragment implements ResultCallback {

    // 防止因为某些异常原因导致当前页面重新再创建一次
    private boolean needReload;
    /**
     * True while an import started by the right button is in flight. It is set before the call and
     * cleared by both DownloadCallback outcomes, so repeated taps send only one request.
     */
    private boolean downloading;

    LocationFinder locator;
    String tripId;
    int importType;
    String pduId;
    boolean fromPduDetail;
    /**
     * Selected tab index: 0 is the preparation tab, and n ≥ 1 is day n, which maps to
     * tripDailyList index n - 1. It stays -1 until the arguments or refreshTabs set it.
     */
    int currentDay = -1;
    TripGuideInfo guideInfo;
    /**
     * requestLocation fills these from a recent cached fix; the -1 defaults stand until a position
     * is stored.
     */
    boolean locationReady = false;
    double userLat = -1;
    double userLng = -1;
    /**
     * Replaced by requestWeather with the guide's own list, so weather merged into it also lands
     * in guideInfo.
     */
    ArrayList<TripReadyCityInfo> readyCities;

    @ViewInject(R.id.comm_btn_concat)
    ImageButton concatButton;

    @ViewInject(R.id.comm_btn_more)
    ImageButton moreButton;

    @ViewInject(R.id.comm_layout_loading)
    View loadingLayout;

    @ViewInject(R.id.comm_layout_fail)
    View failLayout;

    @ViewInject(R.id.tv_fail)
    TextView failText;

    @ViewInject(R.id.layout_customtab)
    View tabLayout;

    @ViewInject(R.id.layout_content)
    View contentLayout;

    @ViewInject(R.id.horizontal_scrollview)
    NavigationHorizontalScrollView tabScrollView;

    private TripApi tripApi;
    private SalesApi sessionApi;
    private PduService downloadApi;

    Dialog dialog;
    PopupWindow morePopup;

    private TabAdapter tabAdapter;

    private Handler handler2 = new Handler();

    private View downloadView;
    private View downloadSuccessView;

    private TripShareInfoEntity shareInfo;

    /**
     * Last start date received through onResult, in yyyy-MM-dd form.
     */
    String reloadDate;

    private Handler woeHandler = new ResultHandler(this);

    private LayoutInflater inflater;

    /**
     * Packs the arguments that initViews reads back. dayPosition must parse as an int when
     * isFromPduDetail is true, because initViews passes it to Integer.parseInt.
     */
    public static TripDetailFragment newInstance(String tripId, int importType, String pduId, boolean isFromPduDetail, String dayPosition) {
        TripDetailFragment fragment = new TripDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("trip_id", tripId);
        bundle.putInt("import_type", importType);
        bundle.putString("pdu_id", pduId);
        bundle.putBoolean("isFromPduDetail", isFromPduDetail);
        bundle.putString("day_order", dayPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a full-screen, non-cancelable dialog around view on every call, but shows it only
     * while the preference flag for key is still true, then clears that flag. Each key is
     * therefore shown once, and because buildDownloadKey adds the version name, a new app version
     * shows it again.
     */
    private void showOnceDialog(View view, String key) {
        dialog = new Dialog(getActivity(), R.style.mydialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.btn_know).setOnClickListener(new DialogDismissListener(this));
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics d = getActivity().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度为屏幕全宽
        lp.height = d.heightPixels; // 高度为屏幕全高
        dialogWindow.setAttributes(lp);
        if (AppPreferences.getBoolean(key, true)) {
            dialog.show();
            AppPreferences.putBoolean(key, false);
        }
    }

    /**
     * Parses the weather response and copies each city's forecast onto every ready city with the
     * same woe id. Channels are walked in order, and a channel is skipped when its city name
     * equals the previous one. The j-th kept channel is paired with woeArr[j], so the response
     * must list cities in the same order as the requested ids. A JSONException anywhere drops the
     * whole update.
     */
    void applyWeatherForecast(String jsonStr, String[] woeArr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONArray array = obj.getJSONObject("query").getJSONObject("results").getJSONArray("channel");
            String lastCity = "";
            List<TripReadyCityInfo> forecastCities = new ArrayList<>();

            int j = 0;
            for (int i = 0; i < array.length(); i++) {
                String cityStr = ((JSONObject) array.get(i)).getJSONObject("location").getString("city");
                if (!lastCity.equals(cityStr)) {
                    lastCity = cityStr;
                    LogUtils.logInfo("cityStr:" + cityStr);
                    LogUtils.logInfo("index:" + i);
                    JSONObject astronomy = ((JSONObject) array.get(i)).getJSONObject("astronomy");
                    String sunrise = astronomy.getString("sunrise");
                    String sunset = astronomy.getString("sunset");

                    JSONObject forecast = ((JSONObject) array.get(i)).getJSONObject("item").getJSONObject("forecast");
                    String code = forecast.getString("code");
                    String high = forecast.getString("high");
                    String low = forecast.getString("low");

                    // Non-numeric high, low or code values throw NumberFormatException, which this
                    // method does not catch. The strings from fahrenheitToCelsius are parsed back
                    // into the int fields.
                    int highNum = Integer.valueOf(high);
                    int lowNum = Integer.valueOf(low);
                    String highCelsius = WeatherUtils.fahrenheitToCelsius(highNum);
                    String lowCelsius = WeatherUtils.fahrenheitToCelsius(lowNum);
                    // j advances only for kept channels. More kept channels than woeArr entries
                    // throws ArrayIndexOutOfBoundsException.
                    String woeId = woeArr[j];
                    j++;
                    TripReadyCityInfo info = new TripReadyCityInfo();
                    info.woe_id = woeId;
                    info.high = Integer.valueOf(highCelsius);
                    info.low = Integer.valueOf(lowCelsius);
                    // orig_type keeps the raw condition code, and convert_type keeps the category
                    // WeatherUtils maps that code to.
                    info.orig_type = Integer.valueOf(code);
                    info.convert_type = WeatherUtils.weatherCodeToCategory(Integer.valueOf(code));
                    forecastCities.add(info);

                }
            }

            if (!ValidationUtils.isEmpty2(forecastCities)) {
                for (int i = 0; i < forecastCities.size(); i++) {

                    String woe_id = forecastCities.get(i).woe_id;
                    int high = forecastCities.get(i).high;
                    int low = forecastCities.get(i).low;
                    int orig_type = forecastCities.get(i).orig_type;
                    int convert_type = forecastCities.get(i).convert_type;
                    // Each result is applied to every ready city that has the same woe id.
                    for (TripReadyCityInfo city : readyCities) {
                        if (woe_id.equals(city.woe_id)) {
                            city.high = high;
                            city.low = low;
                            city.orig_type = orig_type;
                            city.convert_type = convert_type;
                        }
                    }
                }
                guideInfo.tripReady.trip_ready_city_list = readyCities;
                // Tab 0 shows the ready city list itself, so it gets the merged list; the days'
                // weather is applied whichever tab is shown.
                if (currentDay == 0) {
                    // Child pages are tagged "tag" plus the tab index, so tab 0 is "tag0". The
                    // cast assumes that tab holds a ReadyGoFragment.
                    ReadyGoFragment readyGoFragment = (ReadyGoFragment) getChildFragmentManager().findFragmentByTag(
                            "tag" + currentDay);
                    if (readyGoFragment != null) {
                        readyGoFragment.updateCityList(readyCities);
                    }
                }
                applyReadyCities();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Redraws the tab strip from guideInfo, which must be non-null, and shows the current tab.
     * With forceUseCurrentDays true and a non-PDU trip, the day resets to the guide's currentDays;
     * otherwise currentDay keeps its value, such as the parsed day_order. shareInfo is only ever
     * set here, so sharing depends on an earlier call.
     */
    private void refreshTabs(boolean forceUseCurrentDays) {
        // day_order 如果是从Pdu过来时，由于tripReady数据不完整，这个day_order 是跟随预约日期走的
        if (!fromPduDetail && forceUseCurrentDays) {
            currentDay = guideInfo.currentDays;
        }
        shareInfo = guideInfo.shareInfo;

        // 显示tab
        tabLayout.setVisibility(View.VISIBLE);
        // The tab count is the day count plus one, so the adapter is notified before currentDay is
        // selected.
        tabAdapter.notifyDataSetChanged();
        tabScrollView.setSelection(currentDay);
        scrollToCurrentTab();
    }

    /**
     * Creates the API clients and the two dialog views, then reads the arguments. It must run
     * after ViewUtils.inject because it touches failText and tabScrollView. The final casts
     * require the parent to be a TripsFragment or, with no parent, the host to be a
     * TripDetailActivity; anything else throws ClassCastException.
     */
    private void initViews() {
        tripApi = new TripApi();
        sessionApi = new SalesApi();
        downloadApi = new PduService();
        // Empty until requestWeather swaps in the guide's list.
        readyCities = new ArrayList<TripReadyCityInfo>();
        inflater = LayoutInflater.from(getActivity());
        downloadView = inflater.inflate(R.layout.dialog_guide_download_timeline, null);
        downloadSuccessView = inflater.inflate(R.layout.dialog_guide_download_timeline_success, null);
        failText.setText("点击屏幕，重新加载");
        tabAdapter = new TabAdapter();
        tabScrollView.setAdapter(tabAdapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            tripId = bundle.getString("trip_id");
            importType = bundle.getInt("import_type");
            pduId = bundle.getString("pdu_id");
            fromPduDetail = bundle.getBoolean("isFromPduDetail");
            // day_order is honoured only for PDU trips; other trips take the day from the guide in
            // refreshTabs.
            if (fromPduDetail) {
                currentDay = Integer.parseInt(bundle.getString("day_order"));
            }
        }

        tabScrollView.setOnItemClickListener(new TabSelectListener(this));

        if (getParentFragment() != null) {
            // 1 对tripDateFragment的日期进行联动操作
            ((TripsFragment) getParentFragment()).setDateListener(this);
        } else {
            // 当前把回调注册给自己，最终注册给Activity了
            ((TripDetailActivity) getActivity()).setFragment(this);
        }
    }

    /**
     * Posts the switch to the current day's page to run 10 ms later on handler2 instead of doing
     * it inline. Both tab taps and refreshTabs go through here.
     */
    final void scrollToCurrentTab() {
        handler2.postDelayed(new DailyFragmentSwitcher(this), 10L);
    }

    /**
     * Returns the guide directly from the call, using the saved login's uuid and token. needReload
     * is cleared first, so an empty result is not retried by onActivityCreated unless onCreate
     * runs again.
     */
    private TripGuideInfo loadTripInfo() {
        needReload = false;
        UserInfo loginUser = AppPreferences.getLoginUser();
        return tripApi.getUserTripGuide(loginUser.uuid, loginUser.token, tripId);
    }

    /**
     * Example: tag guide_download becomes guide_download_ followed by the version name, so each
     * version has its own once-only flag.
     */
    private String buildDownloadKey(String tag) {
        return tag + "_" + DeviceUtils.getVersionName();
    }

    /**
     * Parses the bundled example.txt like a server response. A NetworkException from parsing is
     * only printed, and the freshly created guide's data is returned.
     */
    private TripGuideInfo loadTripFromAssets() {
        String result = readAsset("example.txt");
        GetUserTripGuide guide = new GetUserTripGuide();
        try {
            needReload = false;
            guide = guide.parseJson2Entity(result);
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        return guide.data;
    }

    /**
     * When not logged in, this opens the login screen and shares nothing. Otherwise it shares the
     * title, content, image and url of shareInfo.
     */
    final void shareTrip() {
        if (!AppPreferences.isLogin()) {
            LoginActivity.startLogin(getActivity());
        } else {
            String shareTitle = shareInfo.title;
            String shareContent = shareInfo.content;
            String shareImgUrl = shareInfo.img;
            String url = shareInfo.url;
            ShareHelper.shareWithContact(shareTitle, shareContent, url, shareImgUrl, new ShareClickListener(this));
        }
    }

    private void requestLocation() {
        // 判断缓存的位置信息，以及更新的时间。（要在合理的范围内）
        OSLocation ent = AppPreferences.getLastLocation();
        // The cache window is 1000 × 60 × 5 = 300000 ms. A fix taken 299999 ms ago is reused; one
        // taken 300000 ms ago, or a missing cache, starts a new location request.
        long time = 1000l * 60 * 5;
        boolean needUpdate = ent == null || (System.currentTimeMillis() - ent.locateTime) >= time;
        if (!needUpdate) {
            userLat = ent.lat;
            userLng = ent.lng;
            locationReady = true;
        } else {
            startLocating();
        }
    }

    /**
     * For every day, attaches the ready city whose woe id equals the day's city_woe_id; with
     * duplicates, the last match wins. It then refreshes the weather on the visible day page only.
     * Tab n shows tripDailyList index n - 1, so currentDay 2 is updated from index 1.
     */
    final void applyReadyCities() {
        // 刷新天气预报的时候，应该知道是哪天的日期更新受影响，
        for (int i = 0; i < guideInfo.tripDailyList.size(); i++) {
            TripDailyInfo info = guideInfo.tripDailyList.get(i);
            if (!ValidationUtils.isEmpty2(readyCities)) {
                for (TripReadyCityInfo city : readyCities) {
                    if (info.city_woe_id.equals(city.woe_id)) {
                        info.setTripReadyCityInfo(city);
                    }
                }
            }
        }

        if (currentDay != 0) {
            DayInfoFragment fragment = (DayInfoFragment) getChildFragmentManager().findFragmentByTag(
                    "tag" + currentDay);
            if (fragment != null) {
                fragment.updateWeather(guideInfo.tripDailyList.get(currentDay - 1));
            }
        }
    }

    private void showDownloadingDialog() {
        showOnceDialog(downloadView, buildDownloadKey("guide_download"));
    }

    private void showDownloadSuccessDialog() {
        showOnceDialog(downloadSuccessView, buildDownloadKey("guide_download_success"));
    }

    /**
     * One handler for the four annotated views, bound by ViewUtils.inject in onCreateView.
     */
    @OnClick({R.id.comm_btn_back, R.id.comm_layout_fail, R.id.comm_btn_more, R.id.comm_btn_concat})
    private void setListener(View v) {
        switch (v.getId()) {
            case R.id.comm_btn_back:
                // Inside TripsFragment the parent handles back; when this fragment stands alone,
                // the activity closes.
                TripsFragment tripsFragment = (TripsFragment) getParentFragment();
                if (tripsFragment != null) {
                    tripsFragment.handleBackPress();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.comm_layout_fail:
                // 点击失败页面
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                // Retry from the failure page uses the same endpoint as the initial load.
                if (fromPduDetail) {
                    tripApi.fetchPduTripGuide(pduId, new GuideInfoCallback());
                } else {
                    UserInfo user = AppPreferences.getLoginUser();
                    tripApi.fetchUserTripGuide(user.uuid, user.token, tripId, new GuideInfoCallback());
                }

                break;
            case R.id.comm_btn_concat:
                // 开启会话
                if (!AppPreferences.isLogin()) {
                    LoginActivity.startLogin(getActivity());
                } else {
                    showProgress("创建会话...", false, null);
                    UserInfo info = AppPreferences.getLoginUser();
                    // type=1,则表示为行程。2为PDU
                    String target_uuid;
                    // The chat target depends on the trip's origin. PDU trips and importType 1 ask
                    // for the PDU's contact with type 2 and import_type 1. Other imports ask for
                    // the agency's agc_id with type 1 and import_type 0.
                    int type = 2;
                    int import_type = 1;
                    if (fromPduDetail) {
                        target_uuid = guideInfo.pdu_id;
                    } else {
                        if (importType == 1) {
                            // 获取客服
                            target_uuid = guideInfo.pdu_id;
                        } else {
                            // type=1,表示为行程。2为PDU
                            import_type = 0;
                            target_uuid = guideInfo.agc_id;
                            type = 1;
                        }
                    }
                    sessionApi.getAgentSales(info.uuid, info.token, target_uuid, type, import_type, new CreateSessionCallback());
                }
                break;
            case R.id.comm_btn_more:
                // The action matches the icon set on load: download for PDU trips, share for
                // importType 1, and the pop-up menu otherwise.
                if (fromPduDetail) {
                    if (!AppPreferences.isLogin()) {
                        LoginActivity.startLogin(getActivity());
                    } else {
                        // Taps are dropped while an import is pending.
                        if (!downloading) {
                            downloading = true;
                            showProgress("下载中...", false, null);
                            UserInfo user = AppPreferences.getLoginUser();
                            downloadApi.importTripToSchedule(user.uuid, user.token, pduId, "", new DownloadCallback());
                        }
                    }
                } else if (importType == 1) {
                    shareTrip();
                } else {
                    showPopupWindow(moreButton);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a pop-up anchored below view with two entries: the first closes via
     * DismissClickListener, and the second goes to SetDateClickListener. It is focusable and
     * outside-touchable, so a tap elsewhere dismisses it. The reference is kept in morePopup so
     * onDestroyView can close it.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.layout_collect);
        LinearLayout refreshLayout = (LinearLayout) contentView.findViewById(R.id.layout_refresh);
        ImageView img1 = (ImageView) contentView.findViewById(R.id.pop_img_1);
        ImageView img2 = (ImageView) contentView.findViewById(R.id.pop_img_2);
        TextView txt1 = (TextView) contentView.findViewById(R.id.pop_txt_1);
        TextView txt2 = (TextView) contentView.findViewById(R.id.pop_txt_2);

        img1.setImageResource(R.drawable.icon_transmit_white);
        img2.setImageResource(R.drawable.icon_calendar_white);
        txt1.setText("分享");
        txt2.setText("设置出行日期");

        morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        // PopupWindow的弹出位置，x,y是相对于view的坐标
        morePopup.showAsDropDown(view);

        collectLayout.setOnClickListener(new DismissClickListener(this));
        refreshLayout.setOnClickListener(new SetDateClickListener(this));
    }

    /**
     * Reuses one LocationFinder, created with 20000L, and starts it only when location services
     * are enabled. Otherwise no position is requested and nothing here changes locationReady.
     */
    void startLocating() {
        if (locator == null) {
            locator = new LocationFinder(getActivity(), 20000L);
        }

        if (DeviceUtils.isLocationEnabled((Context) getActivity())) {
            locator.startLocation(new TripLocationCallback(this));
        }

    }

    /**
     * Rewrites every day's date from the chosen start: index i gets the start plus i days, so
     * index 0 gets the picked date and index 2 the date two days later. It is ignored until a
     * guide is loaded. Only the visible day page is refreshed, and tab 0 is skipped.
     */
    @Override
    public void onResult(String date) {
        // 通过DateFrament把得到的日期赋予全天行程
        // 点击时才触发,看这个值是否为空
        if (guideInfo != null) {
            LogUtils.logDebug("TripDetailFragment reload date=" + date);

            reloadDate = date;
            Date dateTime = DateUtils.parseDate(date, "yyyy-MM-dd");
            for (int i = 0; i < guideInfo.tripDailyList.size(); i++) {
                String tetime = DateUtils.formatDate("yyyy-MM-dd", DateUtils.addDays(dateTime, i));
                guideInfo.tripDailyList.get(i).date = tetime;
            }

            if (currentDay != 0) {
                DayInfoFragment fragment = (DayInfoFragment) getChildFragmentManager().findFragmentByTag(
                        "tag" + currentDay);
                if (fragment != null) {
                    fragment.updateDate(guideInfo.tripDailyList.get(currentDay - 1));
                }
            }
        }
    }

    // 从asset里读取文件内容
    public String readAsset(String fileName) {
        // Reads the whole asset with one read sized by available() and decodes it as UTF-8. Any
        // failure shows a toast and returns null.
        String text = null;
        try {
            InputStream is = getActivity().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (Exception e) {
            showToast("对不起，没有找到指定文件！");
        }
        return text;
    }

    /**
     * Chooses between a full load and reuse. After onCreate (needReload true), the guide is loaded
     * directly, the tabs take the guide's current day, and a fresh copy is fetched; importType 0
     * uses the example asset, hides both buttons and fetches nothing. When only the view was
     * rebuilt, the kept guideInfo is redrawn without resetting currentDay. Weather is requested on
     * both paths.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.logError("TripDetailFragment onActivityCreated");
        if (needReload) {
            if (fromPduDetail) {
                guideInfo = tripApi.getPduTripGuide(pduId);
            } else {
                if (importType == 0) {
                    loadingLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    failLayout.setVisibility(View.GONE);
                    concatButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                    guideInfo = loadTripFromAssets();
                } else {
                    guideInfo = loadTripInfo();
                }
            }

            // The direct load may give no guide. In that case the tabs wait for GuideInfoCallback.
            if (guideInfo != null) {
                refreshTabs(true);
            }

            // 请求最新的Info
            if (fromPduDetail) {
                tripApi.fetchPduTripGuide(pduId, new GuideInfoCallback());
            } else {
                if (importType != 0) {
                    UserInfo login = AppPreferences.getLoginUser();
                    tripApi.fetchUserTripGuide(login.uuid, login.token, tripId, new GuideInfoCallback());
                }
            }
        } else {
            // 本次加载可以直接使用原始数据
            LogUtils.logDebug("不需要重新刷新数据");
            // Button visibility and icons follow the same mapping as GuideInfoCallback.onSuccess,
            // except that importType 0 hides both buttons.
            if (guideInfo != null) {
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                if (fromPduDetail) {
                    concatButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    moreButton.setImageResource(R.drawable.icon_download);
                } else {
                    if (importType == 0) {
                        // 0行程主动
                        concatButton.setVisibility(View.GONE);
                        moreButton.setVisibility(View.GONE);
                    } else {
                        concatButton.setVisibility(View.VISIBLE);
                        moreButton.setVisibility(View.VISIBLE);
                        if (importType == 1) {
                            // 1行程被动
                            moreButton.setImageResource(R.drawable.icon_zhuanfa);
                        } else {
                            moreButton.setImageResource(R.drawable.btn_more);
                        }
                    }
                }
                refreshTabs(false);
            }
        }
        requestWeather();
    }

    /**
     * Collects the guide's woe ids and drops an id only when it equals the one just before it. For
     * example, ids w1, w1, w2, w1 give "w1,w2,w1" once the trailing comma is cut. The array goes
     * to WoeIdCallback so the response can be matched back by position.
     */
    private void requestWeather() {
        if (guideInfo != null) {
            // 请求天气信息
            readyCities = guideInfo.tripReady.trip_ready_city_list;
            // From here on, readyCities is the guide's own list, so the weather merge edits the
            // guide in place.
            if (!ValidationUtils.isEmpty2(readyCities)) {
                String woeIds = "";
                String tempStr = "";
                for (TripReadyCityInfo city : readyCities) {
                    if (!tempStr.equals(city.woe_id)) {
                        tempStr = city.woe_id;
                        woeIds = woeIds + tempStr + ",";
                    }
                }
                if (!ValidationUtils.isEmpty2((Object) woeIds)) {
                    woeIds = woeIds.substring(0, woeIds.length() - 1);
                    LogUtils.logInfo("woeIds:" + woeIds);
                    String[] woeIdArr = woeIds.split(",");
                    tripApi.fetchWeatherInfo(woeIds, new WoeIdCallback(woeIdArr));
                }
            }
        }
    }

    /**
     * Runs when the fragment instance is created, not when only its view is rebuilt. needReload
     * therefore tells a fresh instance apart from a kept one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logError("TripDetailFragment onCreate");
        needReload = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logError("TripDetailFragment onCreateView");
        View view = inflater.inflate(R.layout.fragment_trip_detail2, container, false);
        // Injection must come before initViews, which reads the injected fields.
        ViewUtils.inject(this, view);
        initViews();
        requestLocation();
        return view;
    }

    /**
     * Cancels outstanding work on the three API clients, closes the pop-up and dialog, stops
     * location, and unregisters this fragment as the date listener, undoing initViews.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sessionApi.cancelAll();
        tripApi.cancelAll();
        downloadApi.cancelAll();
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        if (locator != null) {
            locator.stopLocation();
            locator = null;
        }

        tabScrollView.release();
        if (getParentFragment() != null) {
            ((TripsFragment) getParentFragment()).setDateListener(null);
        } else {
            ((TripDetailActivity) getActivity()).setFragment(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logError("TripDetailFragment onResume");
    }

    /**
     * Position 0 is the preparation tab and position n is day n, so a 3-day guide gives 4 tabs.
     * With no guide, the strip is empty.
     */
    private class TabAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return guideInfo == null ? 0 : guideInfo.tripDailyList.size() + 1;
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
            View v;
            if (convertView == null) {
                // custom_tab is used as a bare TextView, which the casts below rely on.
                v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            } else {
                v = convertView;
            }
            if (position == 0) {
                ((TextView) v).setText("行前准备");
            } else {
                ((TextView) v).setText("第" + position + "天");
            }
            return v;
        }
    }

    /**
     * Result of importing a PDU into the user's schedule. On success it sets RESULT_OK on the
     * activity, raises the main tab 2 unread count by one and broadcasts UNREAD_COUNT_ACTION. The
     * success dialog appears once per version key, and later imports get a toast. Both outcomes
     * clear downloading.
     */
    private class DownloadCallback extends TaskManager.SimpleTaskCallback<Void> {
        @Override
        public void onError2(BaseException ex) {
            dismissProgress();
            showError(ex);
            downloading = false;
        }

        @Override
        public void onSuccess(Void result) {
            dismissProgress();
            if (AppPreferences.getBoolean(buildDownloadKey("guide_download_success"), true)) {
                showDownloadSuccessDialog();
            } else {
                showToast("行程已下载，请在行程页面中查看");
            }

            getActivity().setResult(Activity.RESULT_OK);
            downloading = false;
            // 更新数字1
            AppPreferences.setMainTab2UnreadCount(AppPreferences.getMainTab2UnreadCount() + 1);
            DeviceUtils.sendLocalBroadcast(new Intent(MainTabActivity.UNREAD_COUNT_ACTION));
        }
    }

    /**
     * Opens a RongIM private chat with the returned sale id and name. Nothing opens if the result
     * or the RongIM instance is null, but the progress is dismissed either way.
     */
    private class CreateSessionCallback extends TaskManager.SimpleTaskCallback<AgencySalesInfo> {
        @Override
        public void onError2(BaseException ex) {
            showToast("建立会话失败，请重试");
            dismissProgress();
        }

        @Override
        public void onSuccess(AgencySalesInfo result) {
            // 通过拿到的SalesId跳转到会话界面，这里需要跳转到会话页
            if (result != null && RongIM.getInstance() != null) {
                RongIM.getInstance().startPrivateChat(getActivity(), result.sale_id, result.sale_name);
            }
            dismissProgress();
        }
    }

    /**
     * Carries the id array from requestWeather alongside the response. A non-empty body is sent to
     * woeHandler as message 0 with the keys resultStr and woeidArr; errors are only printed.
     */
    private class WoeIdCallback extends TaskManager.SimpleTaskCallback<String> {
        private String[] woeArr;

        public WoeIdCallback(String[] woeIdArr) {
            woeArr = woeIdArr;
        }

        @Override
        public void onError2(BaseException ex) {
            ex.printStackTrace();
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.logInfo("resultStr=========: " + result);
            if (!TextUtils.isEmpty(result)) {
                // woeHandler was created in a field initializer, so the message is handled on the
                // looper of the thread that constructed this fragment.
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("resultStr", result);
                b.putStringArray("woeidArr", woeArr);
                msg.setData(b);
                msg.what = 0;
                woeHandler.sendMessage(msg);
            }
        }
    }

    private class GuideInfoCallback extends TaskManager.SimpleTaskCallback<TripGuideInfo> {
        /**
         * On error, the fail page appears only when no guide has been shown yet. A guide already
         * drawn stays visible, but both action buttons are hidden.
         */
        @Override
        public void onError2(BaseException ex) {
            // 不用异常去处理拿不到数据的问题。
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (guideInfo == null) {
                failLayout.setVisibility(View.VISIBLE);
            } else {
                failLayout.setVisibility(View.GONE);
            }
            moreButton.setVisibility(View.GONE);
            concatButton.setVisibility(View.GONE);
            showError(ex);
        }

        /**
         * Clears needReload, and a null result changes nothing on screen. Weather is requested
         * only for the first guide, because an existing guide already had weather requested in
         * onActivityCreated. refreshTabs(true) moves non-PDU trips to the guide's current day.
         */
        @Override
        public void onSuccess(TripGuideInfo data) {
            needReload = false;
            if (data != null) {
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                concatButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                if (fromPduDetail) {
                    moreButton.setImageResource(R.drawable.icon_download);
                    // Shows the download hint once per version key.
                    showDownloadingDialog();
                } else {
                    if (importType == 1) {
                        moreButton.setImageResource(R.drawable.icon_zhuanfa);
                    } else {
                        moreButton.setImageResource(R.drawable.btn_more);
                    }
                }
                boolean firstLoad = guideInfo == null;
                guideInfo = data;
                refreshTabs(true);
                if (firstLoad) {
                    requestWeather();
                }
            }

        }

    }

}
