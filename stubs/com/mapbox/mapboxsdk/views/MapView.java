/*
 * Stand-in for the old Mapbox Android SDK's map view (com.mapbox.mapboxsdk, not served here),
 * usable in layouts. It keeps its markers, the selected marker and the camera (centre and zoom;
 * fitting bounds centres on them) and draws nothing. Its location is this device's: the AMap
 * stand-in's setting AMapLocationClient.LOCATION, while my-location is enabled.
 */
package com.mapbox.mapboxsdk.views;

import android.content.Context;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    /** Makes the view shown over a selected marker. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    /** Told of a tap on a marker's info window. */
    public interface OnInfoWindowClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told when this device's location changes. */
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private Marker selectedMarker;
    private LatLng centerCoordinate = new LatLng();
    private double zoomLevel;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void setStyle(String styleUrl) {
    }

    public void setLogoVisibility(int visibility) {
    }

    public void setAttributionVisibility(int visibility) {
    }

    public void setDebugActive(boolean debugActive) {
    }

    public void setCompassEnabled(boolean compassEnabled) {
    }

    public void setRotateEnabled(boolean rotateEnabled) {
    }

    public void setScrollEnabled(boolean scrollEnabled) {
    }

    public void setZoomEnabled(boolean zoomEnabled) {
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /**
     * The animated flag is ignored in this stub, which moves the centre at once; Mapbox animates
     * the move when it is true.
     */
    public void setCenterCoordinate(LatLng centerCoordinate, boolean animated) {
        this.centerCoordinate = centerCoordinate;
    }

    public LatLng getCenterCoordinate() {
        return centerCoordinate;
    }

    /** Centres on the middle of the points' bounds; the padding and the zoom are left as they are. */
    public void setVisibleCoordinateBounds(LatLng[] coordinates, RectF padding, boolean animated) {
        if (coordinates.length == 0) {
            return;
        }
        double south = coordinates[0].getLatitude();
        double north = south;
        double west = coordinates[0].getLongitude();
        double east = west;
        for (LatLng one : coordinates) {
            south = Math.min(south, one.getLatitude());
            north = Math.max(north, one.getLatitude());
            west = Math.min(west, one.getLongitude());
            east = Math.max(east, one.getLongitude());
        }
        centerCoordinate = new LatLng((south + north) / 2, (west + east) / 2);
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options.getMarker());
        return options.getMarker();
    }

    public void addMarkers(List<MarkerOptions> optionsList) {
        for (MarkerOptions options : optionsList) {
            addMarker(options);
        }
    }

    public void removeAllAnnotations() {
        markers.clear();
        selectedMarker = null;
    }

    /**
     * This stub only records the selection; Mapbox also opens the marker's info window.
     */
    public void selectMarker(Marker marker) {
        selectedMarker = marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The setting AMapLocationClient.LOCATION while my-location is enabled, else null. */
    public Location getMyLocation() {
        AMapLocation setting = AMapLocationClient.LOCATION;
        return myLocationEnabled && setting != null ? new Location(setting) : null;
    }

    /**
     * This stub keeps the listener but never calls it; Mapbox calls it on each location update.
     */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }
}
