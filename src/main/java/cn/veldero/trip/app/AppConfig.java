/*
 * Holds app-wide settings in static fields that a static initializer fills the first time the
 * class loads. That block picks the environment, sets the key, secret and base URLs for it, writes
 * the manifest metadata and a banner to Logcat, and then disables LogUtils. appendAppParam adds a
 * JSON description of the device and the logged-in user to request URLs.
 */
package cn.veldero.trip.app;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.welrevo.app.AppEnvironment;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    public static final AppEnvironment environment;

    public static String appKey;
    public static String appSecret;
    // API ADDR
    public static String apiBaseUrl;  // the main server // 主服务地址
    public static String staticBaseUrl; //the static server 静态文件存储
    public static String geocodeUrl = "http://maps.google.cn/maps/api/geocode/json"; //the geocoder 坐标反查国家和城市

    static {
        // valueOf throws if the name is not an AppEnvironment constant, which would fail class
        // loading; as written this selects PRODUCTION.
        environment = AppEnvironment.valueOf("PRODUCTION");

        // For any other environment, appKey, appSecret, apiBaseUrl and staticBaseUrl stay null;
        // only geocodeUrl has its own initializer.
        if (environment == AppEnvironment.TESTING) {
            appKey = "YOUR_APP_KEY";
            appSecret = "YOUR_APP_SECRET";
            apiBaseUrl = "http://203.0.113.10:7000/trip-server/app/proxy/process";  //api server
            staticBaseUrl = "http://203.0.113.10:7000/product/static";
        } else if (environment == AppEnvironment.PRODUCTION) {
            appKey = "YOUR_APP_KEY";
            appSecret = "YOUR_APP_SECRET";
            apiBaseUrl = "http://api.travel.example/trip-server/app/proxy/process";
            staticBaseUrl = "http://cdn.travel.example/product/static";
        }

        // This runs during class loading, so BaseApplication.getAppContext() must already return a
        // context when AppConfig is first used.
        final String ENV_TAG = BaseApplication.getAppContext().getPackageName();
        Log.i(ENV_TAG, "==============================================================");

        Bundle meta = DeviceUtils.getMetaData();
        if (meta != null) {
            for (String key : meta.keySet()) {
                Log.i(ENV_TAG, key + ":" + meta.get(key).toString());
            }
        }

        // These banner values are fixed strings, not read from the build.
        Log.i(ENV_TAG, "logClose:true");
        Log.i(ENV_TAG, "AppEnvironment:" + environment.getDesc());
        Log.i(ENV_TAG, "BaseUrl:" + apiBaseUrl);
        Log.i(ENV_TAG, "BuildConfig.DEBUG:false");
        Log.i(ENV_TAG, "BuildConfig.BUILD_TYPE:onlineRelease");
        Log.i(ENV_TAG, "BuildConfig.FLAVOR:Tencent");
        Log.i(ENV_TAG, "==============================================================");
        LogUtils.setDisabled(true);

    }

    /**
     * Empty on purpose: calling it loads the class and runs the static block, which fixes when the
     * configuration is set up.
     */
    public static void initialize() {
        //Dummy to make inited
    }

    /**
     * Sends uid and m only when a user is logged in, and the JSON key order follows HashMap
     * iteration. Example: "/list" becomes "/list?appParam={...}", while "/list?id=3" becomes
     * "/list?id=3&appParam={...}".
     */
    public static String appendAppParam(String url) {
        Map<String, String> appParam = new HashMap<>();
        appParam.put("p", "android");
        appParam.put("pv", String.valueOf(Build.VERSION.SDK_INT));
        appParam.put("w", String.valueOf(DeviceUtils.getScreenWidth()));
        appParam.put("h", String.valueOf(DeviceUtils.getScreenHeight()));
        appParam.put("cv", DeviceUtils.getVersionName());
        UserInfo userInfo = AppPreferences.getLoginUser();
        if (userInfo != null) {
            appParam.put("uid", userInfo.uuid);
            appParam.put("m", userInfo.mobile_phone);
        }
        String json = JsonUtils.toJson(appParam);
        if (url.contains("?")) {
            return url + "&appParam=" + json;
        }
        return url + "?appParam=" + json;
    }

}
