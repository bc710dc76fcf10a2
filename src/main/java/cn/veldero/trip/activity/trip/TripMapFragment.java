/*
 * Shows a day's POIs as markers on a display-only map and frames them shortly after creation.
 * newInstance packs the POI list into the arguments. onCreateView unpacks it, configures the map,
 * adds one marker per POI and posts a MapFitRunnable that calls fitMapToPois 100 ms later. The
 * Handler created in onCreateView owns that pending call, and onDestroyView drops it. attachTo
 * places the fragment into a parent fragment's container.
 */
package cn.veldero.trip.activity.trip;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.MapFragment;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.views.MapView;

import java.util.ArrayList;

import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.util.TripUtils;

public class TripMapFragment extends MapFragment {

    /**
     * Created in onCreateView and cleared in onDestroyView; it carries only the delayed map fit.
     */
    Handler handler;
    /**
     * Filled from the arguments in onCreateView, so it stays null until the view is created.
     */
    ArrayList<MapShowDayTripActivity.MapPoiData> poiDataList;

    public static TripMapFragment newInstance(ArrayList<MapShowDayTripActivity.MapPoiData> data) {
        TripMapFragment mapFragment = new TripMapFragment();
        Bundle bundle = new Bundle();
        // Stored under "data", the key that onCreateView reads back.
        bundle.putSerializable("data", data);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    /**
     * Adds one marker per POI in list order, each with its title, snippet, converted position and
     * icon resource.
     */
    private void addPoiMarkers(MapView mapView) {
        IconFactory iconFactory = IconFactory.getInstance(getContext());
        for (MapShowDayTripActivity.MapPoiData data : poiDataList) {
            mapView.addMarker(new MarkerOptions()
                    .title(data.title)
                    .snippet(data.snippet)
                    .position(TripUtils.toLatLng(data.latLng))
                    .icon(iconFactory.fromResource(data.iconResId)));
        }
    }

    final void fitMapToPois(MapView mapView) {
        try {
            // Returns early only when the fragment is both detached and being removed.
            if (isDetached() && isRemoving()) return;
            if (poiDataList.size() > 0) {
                if (poiDataList.size() == 1) {
                    // A single POI just centers the map on it, without animation.
                    mapView.setCenterCoordinate(TripUtils.toLatLng(poiDataList.get(0).latLng), false);
                } else {
                    // With two or more POIs, their coordinates are copied into an array; three
                    // POIs, for example, fill indices 0 to 2. The map then fits that box with
                    // padding of 100 on the left, top and right and 50 at the bottom.
                    int i = 0;
                    LatLng[] latLngArray = new LatLng[poiDataList.size()];
                    for (MapShowDayTripActivity.MapPoiData data : poiDataList) {
                        latLngArray[i] = TripUtils.toLatLng(data.latLng);
                        i++;
                    }
                    mapView.setVisibleCoordinateBounds(latLngArray, new RectF(100, 100, 100, 50), false);
                }
            }
        } catch (Exception e) {
            // Any exception while fitting is printed and swallowed, so the fragment keeps running
            // with the map left as it was.
            e.printStackTrace();
        }
    }

    public void attachTo(Fragment parentFragment, int containerViewId) {
        FragmentManager fm = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerViewId, this);
        // commitAllowingStateLoss lets the replace go through even after the parent's state was
        // saved. executePendingTransactions runs it at once, so the fragment is attached when
        // attachTo returns.
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is passed to the superclass as null.
        View layout = super.onCreateView(inflater, container, (Bundle) null);
        poiDataList = (ArrayList<MapShowDayTripActivity.MapPoiData>) getArguments().getSerializable("data");
        LogUtils.logInfo("data:" + JsonUtils.toJson(poiDataList));
        MapView mapView = getMap();
        mapView.setStyle("mapbox://styles/mapbox/streets-v8");
        mapView.setLogoVisibility(View.GONE);
        mapView.setDebugActive(false);
        mapView.setAttributionVisibility(View.GONE);
        mapView.setZoomLevel(13);
        // Compass, rotation, scrolling and zoom gestures are all turned off, and logo and
        // attribution are hidden, so the map only displays.
        mapView.setCompassEnabled(false);
        mapView.setRotateEnabled(false);
        mapView.setScrollEnabled(false);
        mapView.setZoomEnabled(false);
        // Existing annotations are removed before the markers are added, so a recreated view does
        // not show duplicate markers.
        mapView.removeAllAnnotations();
        addPoiMarkers(mapView);
        handler = new Handler();
        // The fit runs 100 ms later through this handler, which onDestroyView clears.
        handler.postDelayed(new MapFitRunnable(this, mapView), 100);
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending fit so it cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
