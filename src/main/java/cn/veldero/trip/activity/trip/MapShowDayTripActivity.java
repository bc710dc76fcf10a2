/*
 * Shows one day's trip POIs on a map. The caller passes MapPoiData entries in the launch intent;
 * beforeMapCreate draws a marker for each and requests more recommended POIs for the same
 * recommendation id and day, and the callback adds markers and entries to the same poiDataList.
 * That list links markers to data: getInfoWindow and onMarkerClick look up the entry whose marker
 * equals the tapped one. The locate button switches between centering on the user and fitting all
 * POIs, with its mode kept in the button tag. Info-window distances are measured from
 * currentLocation, which comes from the saved last location or from location callbacks.
 */
package cn.veldero.trip.activity.trip;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseMapActivity;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.api.TripApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.DailyRecommendPOI;
import cn.veldero.trip.entity.OSLocation;
import cn.veldero.trip.entity.comm.BaseSerializableEntity;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.util.TripUtils;
import cn.veldero.trip.util.LocationUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.views.MapView;

import java.util.ArrayList;
import java.util.List;

public class MapShowDayTripActivity extends BaseMapActivity implements MapView.InfoWindowAdapter, MapView.OnInfoWindowClickListener {

    /**
     * Values kept in the locate button's tag: MODE_LOCATE means the next tap centers on the user,
     * and MODE_BACK means the next tap fits all POIs back into view.
     */
    final int MODE_LOCATE = 1;
    final int MODE_BACK = 2;

    @ViewInject(R.id.comm_txt_title)
    TextView titleView;

    @ViewInject(R.id.btn_locate)
    ImageButton locateButton;

    private TripApi recommendLoader;

    String pageTitle;

    /**
     * Entries are matched to map markers through their marker field. The list starts with the
     * intent data and grows when the recommendation request succeeds.
     */
    ArrayList<MapPoiData> poiDataList;
    LayoutInflater layoutInflater;

    private String relatedRecommendId;
    private int dayOrder;

    /**
     * isFromPdu decides which API call loads the extra POIs. The POI list travels as a
     * Serializable extra under "data".
     */
    public static void launch(Context context, String pageTitle, ArrayList<MapPoiData> poiDataList,
                              String relatedRecommendId, int dayOrder, boolean isFromPdu) {
        Intent intent = new Intent(context, MapShowDayTripActivity.class);
        intent.putExtra("title", pageTitle);
        intent.putExtra("data", poiDataList);
        intent.putExtra("recommendRelatedId", relatedRecommendId);
        intent.putExtra("dayOrder", dayOrder);
        intent.putExtra("isFromPdu", isFromPdu);
        context.startActivity(intent);
    }


    /**
     * Starting point for info-window distances; while it is null, no distance is shown.
     */
    OSLocation currentLocation;
    @Override
    protected void onMyLocation(Location location) {
        super.onMyLocation(location);

        // A null fix is ignored, so the previous location stays in use.
        if (location != null) {
            currentLocation = new OSLocation();
            currentLocation.lat = location.getLatitude();
            currentLocation.lng = location.getLongitude();
        }
    }

    private boolean fromPdu;

    @Override
    protected void beforeMapCreate(Bundle savedInstanceState) {
        super.beforeMapCreate(savedInstanceState);
        // Injection must run before titleView and locateButton are touched below.
        ViewUtils.inject(this);

        pageTitle = getIntent().getStringExtra("title");
        poiDataList = (ArrayList<MapPoiData>) getIntent().getSerializableExtra("data");
        relatedRecommendId = getIntent().getStringExtra("recommendRelatedId");
        // dayOrder is 0 when the extra is missing.
        dayOrder = getIntent().getIntExtra("dayOrder", 0);
        fromPdu = getIntent().getBooleanExtra("isFromPdu", false);

        LogUtils.logInfo("data:" + JsonUtils.toJson(poiDataList));

        titleView.setText(pageTitle);
        layoutInflater = getLayoutInflater();


        recommendLoader = new TripApi();

        // Both branches share RecommendCallback; only the endpoint differs.
        if (fromPdu) {
            recommendLoader.fetchDailyRecommendPois(relatedRecommendId, dayOrder,
                    new RecommendCallback());
        } else {
            recommendLoader.fetchUserDailyRecommendPois(relatedRecommendId, dayOrder,
                    new RecommendCallback());
        }

        // A non-null saved location replaces any value already in currentLocation.
        OSLocation lastLocation = AppPreferences.getLastLocation();
        if (lastLocation != null) {
            currentLocation = lastLocation;
        }
        mapView.setInfoWindowAdapter(this);
        mapView.setOnInfoWindowClickListener(this);

        locateButton.setImageResource(R.drawable.btn_map_locate);
        // The tag starts at MODE_LOCATE, so the first tap centers on the user.
        locateButton.setTag(MODE_LOCATE);

        // Draws the markers for the entries passed in through the intent.
        addPoiMarkers();

        getMessageHandler().postDelayed(new DelayedMapRefresher(this), 100);
    }

    /**
     * Turns each returned POI into both a marker and a MapPoiData entry, so later info-window and
     * tap lookups can find it.
     */
    private class RecommendCallback extends TaskManager.SimpleTaskCallback<PageData<DailyRecommendPOI>> {

        @Override
        public void onError2(BaseException e) {
            handleException(e);
        }

        @Override
        public void onSuccess(PageData<DailyRecommendPOI> result) {
            List<DailyRecommendPOI> pois = result.list;
            // An empty result leaves the map and the list unchanged.
            if (ValidationUtils.isEmpty(pois)) {
                return;
            }

            IconFactory.getInstance(MapShowDayTripActivity.this);
            ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
            for (DailyRecommendPOI poi : pois) {
                try {
                    // Coordinates arrive as strings. A value such as "abc" throws
                    // NumberFormatException, and the catch below drops only that POI.
                    double lat = Double.valueOf(poi.location_lat);
                    double lng = Double.valueOf(poi.location_lon);
                    LatLng latLng = new LatLng(lat, lng);

                    // Unknown types get a null icon here and resource id 0 below.
                    Icon icon = getMarkerIcon(poi.type);
                    MarkerOptions options = new MarkerOptions()
                            .title(poi.name_ch)
                            .snippet("")
                            .position(latLng)
                            .icon(icon);
                    markerOptionsList.add(options);

                    // The snippet and comment count are passed as "". The comment count therefore
                    // parses to 0, and the info window hides it. The score string is rounded up in
                    // the constructor.
                    MapPoiData data = new MapPoiData(poi.name_ch, "",
                            latLng, getMarkerResId(poi.type),
                            poi.id, poi.type, poi.score, "", poi.ctype);
                    // The marker reference is kept so that taps and info windows can map back to
                    // this entry.
                    data.marker = options.getMarker();

                    poiDataList.add(data);
                } catch (Exception e) {
                    // ignore
                }
            }

            // Adds all markers in one call after the loop.
            mapView.addMarkers(markerOptionsList);

        }
    }

    /**
     * Any type outside the four listed returns 0, which becomes the entry's iconResId.
     */
    int getMarkerResId(int type) {
        // 4 food
        // 3 shop
        // 8 activity
        // 1 scenic

        if (type == 1) {
            return R.drawable.icon_map_scenic;
        } else if (type == 4) {
            return R.drawable.icon_map_food;
        } else if (type == 3) {
            return R.drawable.icon_map_shopping;
        } else if (type == 8) {
            return R.drawable.icon_map_act;
        } else {
            return 0;
        }
    }

    /**
     * Created lazily, so each icon type is loaded from resources only once and then shared by all
     * markers of that type.
     */
    private IconFactory iconFactory = null;

    private Icon scenicIcon = null;
    private Icon foodIcon = null;
    private Icon shoppingIcon = null;
    private Icon actIcon = null;
    private Icon hotelIcon = null;

    /**
     * Uses the same type mapping as getMarkerResId but returns a cached Icon; unmatched types
     * return null.
     */
    Icon getMarkerIcon(int type) {
        if (iconFactory == null) {
            iconFactory = IconFactory.getInstance(MapShowDayTripActivity.this);
        }
        if (type == 1) {
            if (scenicIcon == null) {
                scenicIcon = iconFactory.fromResource(R.drawable.icon_map_scenic);
            }
            return scenicIcon;
        } else if (type == 4) {
            if (foodIcon == null) {
                foodIcon = iconFactory.fromResource(R.drawable.icon_map_food);
            }
            return foodIcon;
        } else if (type == 3) {
            if (shoppingIcon == null) {
                shoppingIcon = iconFactory.fromResource(R.drawable.icon_map_shopping);
            }
            return shoppingIcon;
        } else if (type == 8) {
            if (actIcon == null) {
                actIcon = iconFactory.fromResource(R.drawable.icon_map_act);
            }
            return actIcon;
        } else {
            return null;
        }
    }

    @OnClick(R.id.comm_btn_back)
    void actionBack(View v) {
        finish();
    }

    @OnClick(R.id.btn_locate)
    void actionMapBtn(View v) {
        // The tag is always set in beforeMapCreate and here, so the cast finds an Integer.
        int tag = (Integer) v.getTag();
        // The mode flips before the location check. Even when no location is known, the next tap
        // fits the bounds.
        if (tag == MODE_LOCATE) {
            locateButton.setImageResource(R.drawable.btn_map_back);
            locateButton.setTag(MODE_BACK);

            // Centers without animation, and only when the my-location layer is on and has a fix;
            // otherwise the toast reports that the current location cannot be determined.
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
        } else if (tag == MODE_BACK) {
            locateButton.setImageResource(R.drawable.btn_map_locate);
            locateButton.setTag(MODE_LOCATE);

            fitMapBounds();
        }
    }

    @Override
    protected void onMapDestroy() {
        super.onMapDestroy();

        // Pending recommendation requests are cancelled and both listeners detached when the map
        // is torn down.
        recommendLoader.cancelAll();
        mapView.setInfoWindowAdapter(null);
        mapView.setOnInfoWindowClickListener(null);
    }

    @Override
    @Nullable
    public View getInfoWindow(Marker marker) {
        // Inflates a fresh view on each call and fills it through the holder class of
        // DiscoverNearbyMapActivity.
        View infoWindow = layoutInflater.inflate(R.layout.map_pop_poi, null);
        DiscoverNearbyMapActivity.PoiInfoWindowHolder holder = new DiscoverNearbyMapActivity.PoiInfoWindowHolder();
        ViewUtils.inject(holder, infoWindow);

        // Linear search: the first entry whose marker equals the shown one supplies the content.
        MapPoiData mapPoiData = null;
        for (MapPoiData data : poiDataList) {
            if (marker.equals(data.marker)) {
                mapPoiData = data;
                break;
            }
        }

        holder.titleText.setText(mapPoiData.title);
        // INVISIBLE keeps the row's space when there are no comments; the text is still set.
        holder.commentText.setVisibility(mapPoiData.commentNum > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.commentText.setText(mapPoiData.commentNum + "条评论");
        holder.setRating(mapPoiData.score);
        String distance = formatDistance(mapPoiData.latLng);
        // An empty distance string, returned when no current location exists, removes the distance
        // row entirely.
        if (ValidationUtils.isEmpty(distance)) {
            holder.distanceText.setVisibility(View.GONE);
        } else {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(distance);
        }
        if (ValidationUtils.isEmpty(mapPoiData.ctype)) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(mapPoiData.ctype);
        }

        return infoWindow;
    }

    /**
     * Returns "" when either point is missing. Otherwise it measures meters with LocationUtil and
     * formats them with TripUtils.
     */
    String formatDistance(OSLocation location) {
        if (currentLocation == null || location == null) {
            return "";
        }

        double distance = LocationUtil.distanceMeters(currentLocation.lat, currentLocation.lng,
                location.lat, location.lng);
        return TripUtils.formatDistance(distance);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map_show_poi;
    }

    @Override
    protected int getMapViewId() {
        return R.id.mapview;
    }

    /**
     * Loads the icon for each entry from its iconResId instead of going through the getMarkerIcon
     * cache.
     */
    void addPoiMarkers() {
        IconFactory iconFactory = IconFactory.getInstance(MapShowDayTripActivity.this);

        ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
        for (MapPoiData data : poiDataList) {
            MarkerOptions markerOption = new MarkerOptions();

            markerOption
                    .title(data.title)
                    .snippet(data.snippet)
                    .position(TripUtils.toLatLng(data.latLng))
                    .icon(iconFactory.fromResource(data.iconResId));
            options.add(markerOption);
            data.marker = markerOption.getMarker();
        }

        mapView.addMarkers(options);
    }

    void fitMapBounds() {
        // Does nothing while finishing or when there are no POIs.
        if (isFinishing() || poiDataList.size() <= 0) {
            return;
        }

        // A single POI is centered with animation. Several POIs are framed with animated visible
        // bounds and a padding of 100 on every side.
        if (poiDataList.size() == 1) {
            LatLng latLng = TripUtils.toLatLng(poiDataList.get(0).latLng);
            mapView.setCenterCoordinate(latLng, true);
        } else {
            LatLng[] latLngs = new LatLng[poiDataList.size()];
            int i = 0;
            for (MapPoiData data : poiDataList) {
                latLngs[i] = TripUtils.toLatLng(data.latLng);
                i++;
            }
            mapView.setVisibleCoordinateBounds(latLngs, new RectF(100f, 100f, 100f, 100f), true);
        }
    }

    /**
     * Opens the detail screen for the first entry whose marker matches. Returning true reports the
     * tap as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        for (MapPoiData data : poiDataList) {
            if (data.marker.equals(marker)) {
                POIDetailActivity.start(MapShowDayTripActivity.this, data.poiId, data.poiType);
                break;
            }
        }

        return true;
    }

    /**
     * A serializable POI entry. Score and comment count arrive as strings and are parsed with
     * fallbacks to 0.
     */
    public static class MapPoiData extends BaseSerializableEntity {
        public String title;
        public String snippet;
        public OSLocation latLng;
        public int iconResId;
        public String poiId;
        public int poiType;
        public int score;
        public int commentNum;
        public String ctype;

        public MapPoiData(String title, String snippet, LatLng latLng,
                          int iconResId, String poiId, int poiType, String score,
                          String commentNum, String ctype) {
            this.title = title;
            this.snippet = snippet;
            // Stored as OSLocation rather than LatLng; callers convert back with
            // TripUtils.toLatLng.
            this.latLng = TripUtils.toOSLocation(latLng);
            this.iconResId = iconResId;
            this.poiId = poiId;
            this.poiType = poiType;
            try {
                // Rounds up, so "3.2" gives 4. A null or non-numeric score throws, and the catch
                // of any Exception turns it into 0.
                this.score = (int) Math.ceil(Double.valueOf(score));
            } catch (Exception e) {
                this.score = 0;
            }
            try {
                // "12" gives 12, while "" or null throws NumberFormatException and gives 0.
                this.commentNum = Integer.valueOf(commentNum);
            } catch (NumberFormatException e) {
                this.commentNum = 0;
            }
            this.ctype = ctype;
        }

        /**
         * transient keeps the marker out of serialization, so an entry received through an intent
         * has a null marker until addPoiMarkers sets it.
         */
        public transient Marker marker;

        public static int getHotelResId() {
            return R.drawable.icon_map_poi_hotel;
        }

        /**
         * Resolves a drawable by the name "icon_map_poi_" plus the type, so type 5 looks up
         * icon_map_poi_5. getIdentifier returns 0 when no such resource exists.
         */
        public static int getPoiResId(int poiType) {
            Context context = BaseApplication.getAppContext();
            return context.getResources().getIdentifier("icon_map_poi_" + poiType, "drawable", context.getPackageName());
        }
    }
}
