/*
 * Shows a single POI's web detail page, much like the general POI screen but with three categories
 * and an optional product id supplied at launch. start passes an info id, a product id and a type,
 * and initContent stores them; the info id serves as both the URL key and the detail name.
 * onUrlClicked parses the JSON in each callback URL and acts on Pdu_Price, ShowCard, Around and
 * Route. actionBook opens product selection with the product id from the intent or, if that was
 * empty, with the one from the first priced Pdu_Price callback.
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

/**
 * 单体POI详情
 */
public class SingleItemForPOIDetailActivity extends CommDetailActivity {

    /**
     * Category code: 1 scenic, 2 food, 3 entertainment. It drives the title, the item type and the
     * booking category, and other values give an empty title and null for both.
     */
    private int _poi_type;
    private String _lib_unit_id;
    /**
     * Product id from the intent; a Pdu_Price callback fills it only while it is empty, so the
     * first non-empty value is kept.
     */
    private String _agc_pdu_id;

    public static void start(final Activity activity, final String info_id,
                             final String pdu_id, final int poi_type) {
        final Intent intent = new Intent(activity, SingleItemForPOIDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("info_id", info_id);
        bundle.putString("pdu_id", pdu_id);
        bundle.putInt("poi_type", poi_type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(final Bundle bundle) {
        ViewUtils.inject(this);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            _lib_unit_id = extras.getString("info_id");
            _agc_pdu_id = extras.getString("pdu_id");
            _poi_type = extras.getInt("poi_type");
        }
    }

    /**
     * func_name of the latest callback, set and read within onUrlClicked.
     */
    private String funcName;

    @OnClick(R.id.button_book)
    void actionBook(final View view) {
        if (!AppPreferences.isLogin()) {
            LoginActivity.startLogin(this);
        } else {
            String poiName = "";
            try {
                final Map<?, ?> map = JsonUtils.fromJsonToMap(jsObject
                        .getResult());
                poiName = (String) map.get("name");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Constants.PduTypeEnum pduTypeEnum = null;
            // The booking category comes from the POI type itself, mapping 1, 2 and 3 as in
            // provideItemType; any other type passes null.
            switch (_poi_type) {
                case 1:
                    pduTypeEnum = Constants.PduTypeEnum.SCENIC;
                    break;
                case 2:
                    pduTypeEnum = Constants.PduTypeEnum.FOOD;
                    break;
                case 3:
                    pduTypeEnum = Constants.PduTypeEnum.ENTERTAINMENT;
                    break;
            }
            AgcPduChooseItemActivity.start(this, _agc_pdu_id, pduTypeEnum);
        }
    }

    @Override
    protected String buildUrl(final String unit_id) {
        // Example: info id "42" gives staticBaseUrl followed by "/libunit/v1/42.html".
        final StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.staticBaseUrl);
        sb.append("/libunit/v1/");
        sb.append(unit_id);
        sb.append(".html");
        return sb.toString();
    }

    @Override
    protected void onUrlClicked(final String urlStr) {
        // The JSON object runs from the first "{" to the end of the URL.
        final String substring = urlStr.substring(urlStr.indexOf("{"), urlStr.length());
        final Map fromJsonToMap = JsonUtils.fromJsonToMap(substring);

        funcName = (String) fromJsonToMap.get("func_name");
        if (funcName.equals("Pdu_Price")) {
            final String pdu_price = (String) fromJsonToMap.get("pdu_price");
            // An empty price or exactly the string "0" hides the booking bar and records nothing.
            if (TextUtils.isEmpty(pdu_price) || pdu_price.equals("0")) {
                ticketBookLayout.setVisibility(View.GONE);
            } else {
                ticketBookLayout.setVisibility(View.VISIBLE);
                // The JSON parser gives numbers as doubles, so the product count is cast through
                // double to int, with 0 when absent; for example, 2.0 shows "起  (2种产品)".
                final int pdu_pricenum = fromJsonToMap.containsKey("pdu_pricenum") ? (int) (double) fromJsonToMap.get("pdu_pricenum") : 0;
                priceText.setText(pdu_price);
                bookButton.setText("马上预订");
                bookNumText.setText("起  (" + pdu_pricenum + "种产品)");
                // A product id given at launch takes precedence over the one the page reports.
                if (TextUtils.isEmpty(_agc_pdu_id)) {
                    _agc_pdu_id = (String) fromJsonToMap.get("pdu_id");
                }
            }
        } else if (funcName.equals("ShowCard")) {
            // isShow is cast through double; 0 hides all three bars, and any other value shows all
            // three, with no price check.
            if ((int) ((double) fromJsonToMap.get("isShow")) == 0) {
                titleLayout.setVisibility(View.GONE);
                titleBgLayout.setVisibility(View.GONE);
                ticketBookLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                titleBgLayout.setVisibility(View.VISIBLE);
                ticketBookLayout.setVisibility(View.VISIBLE);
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
                int comment_num = 0;
                String score = "";
                String class_name = "";
                // comment_num, score and ctype keep their defaults of 0 or an empty string when
                // blank; a bad coordinate or type ends in the catch block and nothing is launched.
                if (!ValidationUtils.isEmpty2((Object) (String) map.get("comment_num"))) {
                    comment_num = Integer.valueOf((String) map.get("comment_num"));
                }
                if (!ValidationUtils.isEmpty2(map.get("score"))) {
                    score = (String) map.get("score");
                }
                if (!ValidationUtils.isEmpty2(map.get("ctype"))) {
                    class_name = (String) map.get("ctype");
                }
                final DiscoverNearbyActivity.NearbyEnum nearbyEnum = DiscoverNearbyActivity.NearbyEnum.getEnumByType((int) (double) fromJsonToMap.get("type"));
                DiscoverNearbyActivity.startForPoi(this, lat, lon, unit_name, comment_num, score, class_name, _poi_type, _lib_unit_id, nearbyEnum);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (funcName.equals("Route")) {
            // Route also reads the location from the page result; a missing or non-numeric
            // coordinate is only logged and no map opens.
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
        // Titles follow the same three category codes; any other type gives an empty title.
        if (_poi_type == 1) {
            title = "景点门票";
        } else if (_poi_type == 2) {
            title = "当地美食";
        } else if (_poi_type == 3) {
            title = "休闲娱乐";
        }
        return title;
    }

    @Override
    protected String provideUrl() {
        return _lib_unit_id;
    }

    @Override
    protected Constants.ItemTypeEnum provideItemType() {
        Constants.ItemTypeEnum itemTypeEnum = null;
        switch (_poi_type) {
            case 1:
                itemTypeEnum = Constants.ItemTypeEnum.SCENIC;
                break;
            case 2:
                itemTypeEnum = Constants.ItemTypeEnum.FOOD;
                break;
            case 3:
                itemTypeEnum = Constants.ItemTypeEnum.ENTERTAINMENT;
                break;
        }
        return itemTypeEnum;
    }

    @Override
    protected String provideDetailName() {
        return _lib_unit_id;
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
        return DetailShowType.SingleItem;
    }
}
