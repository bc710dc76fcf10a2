/*
 * Shows a single location with one marker. launch packs the point as an OSLocation with a title
 * and snippet. beforeMapCreate converts the point back, adds the marker, centers on it and
 * installs the info-window adapter and click listener. The title-bar button labeled for navigation
 * passes the point and title to TripUtils.openMapNavigation, tapping the title recenters on the
 * point, and the locate button centers on the user's fix.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseMapActivity;
import cn.veldero.trip.entity.OSLocation;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapShowPOIActivity extends BaseMapActivity {

    public static void launch(Activity activity, LatLng latLng, String title, String snippet) {
        Intent i = new Intent(activity, MapShowPOIActivity.class);
        Bundle b = new Bundle();
        // The point is converted to OSLocation so it can travel as a Serializable; beforeMapCreate
        // converts it back.
        b.putSerializable("latlng", TripUtils.toOSLocation(latLng));
        b.putString("title", title);
        b.putString("snippet", snippet);
        i.putExtras(b);
        activity.startActivity(i);
    }

    @ViewInject(R.id.comm_txt_title)
    TextView titleView;

    @ViewInject(R.id.comm_txt_btn_right)
    TextView rightButton;

    Marker marker;
    LatLng latLng;
    String title;
    String snippet;
    LayoutInflater layoutInflater;

    @Override
    protected void beforeMapCreate(Bundle savedInstanceState) {
        super.beforeMapCreate(savedInstanceState);

        latLng = TripUtils.toLatLng((OSLocation)getIntent().getSerializableExtra("latlng"));
        title = getIntent().getStringExtra("title");
        snippet = getIntent().getStringExtra("snippet");

        // Runs after the extras are read and before titleView and rightButton are used.
        ViewUtils.inject(this);
        titleView.setText(title);

        rightButton.setText("导航");
        rightButton.setVisibility(View.VISIBLE);

        layoutInflater = getLayoutInflater();

        MarkerOptions markerOptions = new MarkerOptions()
                .title(title)
                .snippet(snippet)
                .position(latLng);

        mapView.addMarker(markerOptions);
        // The marker reference is taken from the options after the marker has been added.
        marker = markerOptions.getMarker();
        // The map starts centered on the point, without animation.
        mapView.setCenterCoordinate(latLng, false);

        mapView.setInfoWindowAdapter(new PoiInfoWindowAdapter(this));
        mapView.setOnInfoWindowClickListener(new PoiMarkerClickListener(this));

    }

    @OnClick(R.id.comm_btn_back)
    void actionBack(View v) {
        finish();
    }

    @OnClick(R.id.btn_locate)
    void actionLocate(View v) {
        // Unlike the day-trip screen there is no mode toggle: each tap simply centers on the user
        // when a fix exists.
        if (mapView.isMyLocationEnabled()) {
            Location loc = mapView.getMyLocation();
            if (loc != null) {

                LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                mapView.setCenterCoordinate(latLng, false);
                mapView.invalidate();
            } else {
                showToast("无法确定当前位置");
            }
        } else {
            showToast("无法确定当前位置");
        }
    }

    @OnClick(R.id.comm_txt_btn_right)
    void actionNavigate(View v) {
        // Always navigates to the stored point, not to wherever the map is currently centered.
        TripUtils.openMapNavigation(latLng.getLatitude(), latLng.getLongitude(), title, this);
    }

    @OnClick(R.id.comm_txt_title)
    void onClickTitle(View v) {
        mapView.setCenterCoordinate(latLng, false);
    }

    @Override
    protected void onMapDestroy() {
        super.onMapDestroy();

        // Detaches the adapter and listener installed in beforeMapCreate.
        mapView.setInfoWindowAdapter(null);
        mapView.setOnInfoWindowClickListener(null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map_show_poi;
    }

    @Override
    protected int getMapViewId() {
        return R.id.mapview;
    }
}
