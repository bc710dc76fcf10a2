/*
 * Shows a point-of-interest detail page as a web page inside the shared detail screen and turns
 * the page's callback URLs into native actions. start packs a unit id and a numeric POI type into
 * the intent, and initContent reads them back. The provide methods derive the title, item type,
 * URL key and detail name from those two fields, and buildUrl turns a unit id into the page
 * address. onUrlClicked dispatches on the func_name field of the JSON carried in each callback
 * URL. A Pdu_Price callback stores the product id and type code that the booking button later
 * reads, and sets priceVisible, which later ShowCard callbacks consult.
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
import cn.veldero.trip.activity.POICommentListActivity;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * POI详情
 */
public class POIDetailActivity extends CommDetailActivity {

    /**
     * Numeric POI category from the intent; provideTitle and provideItemType map it (for example 1
     * gives 景点 and SCENIC), and any value other than 1 to 8 gives an empty title and a null item
     * type. It is also passed on to the comment list and nearby screens.
     */
    private int _poi_type;
    private String _unit_id;
    /**
     * Product id and type-code string recorded by the latest Pdu_Price callback that reported a
     * nonzero price; both stay null until such a callback arrives.
     */
    private String _agc_pdu_id;
    private String _agc_pdu_type;
    /**
     * True while the latest Pdu_Price callback reported a nonzero price; ShowCard reads it so that
     * showing the card again only brings back the booking bar for a priced POI.
     */
    private boolean priceVisible = false;

    /**
     * The extra keys "unit_id" and "poi_type" must match the ones initContent reads.
     */
    public static void start(final Activity activity, final String unit_id,
                             final int poi_type) {
        final Intent intent = new Intent(activity, POIDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("unit_id", unit_id);
        bundle.putInt("poi_type", poi_type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(final Bundle bundle) {
        // Binds the xUtils @OnClick handlers, such as actionBook, to their views.
        ViewUtils.inject(this);
        final Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults, a null unit id and type 0, which give an
        // empty title and a null item type.
        if (extras != null) {
            _unit_id = extras.getString("unit_id");
            _poi_type = extras.getInt("poi_type");
        }
    }

    @OnClick(R.id.button_book)
    void actionBook(final View view) {
        // Booking requires a logged-in user; otherwise the login screen opens and nothing else
        // happens.
        if (!AppPreferences.isLogin()) {
            LoginActivity.startLogin(this);
        } else {
            String poiName = "";
            // The page's JavaScript result is parsed for the POI name; a parse failure is only
            // logged and the name stays empty.
            try {
                final Map<?, ?> map = JsonUtils.fromJsonToMap(jsObject
                        .getResult());
                poiName = (String) map.get("name");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constants.PduTypeEnum pduTypeEnum = null;
            // Maps the stored type code to a product category: "1" scenic, "3" food, "6"
            // entertainment; any other code leaves the category null, and it is passed on as null.
            switch (Integer.valueOf(_agc_pdu_type)) {
                case 1:
                    pduTypeEnum = Constants.PduTypeEnum.SCENIC;
                    break;
                case 3:
                    pduTypeEnum = Constants.PduTypeEnum.FOOD;
                    break;
                case 6:
                    pduTypeEnum = Constants.PduTypeEnum.ENTERTAINMENT;
                    break;
            }
            AgcPduChooseItemActivity.start(this, _agc_pdu_id, pduTypeEnum);
        }
    }

    @Override
    protected String buildUrl(final String unit_id) {
        // Example: unit id "123" gives staticBaseUrl followed by "/libunit/v1/123.html".
        final StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.staticBaseUrl);
        sb.append("/libunit/v1/");
        sb.append(unit_id);
        sb.append(".html");
        return sb.toString();
    }

    @Override
    protected void onUrlClicked(final String urlStr) {
        // The JSON object runs from the first "{" to the end of the URL; its func_name selects the
        // action and its other keys are the arguments.
        final String substring = urlStr.substring(urlStr.indexOf("{"), urlStr.length());
        final Map fromJsonToMap = JsonUtils.fromJsonToMap(substring);

        final String funcName = (String) fromJsonToMap.get("func_name");
        // The comment list opens only when item_type is absent or empty; the item name arrives
        // URL-encoded and is decoded as UTF-8.
        if (funcName.equals("Comment")) {
            final String itemId = (String) fromJsonToMap.get("item_id");
            final String itemName = (String) fromJsonToMap.get("item_name");

            final String pageItemType = (String) fromJsonToMap.get("item_type");

            try {
                if (TextUtils.isEmpty(pageItemType)) {
                    POICommentListActivity.start(this, itemId, URLDecoder.decode(itemName, "utf-8"), _poi_type);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (funcName.equals("ShowCard")) {
            // The JSON parser yields numbers as doubles, so isShow is cast through double to int;
            // 0 hides both title bars and the booking bar.
            if ((int) ((double) fromJsonToMap.get("isShow")) == 0) {
                titleLayout.setVisibility(View.GONE);
                titleBgLayout.setVisibility(View.GONE);
                ticketBookLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                titleBgLayout.setVisibility(View.VISIBLE);
                // When the card is shown again, the booking bar returns only if a priced product
                // was reported earlier.
                if (priceVisible) {
                    ticketBookLayout.setVisibility(View.VISIBLE);
                } else {
                    ticketBookLayout.setVisibility(View.GONE);
                }
            }
        } else if (funcName.equals("Around")) {
            // Around takes the coordinates and name from the page's JavaScript result, but the
            // nearby category type from the callback JSON.
            final String fromJavaScript = jsObject.getResult();

            try {
                final Map<?, ?> map = JsonUtils.fromJsonToMap(fromJavaScript);
                final double lat = Double.valueOf((String) map.get("lat"));
                final double lon = Double.valueOf((String) map.get("lon"));
                final String unit_name = (String) map.get("name");
                // comment_num, score and ctype fall back to 0 or an empty string when blank. lat
                // and lon have no fallback, so a missing or non-numeric coordinate ends in the
                // catch block and nothing is launched.
                final int comment_num = !ValidationUtils.isEmpty2((Object) (String) map.get("comment_num")) ? Integer.valueOf((String) map.get("comment_num")) : 0;
                final String score = !ValidationUtils.isEmpty2(map.get("score")) ? (String) map.get("score") : "";
                final String class_name = !ValidationUtils.isEmpty2(map.get("ctype")) ? (String) map.get("ctype") : "";
                final DiscoverNearbyActivity.NearbyEnum nearbyEnum = DiscoverNearbyActivity.NearbyEnum.getEnumByType((int)(double)fromJsonToMap.get("type"));
                DiscoverNearbyActivity.startForPoi(this, lat, lon, unit_name, comment_num, score, class_name, _poi_type, _unit_id, nearbyEnum);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (funcName.equals("Route")) {
            final String fromJavaScript = jsObject.getResult();

            try {
                final Map<?, ?> map = JsonUtils.fromJsonToMap(fromJavaScript);
                final LatLng latLng = new LatLng();
                latLng.setLatitude(Double.valueOf((String) map.get("lat")));
                latLng.setLongitude(Double.valueOf((String) map.get("lon")));
                MapShowPOIActivity.launch(this, latLng, (String) map.get("name"), (String) map.get("address"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (funcName.equals("Buy_Ticket")) {
            // Buy_Ticket uses the pdu_id and agc_pdu_type sent with this callback rather than the
            // stored fields, with the same code-to-category mapping as actionBook.
            if (!AppPreferences.isLogin()) {
                LoginActivity.startLogin(this);
            } else {
                final String agc_pdu_type = (String) fromJsonToMap.get("agc_pdu_type");
                Constants.PduTypeEnum pduTypeEnum = null;
                if (agc_pdu_type.equals("1")) {
                    pduTypeEnum = Constants.PduTypeEnum.SCENIC;
                } else if (agc_pdu_type.equals("3")) {
                    pduTypeEnum = Constants.PduTypeEnum.FOOD;
                } else if (agc_pdu_type.equals("6")) {
                    pduTypeEnum = Constants.PduTypeEnum.ENTERTAINMENT;
                }
                AgcPduChooseItemActivity.start(this, (String) fromJsonToMap.get("pdu_id"), pduTypeEnum);
            }
        } else if (funcName.equals("Pdu_Price")) {
            final String pdu_price = (String) fromJsonToMap.get("pdu_price");
            // An empty price or exactly the string "0" counts as no price and hides the booking
            // bar.
            if (TextUtils.isEmpty(pdu_price) || pdu_price.equals("0")) {
                priceVisible = false;
                ticketBookLayout.setVisibility(View.GONE);
            } else {
                priceVisible = true;
                ticketBookLayout.setVisibility(View.VISIBLE);
                // pdu_pricenum is the product count and shows as 0 when absent; for example, price
                // "50" with pricenum 3 shows 50 beside "起  (3种产品)".
                final int pdu_pricenum = fromJsonToMap.containsKey("pdu_pricenum") ? (int)(double)fromJsonToMap.get("pdu_pricenum") : 0;
                priceText.setText(pdu_price);
                bookButton.setText("马上预订");
                bookNumText.setText("起  ("+pdu_pricenum+"种产品)");
                // These feed actionBook, and each later priced callback overwrites them.
                _agc_pdu_id = (String) fromJsonToMap.get("pdu_id");
                _agc_pdu_type = (String) fromJsonToMap.get("agc_pdu_type");
            }
        }
    }

    @Override
    protected void onPageLoaded() {

    }

    @Override
    protected Activity provideActivity() {
        return this;
    }

    @Override
    protected String provideTitle() {
        String title = "";
        if (_poi_type == 5) {
            title = "机场";
        } else if (_poi_type == 1) {
            title = "景点";
        } else if (_poi_type == 7) {
            title = "商圈";
        } else if (_poi_type == 8) {
            title = "娱乐";
        } else if (_poi_type == 4) {
            title = "美食";
        } else if (_poi_type == 3) {
            title = "购物";
        } else if (_poi_type == 6) {
            title = "火车站";
        } else if (_poi_type == 2) {
            title = "酒店";
        }
        return title;
    }

    @Override
    protected String provideUrl() {
        // The unit id serves both as the URL key here and as the detail name below.
        return _unit_id;
    }

    @Override
    protected Constants.ItemTypeEnum provideItemType() {
        // Uses the same codes as provideTitle, so each titled type has an item type and unmatched
        // codes give null.
        return _poi_type == 5 ? Constants.ItemTypeEnum.AIRPORT :
                _poi_type == 1 ? Constants.ItemTypeEnum.SCENIC :
                _poi_type == 7 ? Constants.ItemTypeEnum.SHOPPING_AREA :
                _poi_type == 8 ? Constants.ItemTypeEnum.ENTERTAINMENT :
                _poi_type == 4 ? Constants.ItemTypeEnum.FOOD :
                _poi_type == 3 ? Constants.ItemTypeEnum.SHOPPING :
                _poi_type == 6 ? Constants.ItemTypeEnum.RAILWAY_STATION :
                _poi_type == 2 ? Constants.ItemTypeEnum.HOTEL : null;
    }

    @Override
    protected String provideDetailName() {
        return _unit_id;
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected RightBtnType provideRightBtnType() {
        return RightBtnType.MORE;
    }

    @Override
    protected DetailShowType provideShowType() {
        return DetailShowType.POI;
    }
}
