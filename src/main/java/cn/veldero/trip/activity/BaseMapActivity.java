/*
 * Base activity for screens that host a Mapbox MapView. Its final onCreate inflates the subclass
 * layout, looks up the map view and applies a fixed style, zoom, center and gesture settings. It
 * asks for location permission when either one is missing, and installs a listener that records
 * each location fix. The subclass hook beforeMapCreate runs after that setup but before the map
 * view's own onCreate. The start, resume, pause, stop and save-state overrides are final: each
 * forwards the event to mapView first and then calls a matching empty onMap… hook. mapView stays
 * non-null from onCreate until onDestroy clears it.
 */
package cn.veldero.trip.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.views.MapView;

/**
 * 提供地图初始化，封装界面生命周期，<br/>
 * 继承此类需改变界面生命周期 {@link #onCreate(android.os.Bundle)} (使用 {@link #beforeMapCreate(android.os.Bundle)} 代替),
 * {@link #onDestroy()}, {@link #onPause()}, {@link #onResume()},
 * {@link #onSaveInstanceState(android.os.Bundle)} (使用 {@link #onMapSaveState(android.os.Bundle)}
 * 代替)
 */
public abstract class BaseMapActivity
    extends BaseTripActivity {

        /**
         * Set in onCreate and set to null at the end of onDestroy. Every forwarding lifecycle
         * method below dereferences it, so they rely on being called between those two points.
         */
        protected MapView mapView;

    /**
     * 获取布局文件ID
     *
     * @return
     */
    protected abstract int getLayoutResId();

    /**
     * 获取布局中的 {@link com.mapbox.mapboxsdk.views.MapView} ID
     *
     * @return
     */
    protected abstract int getMapViewId();

    /**
     * 原 {@link #onCreate(android.os.Bundle)} 生命周期方法会在此方法调用后被调用,
     * 子类应该将为初始化 {@link #mapView} 的代码放在此方法中
     *
     * @param savedInstanceState
     */
    protected void beforeMapCreate(Bundle savedInstanceState) {

    }

    /**
     * 当自身位置发生改变时会被调用
     * @param location
     */
    protected void onMyLocation(Location location) {

    }

    /**
     * The order of steps matters. setContentView must run before findViewById. mapView.onCreate is
     * called last, so the fixed configuration and any changes made in beforeMapCreate are already
     * in place when the map view begins its own lifecycle.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // 获取地图控件引用
        mapView = (MapView)findViewById(getMapViewId());
        // The style, zoom level 13, the fixed center and the disabled compass and rotation apply
        // to every subclass. beforeMapCreate runs after these calls and can override them.
        mapView.setStyle("mapbox://styles/mapbox/streets-v8");
        // 隐藏logo
        mapView.setLogoVisibility(8);
        mapView.setDebugActive(false);
        // Hide attribution
        mapView.setAttributionVisibility(View.GONE);
        mapView.setZoomLevel(13);
        mapView.setCenterCoordinate(new LatLng(31.2319, 121.4695), false);
        mapView.setCompassEnabled(false);
        mapView.setRotateEnabled(false);
        // Permission is requested when either coarse or fine location is missing. The request code
        // 0 is the value onRequestPermissionsResult matches on. The location layer is turned on
        // here only when both are already granted; otherwise it waits for the permission callback.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else {
            mapView.setMyLocationEnabled(true);
        }
        // The listener is attached whatever the permission outcome. It stores each fix and
        // forwards it to onMyLocation.
        mapView.setOnMyLocationChangeListener(new MyLocationListener(this));
        beforeMapCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    protected void onMapDestroy() {

    }

    /**
     * super.onDestroy runs first. Then the location layer and listener are switched off before
     * mapView.onDestroy, so no further fixes reach this activity. onMapDestroy still sees a
     * non-null mapView, and only after it returns is the reference dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.setMyLocationEnabled(false);
        mapView.setOnMyLocationChangeListener(null);
        mapView.onDestroy();
        onMapDestroy();
        mapView = null;
        System.gc();
    }

    protected void onMapPause() {

    }

    /**
     * In this and the other forwarding overrides, the map view receives the event before the
     * subclass hook runs, so a hook always sees the map already paused, resumed, started or
     * stopped.
     */
    @Override
    protected final void onPause() {
        super.onPause();
        mapView.onPause();
        onMapPause();
    }

    /**
     * Only request code 0 is handled, and any other code falls through with no effect. Both
     * permissions are requested together, but only the first result, coarse location, is checked
     * before the location layer is enabled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mapView.setMyLocationEnabled(true);
                }
                return;
            }
        }
    }

    protected void onMapResume() {

    }

    @Override
    protected final void onResume() {
        super.onResume();
        mapView.onResume();
        onMapResume();
    }

    protected void onMapSaveState(Bundle outInstanceState) {

    }

    /**
     * super saves the activity state first, then the map view writes its state into the same
     * bundle, and last the subclass adds its own keys through onMapSaveState.
     */
    @Override
    protected final void onSaveInstanceState(Bundle outInstanceState) {
        super.onSaveInstanceState(outInstanceState);
        mapView.onSaveInstanceState(outInstanceState);
        onMapSaveState(outInstanceState);
    }

    protected void onMapStart() {

    }

    @Override
    protected final void onStart() {
        super.onStart();
        mapView.onStart();
        onMapStart();
    }

    protected void onMapStop() {

    }

    @Override
    protected final void onStop() {
        super.onStop();
        mapView.onStop();
        onMapStop();
    }

}
