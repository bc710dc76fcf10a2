/*
 * Routes JSON commands that come from web page scripts to native screens. handleJsCommand drops
 * any text before the first brace and parses the rest into a map. It reads func_name and walks one
 * if-else chain. Each branch pulls the fields it needs, URL-decodes text fields where required,
 * and starts the matching activity from the given activity. The boolean argument is read only by
 * GetMoreProducts and the item type only by Infomation_List. Unknown command names do nothing, and
 * no state is kept between calls.
 */
package cn.veldero.trip.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.veldero.trip.activity.CityAgcPduListActivity;
import cn.veldero.trip.activity.LocalPlayActivity;
import cn.veldero.trip.activity.POICommentAddActivity;
import cn.veldero.trip.activity.POICommentListActivity;
import cn.veldero.trip.activity.POIListActivity;
import cn.veldero.trip.activity.PhotoViewActivity;
import cn.veldero.trip.activity.StoreDetailActivity;
import cn.veldero.trip.activity.TravelInformationActivity;
import cn.veldero.trip.activity.TripPduListActivity;
import cn.veldero.trip.activity.detail.CommStaticPageActivity;
import cn.veldero.trip.activity.detail.CountryOrCityDetailActivity;
import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForPOIDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.activity.detail.TrafficDetailActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.trip.TodayRecommendActivity;
import cn.veldero.trip.activity.trip.TripDetailActivity;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.Constants.ItemTypeEnum;
import cn.veldero.trip.entity.ImageInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;

public class ActionDispatcher {
	/**
	 * Precondition: commandJson is non-null, contains a "{", and has a func_name field. Fields are
	 * cast directly, so numeric fields such as img_index and pdu_type must arrive as Double and
	 * ids as String, or a ClassCastException escapes to the caller.
	 */
	public static void handleJsCommand(String commandJson,
			Activity activity, boolean fromCityOrCountryDetailActivity,
			ItemTypeEnum itemType) {
		// With no "{" in the input, indexOf returns -1 and substring throws, so callers must pass
		// text that holds a JSON object.
		commandJson = commandJson.substring(commandJson.indexOf("{"),
				commandJson.length());
		LogUtils.logError("str:" + commandJson);
		Map<?, ?> map = JsonUtils.fromJsonToMap(commandJson);
		String funcName = (String) map.get("func_name");
		// A missing func_name gives null here and equals throws a NullPointerException. A name
		// that matches no branch falls through without starting anything.
		if (funcName.equals("Get_UserId")) {
			LoginActivity.startLogin(activity);
		} else if (funcName.equals("Web_Browser")) {
			String fTypeUrl = (String) map.get("web_url");
			fTypeUrl = AppConfig.appendAppParam(fTypeUrl);
			String web_alias = (String) map.get("web_alias");
			// The catch exists only because URLDecoder.decode declares a checked exception; Java
			// platforms must support UTF-8, so it is not expected to fire.
			try {
				// web_alias must be present. After trimming, only the exact value "Infomation"
				// sets the last flag to true; any other alias passes false.
				if (web_alias.trim().equals("Infomation")) {
					CommStaticPageActivity.start(activity, fTypeUrl,
							URLDecoder.decode((String) map.get("web_title"),
									"utf-8"), true, true);
				} else {
					CommStaticPageActivity.start(activity, fTypeUrl,
							URLDecoder.decode((String) map.get("web_title"),
									"utf-8"), true, false);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else if (funcName.equals("Img_Browser")) {
			try {
				// The text is parsed a second time with org.json so the nested img_list entries
				// can be read as JSONObjects. The map is still used for img_index.
				JSONObject jsonObject = new JSONObject(commandJson);
				JSONArray img_list = jsonObject.getJSONArray("img_list");
				ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
				for (int i = 0; i < img_list.length(); i++) {
					JSONObject object = (JSONObject) img_list.get(i);
					ImageInfo imageInfo = new ImageInfo();
					// getString throws when img_url or img_title is missing. The catch below then
					// swallows it, and the photo viewer is not opened.
					imageInfo.setImg_url(object.getString("img_url"));
					imageInfo.setImg_title(object.getString("img_title"));
					imageInfos.add(imageInfo);
				}
				PhotoViewActivity.launch(activity, imageInfos,
						(Double) map.get("img_index"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ((funcName.equals("Pdu_Other") || funcName
				.equals("Product_Detail"))) {
			Intent intent = new Intent(activity, ProductDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("_pdu_id", (String) map.get("pdu_id"));
			bundle.putBoolean("isCanSell", false);
			intent.putExtras(bundle);
			// Request code 1103 is what the calling activity's onActivityResult will see when the
			// product screen returns. Both Pdu_Other and Product_Detail take this path with
			// isCanSell false.
			activity.startActivityForResult(intent, 1103);
		} else if (funcName.equals("CityIndex_Change")) {
			activity.startActivity(new Intent(activity,
					LocalPlayActivity.class));

		} else if (funcName.equals("City_Index")) {
			CountryOrCityDetailActivity.start(activity, (String) map
					.get("district_id"), 2);
		} else if (funcName.equals("CityIndex_PduBuy")) {

			// pdu_type arrives as a Double and is truncated to int before each comparison, so 3.0
			// compares as 3. A type that matches no enum entry starts nothing.
			double dd = (Double) map.get("pdu_type");
			// The trailing int picks a variant inside the target screen: 1, 2 and 3 on the POI
			// detail for ticket, food and entertainment, and 1, 2 and 3 on the service detail for
			// activity, charter car and pickup.
			if ((int) dd == ItemTypeEnum.SCENTIC_TICKET.getType()) {// 景点门票
				SingleItemForPOIDetailActivity.start(activity, (String) map
						.get("info_id"), (String) map.get("pdu_id"), 1);
			} else if ((int) dd == ItemTypeEnum.ACTIVITY.getType()) {// 活动
				SingleItemForServiceDetailActivity.start(activity,
						(String) map.get("info_id"), (String) map.get("pdu_id"),
						1);
			} else if ((int) dd == ItemTypeEnum.FOOD_TICKET.getType()) {// 美食
				SingleItemForPOIDetailActivity.start(activity, (String) map
						.get("info_id"), (String) map.get("pdu_id"), 2);
			} else if ((int) dd == ItemTypeEnum.CHARTER_CAR.getType()) {// 包车
				SingleItemForServiceDetailActivity.start(activity,
						(String) map.get("info_id"), (String) map.get("pdu_id"),
						2);
			} else if ((int) dd == ItemTypeEnum.PICKUP.getType()) {// 接送
				SingleItemForServiceDetailActivity.start(activity,
						(String) map.get("info_id"), (String) map.get("pdu_id"),
						3);
			} else if ((int) dd == ItemTypeEnum.ENTERTAINMENT_TICKET.getType()) {// 娱乐
				SingleItemForPOIDetailActivity.start(activity, (String) map
						.get("info_id"), (String) map.get("pdu_id"), 3);
			}
		} else if (funcName.equals("CityIndex_InfoList")) {

			POIListActivity.start(activity, (String) map.get("city_id"),
					(Double) map.get("info_type"));
		} else if (funcName.equals("Infomation_List")) {
			String district_id = (String) map.get("district_id");
			String keyword = (String) map.get("keyword");
			String district_name = (String) map.get("district_name");
			// URLDecoder.decode needs non-null input, so district_name and keyword must both be
			// present.
			try {
				TravelInformationActivity.startWithItemType(activity,
						district_id, URLDecoder.decode(district_name, "utf-8"),
						URLDecoder.decode(keyword, "utf-8"), itemType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (funcName.equals("Comment")) {
			String info_id = (String) map.get("item_id");
			String info_name = (String) map.get("item_name");
			String info_type = (String) map.get("item_type");
			String pdu_id = (String) map.get("pdu_id");
			String pdu_name = (String) map.get("pdu_name");
			try {
				// The two checks are independent. A command carrying both item and product fields
				// opens two comment lists, with the product list started second. Product comments
				// always use type 30, while item comments parse item_type, which must be integer
				// text.
				if (!TextUtils.isEmpty(info_id) && !TextUtils.isEmpty(info_name)
						&& !TextUtils.isEmpty(info_type))
					POICommentListActivity.start(activity, info_id,
							URLDecoder.decode(info_name, "utf-8"), Integer
									.valueOf(info_type));
				if (!TextUtils.isEmpty(pdu_id) && !TextUtils.isEmpty(pdu_name))
					POICommentListActivity.start(activity, pdu_id,
							URLDecoder.decode(pdu_name, "utf-8"), 30);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (funcName.equals("Agc_Detail")) {
			StoreDetailActivity.launch(activity, (String) map.get("agc_id"));
		} else if (funcName.equals("Pdu_Detail")) {
			// Here day_order is passed through as a String, unlike Recommend_Browser, which parses
			// it to an int.
			TripDetailActivity.start(activity, "", -1, (String) map
					.get("pdu_id"), true, (String) map.get("day_order"));
		} else if (funcName.equals("Item_Browser")) {
			String item_type = (String) map.get("item_type");
			// item_type is compared as text. "20" opens the service detail with the extra true
			// flag and variant 4, and "30" opens it with variant 1. Both pass item_id as both ids.
			// Any other value, such as "10", is parsed to an int for the POI detail, and
			// non-numeric text throws NumberFormatException.
			if (item_type.equals("20")) {
				SingleItemForServiceDetailActivity.start(activity,
						(String) map.get("item_id"), (String) map
								.get("item_id"), true, 4);
			} else if (item_type.equals("30")) {
				SingleItemForServiceDetailActivity.start(activity,
						(String) map.get("item_id"), (String) map
								.get("item_id"), 1);
			} else {
				POIDetailActivity.start(activity, (String) map.get("item_id"),
						Integer.valueOf(item_type));
			}
		} else if (funcName.equals("Traffic_Browser")) {
			TrafficDetailActivity.start(activity, (String) map.get("item_id"),
					(String) map.get("item_name"));
		} else if (funcName.equals("Product_Info")) {
			NotProductDetailActivity.start(activity, (String) map
					.get("pdu_id"));
		} else if (funcName.equals("Recommend_Browser")) {
			TodayRecommendActivity.start(activity, (String) map.get("pdu_id"),
					Integer.valueOf((String) map.get("day_order")), true);
		} else if (funcName.equals("GetMoreProducts")) {
			// Inside a city or country detail page, the list is filtered by the category built
			// from pdu_type, truncated to int. Elsewhere, only district_id selects the trip
			// product list.
			if (fromCityOrCountryDetailActivity) {
				double productCate = (Double) map.get("pdu_type");
				CityAgcPduListActivity.start(activity, (String) map
						.get("district_id"), "",
						CityAgcPduListActivity.FilterCategory
								.getFilterCateFromType((int) productCate));
			} else {
				TripPduListActivity.startWithCountry(activity, (String) map
						.get("district_id"));
			}
		} else if (funcName.equals("Comment_Create")) {
			String item_type_string = (String) map.get("item_type");
			Intent intent = new Intent(activity, POICommentAddActivity.class);
			intent.putExtra("itemId", (String) map
					.get("item_id"));
			intent.putExtra("itemName",
					(String) map.get("item_name"));
			// Integer.valueOf throws when item_type is missing or not integer text, so the comment
			// form is only started for numeric types.
			intent.putExtra("itemType", Integer
					.valueOf(item_type_string));
			activity.startActivity(intent);

		}

	}
}
