/*
 * Opens a location in an installed map app and asks the user which one to use. navigate builds one
 * candidate per supported app and keeps those whose package DeviceUtils.isDataDirExists reports.
 * It shows their names in an AlertDialog, and MapChooserListener then calls launch on the chosen
 * MapApp. Each MapApp subclass supplies a display name, a package name, and a launch that builds
 * an app-specific URI from the coordinates and POI name. Exceptions from launching are caught and
 * only printed.
 */
package cn.veldero.trip.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.app.ErrorHandler;

import java.util.ArrayList;

/**
 * 打开地图软件
 */
public class MapNavigator {
    private static class GoogleMapApp extends MapApp {
        @Override
        String getName() {
            return "Google地图";
        }

        @Override
        void launch(Context context, double latitude, double longitude, String poiName) {
            try {
                // %f prints six decimals, so 31.2 becomes 31.200000; the POI name goes in
                // parentheses after the coordinates.
                String url = String.format("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=%f,%f(%s)", latitude, longitude, poiName);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(0);
                // Naming the activity class skips the system chooser; if that activity cannot be
                // started, startActivity throws and the catch below swallows it.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        String getPackageName() {
            return "com.google.android.apps.maps";
        }
    }

    private static class BaiduMapApp extends MapApp {
        @Override
        String getName() {
            return "百度地图";
        }

        @Override
        void launch(Context context, double latitude, double longitude, String poiName) {
            try {
                String uri = String.format("intent://map/marker?location=%f,%f&title=%s&content=&coord_type=wgs84&src=示例公司|OneStep#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", latitude, longitude, poiName);
                // parseUri with flags 0 reads the intent: form, taking the scheme and package from
                // the #Intent section; coord_type declares the coordinates as wgs84.
                Intent intent = Intent.parseUri(uri, 0);
                intent.setPackage(getPackageName());
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String getPackageName() {
            return "com.baidu.BaiduMap";
        }
    }

    private static class AmapApp extends MapApp {
        @Override
        String getName() {
            return "高德地图";
        }

        @Override
        void launch(Context context, double latitude, double longitude, String poiName) {
            try {
                // The placeholders here run name, lat, lon, a different order from the other two
                // apps.
                String uri = String.format("androidamap://viewMap?sourceApplication=OneStep&poiname=%s&lat=%f&lon=%f&dev=1", poiName, latitude, longitude);
                Intent intent = Intent.parseUri(uri, 0);
                intent.setPackage(getPackageName());
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        String getPackageName() {
            return "com.autonavi.minimap";
        }
    }

    public static void navigate(double latitude, double longitude, String poiName, Activity activity) {
        ArrayList<MapApp> items = new ArrayList<MapApp>();
        MapApp google = new GoogleMapApp();
        // The order of these checks fixes the dialog order: GoogleMapApp, then BaiduMapApp, then
        // AmapApp.
        if (DeviceUtils.isDataDirExists(google.getPackageName()))
            items.add(google);

        MapApp baidu = new BaiduMapApp();
        if (DeviceUtils.isDataDirExists(baidu.getPackageName()))
            items.add(baidu);

        MapApp gaode = new AmapApp();
        if (DeviceUtils.isDataDirExists(gaode.getPackageName()))
            items.add(gaode);

        // With no app found, the user gets a message and no dialog appears.
        if (ValidationUtils.isEmpty2(items)) {
            new ErrorHandler().showMessage("使用导航功能请先下载Google地图应用");
            return;
        }

        // Names are copied in list order, so dialog row i matches items.get(i) in
        // MapChooserListener.
        String[] itemArray = new String[items.size()];
        int index = 0;
        for (MapApp mapApp : items) {
            itemArray[index++] = mapApp.getName();
        }

        new AlertDialog.Builder(activity).setTitle("请选择地图").setItems(itemArray, new MapChooserListener(items, activity, latitude, longitude, poiName)).show();
    }

    static abstract class MapApp {
        /**
         * The private constructor means only the nested subclasses above can extend MapApp.
         */
        private MapApp() {
        }

        abstract String getName();

        abstract void launch(Context context, double lat, double lng, String poi);

        abstract String getPackageName();
    }
}
