/*
 * Small app helpers: coordinate conversion between OSLocation and the map LatLng, distance text,
 * original-image file names, map navigation, and a restart signal to the entry activity. They also
 * cover input-method cleanup, WebView setup, joined level text and exit-intent handling.
 * restartApp and handleExitIntent work as a pair. The first sends an "exit" extra to the stored
 * entry activity, and the second, called by that activity on the intent, finishes it with
 * RESULT_OK.
 */
package cn.veldero.trip.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.OSLocation;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.lang.reflect.Field;

/**
 * 工具类
 */
public class TripUtils {

    /**
     * Null in gives null out; only lat and lng are copied, so locateTime stays unset.
     */
    public static OSLocation toOSLocation(LatLng ll) {
        if (ll == null)
            return null;

        OSLocation osll = new OSLocation();
        osll.lat = ll.getLatitude();
        osll.lng = ll.getLongitude();
        return osll;
    }

    public static LatLng toLatLng(OSLocation osll) {
        if (osll == null)
            return null;

        return new LatLng(osll.lat, osll.lng);
    }

    /**
     * 友好距离显示
     */
    public static String formatDistance(double distance) {
        // Input is in meters: 100001 gives "100公里外", 850 gives "850米" and 1234 gives "1.2公里".
        // 999.6 is below 1000 but prints "1000米" after rounding.
        if (distance > 100000)
            return "100公里外";
        if (distance < 1000)
            return String.format("%.0f米", distance);

        return String.format("%.1f公里", distance / 1000);
    }

    /**
     * 为文件名追加原图后缀
     * 
     * @param nameOrUrl
     * @return 原图文件名
     */
    public static String appendOrigSuffix(String nameOrUrl) {
        // Names already marked as original come back unchanged, so the call can be repeated.
        if (nameOrUrl.contains("_orig"))
            return nameOrUrl;

        String suffix = "";
        String main = nameOrUrl;
        {// 取文件后缀名
            // The extension is the text after the last dot: "pic_640_480.jpg" gives suffix "jpg"
            // and main "pic_640_480". With no dot, the suffix stays empty.
            String[] parts = nameOrUrl.split("\\.");
            if (parts.length > 1) {
                suffix = parts[parts.length - 1];
                main = nameOrUrl.substring(0, nameOrUrl.length() - suffix.length() - 1);
            }
        }

        {// 白名单，避免误操作
            // Only names whose last two underscore parts are numeric, after at least one base
            // part, are rewritten; "pic.jpg" or "a_b.jpg" come back unchanged.
            String[] parts = main.split("_");
            if (parts.length <= 2)
                return nameOrUrl;
            if (!cn.welrevo.utils.ValidationUtils.isDigits(parts[parts.length - 1]) || !cn.welrevo.utils.ValidationUtils.isDigits(parts[parts.length - 2]))
                return nameOrUrl;
        }

        String[] parts = main.split("_");
        String ret = parts[0];
        // Rejoins every part except the last two: "a_b_640_480.png" gives "a_b_orig.png" and
        // "pic_640_480.jpg" gives "pic_orig.jpg". A name with no extension ends in "_orig.".
        for (int i = 1; i < parts.length - 2; i++) {
            ret = String.format("%s_%s", ret, parts[i]);
        }
        return String.format("%s_orig.%s", ret, suffix);
    }

    /**
     * 打开地图导航
     * 
     * @param latitude
     * @param longitude
     * @param label
     * @param activity
     */
    public static void openMapNavigation(double latitude, double longitude, String label, Activity activity) {
        MapNavigator.navigate(latitude, longitude, label, activity);
    }

    /**
     * 向入口activity发送退出指令
     * 
     * @param activity
     */
    public static void restartApp(Activity activity) {
        try {
            // The entry activity's class name comes from AppPreferences. If the class cannot be
            // loaded, the exception is printed and the stored entrance is left as it is.
            Class<?> clazz = Class.forName(AppPreferences.getShoppingEntrance());
            Intent intent = new Intent(BaseApplication.getAppContext(), clazz);
            // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing entry instance
            // and hands it this intent, where handleExitIntent sees the exit extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("exit", true);
            activity.startActivity(intent);
            // 复位
            AppPreferences.saveShoppingEntrance((Activity) null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解决input_method内存泄露
     * 
     * @param context
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Private InputMethodManager fields that can keep a view of a finished activity reachable;
        // a missing field throws, and the exception is caught for that name only.
        String[] arr = new String[] { "mServedView", "mNextServedView" };
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = inputMethodManager.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(inputMethodManager);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // Only views of this context, or views with an application context, are
                    // cleared. A view from another context stops the loop, so any remaining field
                    // is left untouched.
                    if (v_get.getContext() == context || v_get.getContext() instanceof Application) {
                        f.set(inputMethodManager, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不属于当前context的View，不清理
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true); // 设置是否适应屏幕

        // Cache mode is chosen once, from connectivity at call time: online uses the default
        // policy, offline prefers cached copies.
        if (DeviceUtils.isNetworkConnected(BaseApplication.getAppContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存,再次进入不刷新;
        }
    }

    public static void setJoinedText(final TextView textView, String customerLevel) {
        if (ValidationUtils.isEmpty2(customerLevel))
            textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
            // Levels separated by "|" are shown joined with " / ", so "A|B|C" becomes "A / B / C";
            // empty input hides the view.
            String[] parts = customerLevel.split("\\|");
            boolean firstPart = true;
            StringBuffer buffer = new StringBuffer();
            for (String string : parts) {
                if (!firstPart)
                    buffer.append(" / ");
                else
                    firstPart = false;
                buffer.append(string);
            }
            textView.setText(buffer.toString());
        }
    }

    public static boolean handleExitIntent(Intent intent, Activity activity, Intent resultIntent) {
        Bundle bundle = intent.getExtras();
        // Returns true only when an "exit" extra set to true was found and the activity has been
        // finished, in which case the caller should skip its own setup.
        if (bundle != null && bundle.containsKey("exit")) {
            boolean exit = bundle.getBoolean("exit");
            if (exit) {
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
                return true;
            }
        }
        return false;
    }
}
