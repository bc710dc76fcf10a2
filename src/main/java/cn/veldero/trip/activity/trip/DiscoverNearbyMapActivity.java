/*
 * Shows points of interest of one category around a coordinate on a Mapbox map and hands the
 * fetched list back to the caller on exit. One start overload launches it with fromType 1, which
 * only centers the map; the other uses fromType 2, which also pins one given POI with a
 * destination marker. beforeMapCreate reads the extras and posts ShowNearbyPoisRunnable 200 ms
 * later. requestNearby tags each search with a growing sequence number; NearbyPoiCallback applies
 * a result only if that number is newer than the last applied one, and showPois then rebuilds
 * poiItems and the markers. On back, a non-empty result is stored in NearbyPoiCache under the
 * caller's UUID and the type is returned with RESULT_OK.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseMapActivity;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.UserInfo;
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

public class DiscoverNearbyMapActivity extends BaseMapActivity implements MapView.InfoWindowAdapter, MapView.OnInfoWindowClickListener
{
	/**
	 * fromType 1 launch: passes only a center and a category. Both overloads use the same request
	 * code, so the caller cannot tell them apart by that code.
	 */
	public static void start(Activity activity, int type, String uuid, double lat, double lng) 
	{
		Intent intent = new Intent(activity, DiscoverNearbyMapActivity.class);
		intent.putExtra("fromType", 1);
		intent.putExtra("type", type);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		intent.putExtra("dataHolderUUID", uuid);
		activity.startActivityForResult(intent, 4113);
	}
	
	/**
	 * fromType 2 launch: also passes one POI's display data, which is shown as a destination
	 * marker kept across refreshes. The score arrives as a string and is parsed in
	 * beforeMapCreate.
	 */
	public static void start(Activity activity, String uuid, double lat, double lng, 
			String title, int commentNum, String score, String ctype, 
			int type, int poiType, String poiId)
	{
		Intent intent = new Intent(activity, DiscoverNearbyMapActivity.class);
		intent.putExtra("fromType", 2);
		intent.putExtra("dataHolderUUID", uuid);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		intent.putExtra("title", title);
		intent.putExtra("commentNum", commentNum);
		intent.putExtra("score", score);
		intent.putExtra("ctype", ctype);
		intent.putExtra("type", type);
		intent.putExtra("poiType", poiType);
		intent.putExtra("poiId", poiId);
		activity.startActivityForResult(intent, 4113);
	}
	
	/**
	 * Per-marker data used to fill info windows and to open the detail screen for a tapped marker.
	 */
	private class NearbyPoiItem
	{
		Marker marker;
		LatLng position;
		int score;
		String ctype;
		int commentNum;
		String title;
		String poiId;
		int poiType;
	}
	
	/**
	 * View holder for the map_pop_poi layout, filled by ViewUtils.inject in getInfoWindow.
	 */
	public static class PoiInfoWindowHolder
	{
		@ViewInject(R.id.title)
		TextView titleText;
		@ViewInject(R.id.distance)
		TextView distanceText;
		@ViewInject(R.id.tv_comment)
		TextView commentText;
		@ViewInject(R.id.tag)
		TextView tagText;
		
		@ViewInject(R.id.rating1)
		ImageView ratingImage1;
		@ViewInject(R.id.rating2)
		ImageView ratingImage2;
		@ViewInject(R.id.rating3)
		ImageView ratingImage3;
		@ViewInject(R.id.rating4)
		ImageView ratingImage4;
		@ViewInject(R.id.rating5)
		ImageView ratingImage5;
		
		/**
		 * Highlights the first N of five stars. A rating of 0 or less leaves all stars gray, 5 or
		 * more lights all of them, and 3 lights stars 1–3 while 4 and 5 stay gray.
		 */
		public void setRating(int rating)
		{
			if (rating <= 0)
			{
				ratingImage1.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage2.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage3.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage4.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage5.setImageResource(R.drawable.icon_comment_rating_small_gray);
			}
			else if (rating == 1)
			{
				ratingImage1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage2.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage3.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage4.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage5.setImageResource(R.drawable.icon_comment_rating_small_gray);
			}
			else if (rating == 2)
			{
				ratingImage1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage3.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage4.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage5.setImageResource(R.drawable.icon_comment_rating_small_gray);
			}
			else if (rating == 3)
			{
				ratingImage1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage4.setImageResource(R.drawable.icon_comment_rating_small_gray);
				ratingImage5.setImageResource(R.drawable.icon_comment_rating_small_gray);
			}
			else if (rating == 4)
			{
				ratingImage1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage4.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage5.setImageResource(R.drawable.icon_comment_rating_small_gray);
			}
			else
			{
				ratingImage1.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage2.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage3.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage4.setImageResource(R.drawable.icon_comment_rating_small_highlight);
				ratingImage5.setImageResource(R.drawable.icon_comment_rating_small_highlight);
			}
		}
	}
	
	/**
	 * requestSeq counts the searches issued and appliedSeq holds the sequence number of the newest
	 * result shown; both only grow.
	 */
	private long requestSeq = 0;
	private long appliedSeq = 0;
	
	@ViewInject(R.id.comm_txt_title)
	TextView titleText;
	@ViewInject(R.id.comm_btn_right)
	ImageButton rightButton;
	
	@ViewInject(R.id.tv_tag)
	TextView tagText;
	
	/**
	 * lat and lng keep the launch coordinate, which is also the origin for distances and for
	 * actionLocate.
	 */
	String dataHolderUuid;
	int type, fromType;
	double lat, lng;
	
	/**
	 * Set only for fromType 2 launches; otherwise both stay null.
	 */
	NearbyPoiItem currentPoi;
	MarkerOptions currentMarkerOptions;
	
	ArrayList<NearbyPoiItem> poiItems;
	ArrayList<NearbyPoi> resultPois;
	
	LayoutInflater inflater;
	
	PopupWindow popupWindow;
	
	TripService nearbyApi;
	private IconFactory iconFactory = null;
	private Icon scenicIcon = null;
	private Icon foodIcon = null;
	private Icon shoppingIcon = null;
	private Icon activityIcon = null;
	private Icon destinationIcon = null;
	
	private void updateTypeLabel()
	{
		// Types other than these four leave the tag text unchanged.
		switch (type)
		{
		case 1:
			tagText.setText("[景点]");
			break;
		case 4:
			tagText.setText("[餐厅]");
			break;
		case 3:
			tagText.setText("[购物点]");
			break;
		case 8:
			tagText.setText("[休闲娱乐]");
			break;
		}
	}
	
	final void loadData()
	{
		updateTypeLabel();
		showProgress("", true, new NearbyMapCancelListener(this));
		requestNearby(lat, lng, true);
	}
	
	private String getSearchRadius()
	{
		String radius = "0";
		
		// The radius string is sent with the search: 10000 for type 1, 5000 for types 3, 4 and 8,
		// and "0" for any other type.
		switch (type)
		{
		case 1:
			radius = "10000"; //景点
			break;
		case 4:
			radius = "5000"; //美食
			break;
		case 3:
			radius = "5000"; //购物
			break;
		case 8:
			radius = "5000"; //休闲娱乐
			break;
		}
		
		return radius; 
	}
	
	/**
	 * Creates each category icon on first use and caches it in its field; any type other than 1,
	 * 3, 4 or 8 returns null.
	 */
	Icon getMarkerIcon(int type)
	{
		if (iconFactory == null)
			iconFactory = IconFactory.getInstance(this);
		
		Icon icon = null;
		
		if (type == 1)
		{
			if (scenicIcon == null)
				scenicIcon = iconFactory.fromResource(R.drawable.icon_map_scenic);
			icon = scenicIcon;
		}
		else if (type == 4)
		{
			if (foodIcon == null)
				foodIcon = iconFactory.fromResource(R.drawable.icon_map_food);
			icon = foodIcon;
		}
		else if (type == 3)
		{
			if (shoppingIcon == null)
				shoppingIcon = iconFactory.fromResource(R.drawable.icon_map_shopping);
			icon = shoppingIcon;
		}
		else if (type == 8)
		{
			if (activityIcon == null)
				activityIcon = iconFactory.fromResource(R.drawable.icon_map_act);
			icon = activityIcon;
		}
		
		return icon;		
	}
	
	/**
	 * Measures from the launch coordinate, not the current map center, so distances stay relative
	 * to the launch point even after actionQuery. A null point gives an empty string.
	 */
	String formatDistance(LatLng ll)
	{
		if (ll != null)
		{
			double distance = LocationUtil.distanceMeters(lat, lng, ll.getLatitude(), ll
					.getLongitude());
			return TripUtils.formatDistance(distance);
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * The parameters shadow the lat and lng fields, so only the search area moves. An empty uuid
	 * is sent when nobody is logged in.
	 */
	void requestNearby(double lat, double lng, boolean shouldShowError)
	{
		UserInfo user = AppPreferences.getLoginUser();
		String uuid = user != null ? user.uuid : "";
		
		// The counter is incremented before the callback is built so that the callback captures
		// this request's number. For example, if searches 1 and 2 are in flight and 2 returns
		// first, appliedSeq becomes 2 and the later result of search 1 is ignored.
		requestSeq++;
		nearbyApi.searchNearPoi(type, String.valueOf(lat), String.valueOf(lng), getSearchRadius(), uuid, 
				new NearbyPoiCallback(requestSeq, shouldShowError));
	}
	
	@Override
	protected int getLayoutResId() 
	{
		return R.layout.activity_discover_nearby_map;
	};
	
	@Override
	protected int getMapViewId()
	{
		return R.id.mapview;
	}
	
	@Override
	protected void beforeMapCreate(Bundle savedInstanceState) 
	{
		super.beforeMapCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		
		titleText.setText("探索周边");
		rightButton.setVisibility(View.GONE);
		rightButton.setImageResource(R.drawable.btn_nav_search);
		
		inflater = getLayoutInflater();
		
		// Missing extras default to 0, so neither branch below runs and the map is not centered.
		fromType = getIntent().getIntExtra("fromType", 0);
		type = getIntent().getIntExtra("type", 0);
		dataHolderUuid = getIntent().getStringExtra("dataHolderUUID");
		
		poiItems = new ArrayList<NearbyPoiItem>();
		
		nearbyApi = new TripService();
		
		mapView.removeAllAnnotations();
		updateTypeLabel();
		
		if (fromType == 1)
		{
			lat = getIntent().getDoubleExtra("lat", 0);
			lng = getIntent().getDoubleExtra("lng", 0);
			
			mapView.setCenterCoordinate(new LatLng(lat, lng), false);
		}
		else if (fromType == 2)
		{
			lat = getIntent().getDoubleExtra("lat", 0);
			lng = getIntent().getDoubleExtra("lng", 0);
			
			currentPoi = new NearbyPoiItem();
			currentPoi.position = new LatLng(lat, lng);
			currentPoi.title = getIntent().getStringExtra("title");
			currentPoi.commentNum = getIntent().getIntExtra("commentNum", 0);
			
			// A null or non-numeric score falls back to 0; a valid score is rounded up, so "3.2"
			// becomes 4.
			try
			{
				String scoreStr = getIntent().getStringExtra("score");
				currentPoi.score = (int)Math.ceil(Double.valueOf(scoreStr));
			}
			catch (Exception e)
			{
				currentPoi.score = 0;
			}
			
			currentPoi.ctype = getIntent().getStringExtra("ctype");
			currentPoi.poiId = getIntent().getStringExtra("poiId");
			currentPoi.poiType = getIntent().getIntExtra("poiType", 0);
			
			currentMarkerOptions = new MarkerOptions().position(currentPoi.position).title(currentPoi.title).icon(getDestinationIcon());
			// The marker is kept for actionLocate; getInfoWindow and onMarkerClick recognise this
			// POI by position instead.
			currentPoi.marker = currentMarkerOptions.getMarker();
			
			mapView.setCenterCoordinate(currentPoi.position, false);
		}
		
		mapView.setInfoWindowAdapter(this);
		mapView.setOnInfoWindowClickListener(this);
		// The first load is posted with a delay rather than run inline.
		getMessageHandler().postDelayed(new ShowNearbyPoisRunnable(this), 200);
	}
	
	/**
	 * Replaces all markers with the given list. A POI whose coordinates fail to parse is skipped
	 * by the outer catch and gets no marker or item.
	 */
	void showPois(List<NearbyPoi> poiList)
	{
		ArrayList<MarkerOptions> markerList = new ArrayList<MarkerOptions>();
		poiItems.clear();
		
		for (NearbyPoi poi : poiList)
		{
			try
			{
				NearbyPoiItem nearbyPoi = new NearbyPoiItem();
				nearbyPoi.commentNum = poi.comment_num;
				nearbyPoi.ctype = poi.ctype;
				nearbyPoi.position = new LatLng(Double.valueOf(poi.location_lat), Double.valueOf(poi.location_lon));
				
				try
				{
					// The score is rounded up for the star display, so 4.1 shows as 5 stars; an
					// unparsable score shows as 0.
					nearbyPoi.score = (int)Math.ceil(Double.valueOf(poi.score)); //向上取整
				}
				catch (Exception e)
				{
					nearbyPoi.score = 0;
				}
				
				nearbyPoi.title = poi.name_ch;
				nearbyPoi.poiType = poi.type;
				nearbyPoi.poiId = poi.uuid;
								
				Icon icon = getMarkerIcon(poi.type);
				MarkerOptions markerOptions = new MarkerOptions().title(nearbyPoi.title)
						.position(nearbyPoi.position)
						.icon(icon);
				markerList.add(markerOptions);
				
				nearbyPoi.marker = markerOptions.getMarker();
				poiItems.add(nearbyPoi);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// The destination marker is rebuilt and appended on every refresh so removeAllAnnotations
		// below does not drop it.
		if (currentMarkerOptions != null)
		{
			currentMarkerOptions = new MarkerOptions().position(currentPoi.position).title(currentPoi.title).icon(getDestinationIcon());
			markerList.add(currentMarkerOptions);
		}
		
		mapView.removeAllAnnotations();
		mapView.addMarkers(markerList);
		// Only the nearby items are fitted; the destination marker is not included in the bounds.
		zoomToFitPois();
	}
	
	@OnClick(R.id.comm_btn_back)
	void actionBack(View v)
	{
		// Only a non-empty result is cached and returned. Otherwise no result is set, so the
		// caller receives the default RESULT_CANCELED.
		if (!ValidationUtils.isEmpty2(resultPois))
		{
			NearbyPoiCache.getInstance().putPois(dataHolderUuid, resultPois);
			
			Intent intent = new Intent();
			intent.putExtra("type", type);
			setResult(Activity.RESULT_OK, intent);
		}
		
		finish();
	}
	
	@OnClick(R.id.comm_btn_right)
	void actionSearch(View v)
	{
		DiscoverNearbySearchActivity.start(this, String.valueOf(lat), String.valueOf(lng));
	}
	
	@OnClick(R.id.btn_back_to_current_data)
	void actionBackToCurrentData(View v)
	{
		zoomToFitPois();
	}
	
	@OnClick(R.id.btn_cate)
	void actionCate(View v)
	{
		showCatePopup();
	}
	
	@OnClick(R.id.btn_locate)
	void actionLocate(View v)
	{
		// For a fromType 2 launch this also selects the destination marker, then recenters on the
		// launch coordinate.
		if (fromType == 2)
		{
			mapView.selectMarker(currentMarkerOptions.getMarker());
		}
		
		mapView.setCenterCoordinate(new LatLng(lat, lng), false);
	}
	
	@OnClick(R.id.btn_query)
	void actionQuery(View v)
	{
		// Searches around the current map center without changing the stored launch coordinate.
		LatLng latLng = mapView.getCenterCoordinate();
		showProgress("", true, new MapCancelListener(this));
		requestNearby(latLng.getLatitude(), latLng.getLongitude(), true);
	}
	
	@Override
	protected void onMapDestroy()
	{
		super.onMapDestroy();
		
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
		
		nearbyApi.cancelAll();

		mapView.setInfoWindowAdapter(null);
		mapView.setOnInfoWindowClickListener(null);
	}

	@Override
	@Nullable
	public View getInfoWindow(Marker marker) 
	{
		View view = inflater.inflate(R.layout.map_pop_poi, null);
		PoiInfoWindowHolder holder = new PoiInfoWindowHolder();
		ViewUtils.inject(holder, view);
		
		// The destination POI is matched by position equality, so any nearby POI at exactly the
		// same coordinates shows the destination's data.
		if (currentPoi != null && marker.getPosition().equals(currentPoi.position))
		{
			holder.titleText.setText(currentPoi.title);
			holder.commentText.setVisibility(currentPoi.commentNum > 0 ? View.VISIBLE : View.INVISIBLE);
			holder.commentText.setText(currentPoi.commentNum + "条评论");
			holder.setRating(currentPoi.score);
			
			if (ValidationUtils.isEmpty2((Object) currentPoi.ctype))
			{
				holder.tagText.setVisibility(View.GONE);
			}
			else
			{
				holder.tagText.setVisibility(View.VISIBLE);
				holder.tagText.setText(currentPoi.ctype);
			}
		}
		else
		{
			NearbyPoiItem nearbyPoi = null;
			
			// Linear search of poiItems by marker equality.
			for (NearbyPoiItem poi : poiItems)
			{
				if (poi.marker.equals(marker))
				{
					nearbyPoi = poi;
					break;
				}
			}
			
			holder.titleText.setText(nearbyPoi.title);
			holder.commentText.setText(nearbyPoi.commentNum + "条评论");
			holder.setRating(nearbyPoi.score);
			
			if (ValidationUtils.isEmpty2((Object) nearbyPoi.ctype))
			{
				holder.tagText.setVisibility(View.GONE);
			}
			else
			{
				holder.tagText.setVisibility(View.VISIBLE);
				holder.tagText.setText(nearbyPoi.ctype);
			}
			
			holder.distanceText.setVisibility(View.VISIBLE);
			holder.distanceText.setText(formatDistance(nearbyPoi.position));
		}

		return view;
	}
	
	Icon getDestinationIcon()
	{
		if (iconFactory == null)
			iconFactory = IconFactory.getInstance(this);
		
		if (destinationIcon == null)
			destinationIcon = iconFactory.fromResource(R.drawable.icon_map_destination);
		
		return destinationIcon;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) 
	{
		// Uses the same position-then-marker matching as getInfoWindow to pick the POI that opens
		// in POIDetailActivity.
		if (currentPoi != null && marker.getPosition().equals(currentPoi.position))
		{
			POIDetailActivity.start(this, currentPoi.poiId, currentPoi.poiType);
			return true;
		}
		else
		{
			NearbyPoiItem nearbyPoi = null;
			
			for (NearbyPoiItem poi : poiItems)
			{
				if (poi.marker.equals(marker))
				{
					nearbyPoi = poi;
					break;
				}
			}
			
			POIDetailActivity.start(this, nearbyPoi.poiId, nearbyPoi.poiType);
			return true;
		}
	}
	
	void zoomToFitPois()
	{
		// No camera moves once the activity is finishing, because this can run from a delayed
		// callback.
		if (isFinishing())
			return;
		
		if (poiItems.size() > 0)
		{
			// A single POI is centered on its own, since fitting bounds needs more than one point;
			// two or more are fitted with 100 padding on each side.
			if (poiItems.size() == 1)
			{
				mapView.setCenterCoordinate(poiItems.get(0).position, true);
			}
			else
			{
				LatLng[] latLngs = new LatLng[poiItems.size()];
				int index = 0;
				
				for (NearbyPoiItem item : poiItems)
				{
					latLngs[index] = item.position;
					index++;
				}
				
				mapView.setVisibleCoordinateBounds(latLngs, new RectF(100,100,100,100), true);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	void showCatePopup()
	{
		// The popup is built once and reused. Each category row gets its own listener, and the
		// close button gets a dismiss listener.
		if (popupWindow == null)
		{
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.activity_discover_nearby_map_pop_window, null);
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set so that touches outside the popup can dismiss it on
			// older platform versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popwin_bottom_anim_style);
			contentView.findViewById(R.id.btn_close).setOnClickListener(new MapDismissClickListener(this));
			
			contentView.findViewById(R.id.layout_scenic).setOnClickListener(new MapModeOneClickListener(this));
			contentView.findViewById(R.id.layout_food).setOnClickListener(new MapModeFourClickListener(this));
			contentView.findViewById(R.id.layout_shopping).setOnClickListener(new NearbyMapOptionListener(this));
			contentView.findViewById(R.id.layout_act).setOnClickListener(new NearbyMapOptionEightListener(this));
		}

		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
		0);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Cached icons are dropped so they are not held after destroy.
		scenicIcon = null;
		foodIcon = null;
		shoppingIcon = null;
		activityIcon = null;
		destinationIcon = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key goes through actionBack, so results are cached and returned the same way as
		// with the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			actionBack(null);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Remembers which search it belongs to and whether a failure should be reported to the user.
	 */
	private class NearbyPoiCallback extends SimpleTaskCallback<PageData<NearbyPoi>>
	{
		long seq;
		boolean showError;
		
		public NearbyPoiCallback(long requestSeq, boolean shouldShowError) 
		{
			seq = requestSeq;
			showError = shouldShowError;
		}
		
		@Override
		public void onError2(BaseException e) 
		{
			e.printStackTrace();
			
			// Only a failure of the most recently issued search hides the progress and may report
			// the error; older failures are just printed.
			if (seq == requestSeq)
			{
				hideProgress();
				
				if (showError)
					handleException(e);
			}
		}
		
		@Override
		public void onSuccess(PageData<NearbyPoi> data) 
		{
			// A success is applied whenever it is newer than the last applied one, even if a later
			// search is still pending.
			if (seq > appliedSeq)
			{
				appliedSeq = seq;
				
				// The list object is created once and then cleared and refilled, so it always
				// mirrors the last applied result.
				if (resultPois == null)
					resultPois = new ArrayList<NearbyPoi>();
				else
					resultPois.clear();
				
				hideProgress();
				
				resultPois.addAll(data.list);				
				
				// An empty list shows a toast but still goes through showPois, which clears the
				// old nearby markers.
				if (ValidationUtils.isEmpty2(data.list))
					showToast("当前区域暂无数据，我们正在努力新增，敬请期待");
				
				showPois(data.list);
			}
		}
	}
}
