/*
 * Detail screen for a single service product, built on CommDetailActivity's WebView page through
 * its provide and build hooks. An integer service type from the launching intent picks the page
 * URL path, title, item type and booking product type. fromTrip switches the right button and
 * hides the booking bar. The page talks back through URLs carrying a JSON object whose func_name
 * selects one of four actions: price display, header visibility, a nearby-places search or a map
 * route. The last two read coordinates from jsObject's stored page JSON.
 */
package cn.veldero.trip.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.buy.AgcPduChooseItemActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.trip.DiscoverNearbyActivity;
import cn.veldero.trip.activity.trip.MapShowPOIActivity;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.Constants;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.Map;

public class SingleItemForServiceDetailActivity extends CommDetailActivity {

	/**
	 * Product and library unit ids from the intent extras; the pdu id also serves as the detail
	 * name and as the value returned by provideUrl.
	 */
	private String _agc_pdu_id;
	private String _lib_unit_id;

	/**
	 * 1 maps to ACTIVITY, 2 to CHARTER_CAR, 3 to PICKUP and 4 to TRIP_ACTIVITY; it is 0 when the
	 * extra is missing.
	 */
	private int _service_type;
	private boolean fromTrip = false;

	/**
	 * Starts the screen without an isFromTrip extra, which reads back as false.
	 */
	public static void start(final Activity activity, final String libUnitId, final String agcPduId, int service_type) {
		Intent intent = new Intent(activity, SingleItemForServiceDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("info_id", libUnitId);
		bundle.putString("pdu_id", agcPduId);
		bundle.putInt("service_type", service_type);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public static void start(final Activity activity, final String libUnitId, final String agcPduId, boolean isFromTrip, int service_type) {
		Intent intent = new Intent(activity, SingleItemForServiceDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("info_id", libUnitId);
		bundle.putString("pdu_id", agcPduId);
		bundle.putBoolean("isFromTrip", isFromTrip);
		bundle.putInt("service_type", service_type);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected String provideDetailName() {
		return _agc_pdu_id;
	}

	@Override
	protected void initContent(final Bundle savedInstanceState) {
		ViewUtils.inject(this);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			_lib_unit_id = bundle.getString("info_id");
			_agc_pdu_id = bundle.getString("pdu_id");
			fromTrip = bundle.getBoolean("isFromTrip");
			_service_type = bundle.getInt("service_type");
		}
	}

	/**
	 * Booking needs a login. Logged-in users go to the item chooser for the pdu id, with a product
	 * type taken from the service type; types other than 1 to 3 pass a null type.
	 */
	@OnClick(R.id.btn_book)
	void actionBook(final View v) {
		if (!AppPreferences.isLogin()) {
			LoginActivity.startLogin(SingleItemForServiceDetailActivity.this);
			return;
		}

		String name = null;
		// A failure to parse the page JSON is printed and does not stop the booking.
		try {
			Map<?, ?> map = JsonUtils.fromJsonToMap(jsObject.getResult());
			name = (String) map.get("name");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Constants.PduTypeEnum pduType = null;
		switch (_service_type) {
			case 1:
				pduType = Constants.PduTypeEnum.ACTIVITY;
				break;
			case 2:
				pduType = Constants.PduTypeEnum.CHARTER_CAR;
				break;
			case 3:
				pduType = Constants.PduTypeEnum.PICKUP;
				break;
		}
		AgcPduChooseItemActivity.start(SingleItemForServiceDetailActivity.this, _agc_pdu_id, pduType);
	}

	/**
	 * With staticBaseUrl B and id 77, service type 4 outside a trip yields B/libunit/77.html, and
	 * every other case yields B/libunit/v1/77.html.
	 */
	@Override
	protected String buildUrl(final String id) {
		String url = "";
		// Service type 4 uses the v1 page only when opened from a trip
		if (_service_type == 4) {
			if (fromTrip) {
				url = AppConfig.staticBaseUrl + "/libunit/v1/" + id + ".html";
			} else {
				url = AppConfig.staticBaseUrl + "/libunit/" + id + ".html";
			}
		} else {
			url = AppConfig.staticBaseUrl + "/libunit/v1/" + id + ".html";
		}

		return url;
	}

	/**
	 * Unknown service types give an empty title.
	 */
	@Override
	protected String provideTitle() {
		String title = "";
		if (_service_type == 1) {
			title = "特色活动";
		} else if (_service_type == 2) {
			title = "包车";
		} else if (_service_type == 3) {
			title = "接送机";
		} else if (_service_type == 4) {
			title = "活动";
		}
		return title;
	}

	@Override
	protected String provideUrl() {
		return _agc_pdu_id;
	}

	@Override
	protected Constants.ItemTypeEnum provideItemType() {
		Constants.ItemTypeEnum itemType = null;
		switch (_service_type) {
			case 1:
				itemType = Constants.ItemTypeEnum.ACTIVITY;
				break;
			case 2:
				itemType = Constants.ItemTypeEnum.CHARTER_CAR;
				break;
			case 3:
				itemType = Constants.ItemTypeEnum.PICKUP;
				break;
			case 4:
				itemType = Constants.ItemTypeEnum.TRIP_ACTIVITY;
				break;
		}
		return itemType;
	}

	@Override
	protected Activity provideActivity() {
		return SingleItemForServiceDetailActivity.this;
	}

	/**
	 * Pages opened from a trip get a plain reload button; all others get the popup menu.
	 */
	@Override
	protected RightBtnType provideRightBtnType() {
		return fromTrip ? RightBtnType.REFRESH : RightBtnType.MORE;
	}

	@Override
	protected DetailShowType provideShowType() {
		return DetailShowType.SingleItem;
	}

	@Override
	protected void onUrlClicked(final String url) {
		// The JSON starts at the first "{". For example, a URL ending in
		// {"func_name":"Pdu_Price","pdu_price":"99"} shows the booking bar with price "99".
		String jsonUrl = url.substring(url.indexOf("{"), url.length());
		Map<?, ?> jsonMap = JsonUtils.fromJsonToMap(jsonUrl);
		String func_name = (String) jsonMap.get("func_name");

		if (func_name.equals("Pdu_Price")) {
			String priceText = (String) jsonMap.get("pdu_price");
			// A missing price, or a price of "0", hides the booking bar entirely.
			if (TextUtils.isEmpty(priceText) || priceText.equals("0")) {
				ticketBookLayout.setVisibility(View.GONE);
			} else {
				ticketBookLayout.setVisibility(View.VISIBLE);
				// Numeric fields arrive as Double. pdu_pricenum 3.0 prints "起  (3种产品)", and a
				// missing count prints 0.
				double numbers = jsonMap.containsKey("pdu_pricenum") ? (Double) (jsonMap.get("pdu_pricenum")) : 0;
				this.priceText.setText(priceText);
				bookButton.setText("马上预订");
				bookNumText.setText("起  (" + (int) numbers + "种产品)");
			}
		} else if (func_name.equals("ShowCard")) {
			// isShow 0 hides the title, its background and the booking bar; any other number shows
			// all three.
			int showCard = (int) ((double) ((Double) jsonMap.get("isShow")));
			if (showCard == 0) {
				titleLayout.setVisibility(View.GONE);
				titleBgLayout.setVisibility(View.GONE);
				ticketBookLayout.setVisibility(View.GONE);
			} else {
				titleLayout.setVisibility(View.VISIBLE);
				titleBgLayout.setVisibility(View.VISIBLE);
				ticketBookLayout.setVisibility(View.VISIBLE);
			}
		} else if (func_name.equals("Around")) {
			// Coordinates and place details come from the page JSON in jsObject, while the nearby
			// category comes from the URL's type field.
			String result = jsObject.getResult();
			try {
				Map<?, ?> resultMap = JsonUtils.fromJsonToMap(result);
				double latitude = Double.valueOf((String) resultMap.get("lat"));
				double longitude = Double.valueOf((String) resultMap.get("lon"));
				String name = (String) resultMap.get("name");
				// An empty comment_num becomes 0, and an empty score or ctype becomes an empty
				// string. Any parse or cast failure is printed, and no screen opens.
				int comment_num = ValidationUtils.isEmpty2((String) resultMap.get("comment_num")) == false ? Integer.valueOf((String) resultMap.get("comment_num")) : 0;
				String score = ValidationUtils.isEmpty2(resultMap.get("score")) == false ? (String) resultMap.get("score") : "";
				String ctype = ValidationUtils.isEmpty2(resultMap.get("ctype")) == false ? (String) resultMap.get("ctype") : "";
				
				int type = (int) ((double) ((Double) jsonMap.get("type")));
				DiscoverNearbyActivity.NearbyEnum nearbyEnum = DiscoverNearbyActivity.NearbyEnum.getEnumByType(type);
				DiscoverNearbyActivity.startForPoi(SingleItemForServiceDetailActivity.this, latitude, longitude, name, comment_num, score, ctype, _service_type, _agc_pdu_id, nearbyEnum);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (func_name.equals("Route")) {
			String result = jsObject.getResult();
			try {
				Map<?, ?> resultMap = JsonUtils.fromJsonToMap(result);
				// lat and lon are decimal strings converted into a LatLng; the map screen also
				// receives the name and address.
				LatLng latlng = new LatLng();
				latlng.setLatitude(Double.valueOf((String) resultMap.get("lat")));
				latlng.setLongitude(Double.valueOf((String) resultMap.get("lon")));
				MapShowPOIActivity.launch(SingleItemForServiceDetailActivity.this, latlng, (String) resultMap.get("name"), (String) resultMap.get("address"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void releaseResources() {
	}

	/**
	 * When opened from a trip, the booking bar is hidden once the page has loaded.
	 */
	@Override
	protected void onPageLoaded() {
		if (fromTrip) {
			ticketBookLayout.setVisibility(View.GONE);
		}
	}
}
